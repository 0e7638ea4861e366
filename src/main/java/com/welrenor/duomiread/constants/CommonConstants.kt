package com.welrenor.duomiread.constants

object CommonConstants {
    const val SOURCE = "android"
    const val NOVELID = "novelId"
    // Posted on EventBus to switch to the discover page.
    const val GOTODISCOVER = "gotoDiscover"
}
