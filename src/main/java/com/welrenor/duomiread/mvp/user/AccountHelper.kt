package com.welrenor.duomiread.mvp.user

import com.better.appbase.utils.SPUtils
import com.google.gson.Gson
import com.welrenor.duomiread.model.bean.User

// The signed-in account, kept in SPUtils; the token identifies the user to the server.
object AccountHelper {
    @JvmStatic
    fun getToken(): String? = SPUtils.getString("token")

    @JvmStatic
    fun isLogin(): Boolean = !getToken().isNullOrEmpty()

    @JvmStatic
    fun getUser(): User = Gson().fromJson(SPUtils.getString("user"), User::class.java) ?: User()

    @JvmStatic
    fun save(token: String?, user: User) {
        SPUtils.putString("token", token ?: "")
        SPUtils.putString("user", Gson().toJson(user))
    }
}
