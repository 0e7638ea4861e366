/*
 * Plain screen that shows 分类 followed by any extras it was started with.
 */
package com.welrenor.duomiread.mvp.bookstore.category

import com.welrenor.duomiread.mvp.main.PlainActivity

class CategoryActivity : PlainActivity("分类")
