/*
 * The application keeps itself as a static context and prepares SPUtils before any screen runs.
 */
package com.welrenor.duomiread

import android.app.Application
import android.content.Context
import com.better.appbase.utils.SPUtils

class AppConfig : Application() {

    override fun onCreate() {
        super.onCreate()
        app = this
        SPUtils.init(this)
    }

    companion object {
        private lateinit var app: AppConfig

        /**
         * Throws if called before onCreate has set app.
         */
        @JvmStatic
        fun getInstance(): Context = app
    }
}
