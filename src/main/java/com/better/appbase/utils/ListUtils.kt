package com.better.appbase.utils

object ListUtils {
    /** Up to [n] distinct entries of [list] in random order; empty for null. */
    @JvmStatic
    fun <T> getListUnique3(list: List<T>?, n: Int): List<T> = list.orEmpty().distinct().shuffled().take(n)
}
