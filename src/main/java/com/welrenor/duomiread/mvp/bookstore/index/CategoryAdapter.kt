package com.welrenor.duomiread.mvp.bookstore.index

import android.support.v7.widget.RecyclerView
import com.better.appbase.recyclerview.BaseRecyclerViewAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dino.toon.bean.IndexCategoryBean
import com.welrenor.duomiread.R

class CategoryAdapter(data: List<IndexCategoryBean>?, recyclerView: RecyclerView?) : BaseRecyclerViewAdapter<IndexCategoryBean>(recyclerView, R.layout.item_category, data) {
    override fun convert(helper: BaseViewHolder, item: IndexCategoryBean) {
        helper.setImageResource(R.id.iv_category, item.category_pic)
        // The name view id comes from com.welrenor.remenread.R, while the layout comes from this
        // module's R.
        helper.setText(com.welrenor.remenread.R.id.tv_category, item.category_name)
    }
}
