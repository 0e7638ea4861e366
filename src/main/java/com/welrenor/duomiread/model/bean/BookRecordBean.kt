/*
 * Reading position of one novel: its section number and the offset within that section.
 */
package com.welrenor.duomiread.model.bean

class BookRecordBean(val novelId: String?, val sectionNo: Int, val pos: Int)
