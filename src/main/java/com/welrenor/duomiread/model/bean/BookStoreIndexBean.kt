/*
 * One bookstore tab from the index call: its name, type id and color, all read-only.
 */
package com.welrenor.duomiread.model.bean

class BookStoreIndexBean {
    private var typeName: String? = null
    private var dicTypeId: Any? = null
    private var color: String? = null

    fun getTypeName() = typeName

    fun getDicTypeId() = dicTypeId

    fun getColor() = color
}
