/*
 * Event carrying a bookstore position and whether it is visible.
 */
package com.welrenor.duomiread.model.bean

class EventBookstoreStateBean(private val position: Int, private val visible: Boolean) {
    fun getPosition() = position

    fun getVisible() = visible
}
