/*
 * Binds each novel of a tab section into one grid cell, loading its cover with rounded corners and
 * setting its name. The base adapter owns the list and the view holders.
 */
package com.welrenor.duomiread.mvp.bookstore.index

import android.support.v7.widget.RecyclerView
import com.better.appbase.imageload.ImageLoadUtils
import com.better.appbase.recyclerview.BaseRecyclerViewAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welrenor.duomiread.R
import com.welrenor.duomiread.model.bean.IndexTabBean

// Grid of novels: cover and name.
class CategoryBottomAdapter(data: List<IndexTabBean.Lists.DicType.Novel>?, recyclerView: RecyclerView?) :
    BaseRecyclerViewAdapter<IndexTabBean.Lists.DicType.Novel>(recyclerView, R.layout.category_bottom_item_layout, data) {

    /**
     * Runs on every bind, so a recycled cell is overwritten with this item's cover and name.
     */
    override fun convert(helper: BaseViewHolder, item: IndexTabBean.Lists.DicType.Novel) {
        ImageLoadUtils.loadImageWithRound(mContext, item.imgUrl, helper.getView(R.id.coverIv))
        helper.setText(R.id.nameTv, item.novelName)
    }
}
