/*
 * Plain screen that shows 充值 followed by any extras it was started with.
 */
package com.welrenor.duomiread.mvp.mine.recharge

import com.welrenor.duomiread.mvp.main.PlainActivity

class RechargeActivity : PlainActivity("充值")
