/*
 * Shows each past search string as one row of the history list. The base adapter owns the data,
 * and convert only writes the string into historyTv.
 */
package com.welrenor.duomiread.mvp.bookstore.search

import android.support.v7.widget.RecyclerView
import com.better.appbase.recyclerview.BaseRecyclerViewAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welrenor.duomiread.R

class SearchHistoryAdapter(data: List<String>?, recyclerView: RecyclerView?) :
    BaseRecyclerViewAdapter<String>(recyclerView, R.layout.item_search_history, data) {

    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.historyTv, item)
    }
}
