/*
 * A PlainActivity whose only own code passes the string "重置密码" to its constructor.
 */
package com.welrenor.duomiread.mvp.user.login

import com.welrenor.duomiread.mvp.main.PlainActivity

class ResetPwdStep2Activity : PlainActivity("重置密码")
