/*
 * Binds a horizontal row of novels like the bottom grid, except that a novel without an id is
 * labelled 更多 instead of by its name. MidItemClickListener makes that same cell open the section's
 * book list.
 */
package com.welrenor.duomiread.mvp.bookstore.index

import android.support.v7.widget.RecyclerView
import com.better.appbase.imageload.ImageLoadUtils
import com.better.appbase.recyclerview.BaseRecyclerViewAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welrenor.duomiread.R
import com.welrenor.duomiread.model.bean.IndexTabBean

// Horizontal row of the mid section; an empty Novel (no id) is the trailing "更多" cell.
class CategoryMidAdapter(data: List<IndexTabBean.Lists.DicType.Novel>?, recyclerView: RecyclerView?) :
    BaseRecyclerViewAdapter<IndexTabBean.Lists.DicType.Novel>(recyclerView, R.layout.item_category_mid, data) {

    override fun convert(helper: BaseViewHolder, item: IndexTabBean.Lists.DicType.Novel) {
        ImageLoadUtils.loadImageWithRound(mContext, item.imgUrl, helper.getView(R.id.coverIv))
        // Only a null novelId selects 更多; an empty-string id still shows novelName. The cover is
        // loaded either way.
        helper.setText(R.id.nameTv, if (item.novelId == null) "更多" else item.novelName)
    }
}
