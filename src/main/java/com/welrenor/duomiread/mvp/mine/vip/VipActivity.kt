/*
 * Plain screen that shows 会员 followed by any extras it was started with.
 */
package com.welrenor.duomiread.mvp.mine.vip

import com.welrenor.duomiread.mvp.main.PlainActivity

class VipActivity : PlainActivity("会员")
