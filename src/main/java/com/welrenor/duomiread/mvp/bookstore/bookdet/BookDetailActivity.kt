/*
 * Book detail screen, titled through PlainActivity. startActivity opens it with the novel id under
 * the key novelId and does nothing for a null context.
 */
package com.welrenor.duomiread.mvp.bookstore.bookdet

import android.content.Context
import android.content.Intent
import com.welrenor.duomiread.mvp.main.PlainActivity

class BookDetailActivity : PlainActivity("书籍详情") {
    companion object {
        fun startActivity(context: Context?, novelId: String?) {
            context?.startActivity(Intent(context, BookDetailActivity::class.java).putExtra("novelId", novelId))
        }
    }
}
