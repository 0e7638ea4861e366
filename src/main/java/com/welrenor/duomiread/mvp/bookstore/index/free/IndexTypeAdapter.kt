/*
 * Binds book rows for the free list: each row gets a rounded cover, the name, the author and the
 * description, in the same row layout that search results use.
 */
package com.welrenor.duomiread.mvp.bookstore.index.free

import android.support.v7.widget.RecyclerView
import com.better.appbase.imageload.ImageLoadUtils
import com.better.appbase.recyclerview.BaseRecyclerViewAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welrenor.duomiread.R
import com.welrenor.duomiread.model.bean.IndexTypeBean

// Book rows: cover, name, author, description.
class IndexTypeAdapter(data: List<IndexTypeBean.Novel>?, recyclerView: RecyclerView?) :
    BaseRecyclerViewAdapter<IndexTypeBean.Novel>(recyclerView, R.layout.item_search_result, data) {

    override fun convert(helper: BaseViewHolder, item: IndexTypeBean.Novel) {
        ImageLoadUtils.loadImageWithRound(mContext, item.imgUrl, helper.getView(R.id.coverIv))
        // setText returns the holder, so the three fields are chained in one expression.
        helper.setText(R.id.nameTv, item.novelName).setText(R.id.authTv, item.author).setText(R.id.descTv, item.description)
    }
}
