/*
 * A PlainActivity whose only own code passes the string "账号密码登录" to its constructor.
 */
package com.welrenor.duomiread.mvp.user.login

import com.welrenor.duomiread.mvp.main.PlainActivity

class AccountLoginActivity : PlainActivity("账号密码登录")
