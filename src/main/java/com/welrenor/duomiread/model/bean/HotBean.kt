/*
 * Hot-search words with their type ids, plus a default search name.
 */
package com.welrenor.duomiread.model.bean

class HotBean {
    var hostWordsList: List<HotTypeBean?>? = null
    var defaultName: String? = null

    class HotTypeBean {
        var typeName: String? = null
        var fromName: String? = null
        var typeId: String? = null
    }
}
