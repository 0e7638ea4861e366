/*
 * Plain screen titled 书单. Its starter sends a title, a type id and a from-search flag as extras,
 * and PlainActivity prints them under the name.
 */
package com.welrenor.duomiread.mvp.bookstore.booklist

import android.content.Context
import android.content.Intent
import com.welrenor.duomiread.mvp.main.PlainActivity

class BookListActivity : PlainActivity("书单") {
    companion object {
        /**
         * Does nothing when context is null; the flag travels under the key fromSearch.
         */
        fun startActivity(context: Context?, title: String?, typeId: String?, flag: Boolean) {
            context?.startActivity(Intent(context, BookListActivity::class.java)
                .putExtra("title", title).putExtra("typeId", typeId).putExtra("fromSearch", flag))
        }
    }
}
