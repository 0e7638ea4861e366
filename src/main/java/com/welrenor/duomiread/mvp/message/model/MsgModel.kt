package com.welrenor.duomiread.mvp.message.model

// A notice (type 1..5 routes its click) or a business/system message.
class MsgModel {
    var id: String? = null
    var type: Int = 0
    var sourceId: Any? = null
    var title: String? = null
}
