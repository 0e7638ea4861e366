/*
 * Binds search results like the free book rows, but first colours the stored keyword wherever it
 * occurs in the novel name. setKeyWords must run before the rows bind for the highlight to match
 * the query.
 */
package com.welrenor.duomiread.mvp.bookstore.search

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.better.appbase.imageload.ImageLoadUtils
import com.better.appbase.recyclerview.BaseRecyclerViewAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welrenor.duomiread.R
import com.welrenor.duomiread.model.bean.IndexTypeBean

// Search results; every occurrence of the keyword in a name is coloured.
class SearchResultAdapter(data: List<IndexTypeBean.Novel>?, recyclerView: RecyclerView?) :
    BaseRecyclerViewAdapter<IndexTypeBean.Novel>(recyclerView, R.layout.item_search_result, data) {
    private var keys = ""

    fun setKeyWords(keyWords: String) {
        // Trimming makes a query of only spaces count as empty, so it highlights nothing.
        keys = keyWords.trim()
    }

    override fun convert(helper: BaseViewHolder, item: IndexTypeBean.Novel) {
        val name = item.novelName ?: ""
        val text = SpannableString(name)
        // An empty key is ruled out because indexOf of an empty string keeps matching at the same
        // index and the loop would never end.
        var i = if (keys.isEmpty()) -1 else name.indexOf(keys)
        while (i >= 0) {
            text.setSpan(ForegroundColorSpan(Color.parseColor("#ff6b75")), i, i + keys.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Searching from past the previous match keeps matches from overlapping: key aa in
            // name aaaa is coloured at 0 and 2, not at 1.
            i = name.indexOf(keys, i + keys.length)
        }
        ImageLoadUtils.loadImageWithRound(mContext, item.imgUrl, helper.getView(R.id.coverIv))
        helper.setText(R.id.nameTv, text).setText(R.id.authTv, item.author).setText(R.id.descTv, item.description)
    }
}
