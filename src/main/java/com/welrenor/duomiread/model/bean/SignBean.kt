/*
 * Sign reply; a getIsSign() value of 1 means the user has signed today.
 */
package com.welrenor.duomiread.model.bean

class SignBean {
    private var isSign = 0

    fun getIsSign() = isSign
}
