/*
 * Plain ranking screen. Its starter passes the isBoy flag as an extra, which PlainActivity prints
 * under the name.
 */
package com.welrenor.duomiread.mvp.bookstore.ranking

import android.content.Context
import android.content.Intent
import com.welrenor.duomiread.mvp.main.PlainActivity

class RankingActivity : PlainActivity("排行榜") {
    companion object {
        fun startActivity(context: Context?, isBoy: Boolean) {
            context?.startActivity(Intent(context, RankingActivity::class.java).putExtra("isBoy", isBoy))
        }
    }
}
