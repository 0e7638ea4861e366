/*
 * Static access to one SharedPreferences file named appbase. Every accessor reads the lateinit sp,
 * so any call before init throws UninitializedPropertyAccessException.
 */
package com.better.appbase.utils

import android.content.Context
import android.content.SharedPreferences

/** App-wide preferences; the Application calls [init] first. */
object SPUtils {
    private lateinit var sp: SharedPreferences

    @JvmStatic
    fun init(context: Context) {
        sp = context.getSharedPreferences("appbase", Context.MODE_PRIVATE)
    }

    @JvmStatic fun getString(key: String): String = getString(key, "")
    /**
     * The elvis keeps the result non-null. putString with a null value removes the key, so a later
     * read returns def.
     */
    @JvmStatic fun getString(key: String, def: String): String = sp.getString(key, def) ?: def
    @JvmStatic fun putString(key: String, value: String?) = sp.edit().putString(key, value).apply()
    @JvmStatic fun getLong(key: String): Long = sp.getLong(key, 0L)
    @JvmStatic fun putLong(key: String, value: Long) = sp.edit().putLong(key, value).apply()
    @JvmStatic fun getBoolean(key: String, def: Boolean): Boolean = sp.getBoolean(key, def)
    @JvmStatic fun putBoolean(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()
}
