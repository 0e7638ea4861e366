package com.dino.toon.bean

/** One shortcut of the bookstore's category row: id, name and icon resource. */
data class IndexCategoryBean(val category_id: Int, val category_name: String?, val category_pic: Int)
