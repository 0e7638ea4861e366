/*
 * Last-read reply: a VIP flag and the most recent novel with its section.
 */
package com.welrenor.duomiread.model.bean

class LastReadBean {
    var isVip: Int = 0
    var lately: Lately? = null

    class Lately {
        var novelId: String? = null
        var novelName: String? = null
        var sectionNo: Int? = null
        var imgUrl: String? = null
    }
}
