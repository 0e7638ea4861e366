/*
 * A book list's share link, title, text and cover, plus its novels, which default to an empty
 * list.
 */
package com.welrenor.duomiread.model.bean

class BookListDetailsBean {
    var bookList: BookList? = null
    var novels: List<IndexTypeBean.Novel> = emptyList()

    class BookList {
        var bookListShareUrl: String? = null
        var title: String? = null
        var content: String? = null
        var imgUrl: String? = null
    }
}
