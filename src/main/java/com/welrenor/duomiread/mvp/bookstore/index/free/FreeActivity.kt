/*
 * Plain screen that shows 免费 followed by any extras it was started with.
 */
package com.welrenor.duomiread.mvp.bookstore.index.free

import com.welrenor.duomiread.mvp.main.PlainActivity

class FreeActivity : PlainActivity("免费")
