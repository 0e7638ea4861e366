package com.welrenor.duomiread.utils

import com.welrenor.duomiread.model.remote.api.UserApi
import com.welrenor.duomiread.model.remote.fetch
import com.welrenor.duomiread.model.remote.service

object ModuleUtils {
    // Reports a usage event ("1" app start, "4" search) to the backend; the answer is not awaited.
    @JvmStatic
    fun appDataBurying(type: String) {
        service<UserApi>().appDataBurying(mapOf("type" to type)).fetch({})
    }
}
