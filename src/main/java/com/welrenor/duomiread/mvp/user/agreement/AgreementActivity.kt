/*
 * A PlainActivity whose only own code passes the string "用户协议" to its constructor.
 */
package com.welrenor.duomiread.mvp.user.agreement

import com.welrenor.duomiread.mvp.main.PlainActivity

class AgreementActivity : PlainActivity("用户协议")
