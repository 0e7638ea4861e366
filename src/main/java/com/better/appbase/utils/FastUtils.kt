package com.better.appbase.utils

import android.content.Context
import android.provider.Settings
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

object FastUtils {
    /** ANDROID_ID, or else a random id kept in SPUtils. */
    @JvmStatic
    fun getDeviceId(context: Context): String {
        val id = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        if (!id.isNullOrEmpty()) return id
        return SPUtils.getString("device_uuid").ifEmpty {
            UUID.randomUUID().toString().also { SPUtils.putString("device_uuid", it) }
        }
    }

    /** Mainland mobile number: 11 digits starting 13–19. */
    @JvmStatic
    fun isMobileNO(mobile: String?): Boolean = mobile != null && Regex("^1[3-9]\\d{9}$").matches(mobile)

    /** True at most once per calendar day. */
    @JvmStatic
    fun showBuyTip(): Boolean = oncePerDay("buy_tip_day")

    /** True at most once per calendar day. */
    @JvmStatic
    fun showPerfectTip(): Boolean = oncePerDay("perfect_tip_day")

    private fun oncePerDay(key: String): Boolean {
        val today = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())
        if (SPUtils.getString(key) == today) return false
        SPUtils.putString(key, today)
        return true
    }
}
