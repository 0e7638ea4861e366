/*
 * Plain screen that shows 完善资料 followed by any extras it was started with.
 */
package com.welrenor.duomiread.mvp.mine.editinfo

import com.welrenor.duomiread.mvp.main.PlainActivity

class EditInfoActivity : PlainActivity("完善资料")
