/*
 * Carries one image URL, which the splash background call uses.
 */
package com.welrenor.duomiread.model.bean

class CategoryBean {
    var imgUrl: String? = null
}
