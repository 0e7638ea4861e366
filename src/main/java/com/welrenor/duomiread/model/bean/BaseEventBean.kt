package com.welrenor.duomiread.model.bean

// Event id 0: login state changed or signed in.
class BaseEventBean(private val eventId: Int) {
    fun getEventId() = eventId
}
