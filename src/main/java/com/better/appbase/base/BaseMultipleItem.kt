package com.better.appbase.base

import com.chad.library.adapter.base.entity.MultiItemEntity

/** A list row whose layout is chosen by [type]. */
open class BaseMultipleItem : MultiItemEntity {
    var type: Int = 0

    override fun getItemType(): Int = type
}
