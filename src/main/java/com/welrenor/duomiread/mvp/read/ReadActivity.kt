/*
 * Reader screen that takes a serialized book from its intent and stores it in the local book
 * repository. It then replaces the placeholder text with 阅读 and the book title.
 */
package com.welrenor.duomiread.mvp.read

import android.content.Context
import android.content.Intent
import com.welrenor.duomiread.model.bean.CollBookBean
import com.welrenor.duomiread.model.local.BookRepository
import com.welrenor.duomiread.mvp.main.PlainActivity

// Reader: keeps the opened book in the local repository and shows its title.
class ReadActivity : PlainActivity("阅读") {
    override fun initData() {
        super.initData()
        // Requires the collBook extra set by startActivity below; without it the cast of null
        // throws.
        val book = intent.getSerializableExtra(BOOK) as CollBookBean
        BookRepository.getInstance().saveCollBook(book)
        showText("阅读\n${book.title}")
    }

    companion object {
        private const val BOOK = "collBook"

        fun startActivity(context: Context?, collBook: CollBookBean) {
            context?.startActivity(Intent(context, ReadActivity::class.java).putExtra(BOOK, collBook))
        }
    }
}
