/*
 * Holds one search result: a count string and a list of novels.
 */
package com.welrenor.duomiread.model.bean

data class SearchResultBean (
     var Count: String? = "",
     var list: List<IndexTypeBean.Novel>? = emptyList()
)
