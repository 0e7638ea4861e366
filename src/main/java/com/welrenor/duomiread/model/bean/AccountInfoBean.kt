/*
 * Account details from the server; only the VIP type is read.
 */
package com.welrenor.duomiread.model.bean

class AccountInfoBean {
    private var vipType = 0

    fun getVipType() = vipType
}
