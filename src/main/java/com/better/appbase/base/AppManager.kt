package com.better.appbase.base

import android.app.Activity

/** Keeps the created activities so they can be found or finished by class. */
class AppManager private constructor() {
    private val activities = ArrayList<Activity>()

    fun addActivity(activity: Activity) {
        activities.add(activity)
    }

    fun removeActivity(activity: Activity) {
        activities.remove(activity)
    }

    /** A live (not finishing, not destroyed) instance of [cls], or null. */
    fun findActivity(cls: Class<*>): Activity? =
        activities.firstOrNull { it.javaClass == cls && !it.isFinishing && !it.isDestroyed }

    fun finishActivity(cls: Class<*>) = activities.filter { it.javaClass == cls }.forEach { it.finish() }

    companion object {
        private val INSTANCE = AppManager()

        @JvmStatic
        fun getAppManager(): AppManager = INSTANCE
    }
}
