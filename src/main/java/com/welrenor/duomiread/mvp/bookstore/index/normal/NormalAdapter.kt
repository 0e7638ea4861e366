/*
 * Shows bookstore index sections, each as one row with a title and a nested list whose layout and
 * child adapter depend on the row's item type. Types 0 and 2 show a three-column grid of novel
 * covers, type 1 shows a vertical ranking list, and type 3 shows a two-column grid of book
 * categories. Clicking a novel opens BookDetailActivity with its novelId, and clicking a category
 * opens BookListActivity. The isBoy flag set at construction picks the palette: when false, the
 * section marker is recoloured, and ranking badges use the g-series drawables instead of the
 * b-series.
 */
package com.welrenor.duomiread.mvp.bookstore.index.normal

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v4.graphics.drawable.DrawableCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.better.appbase.base.BaseMultipleItem
import com.better.appbase.imageload.ImageLoadUtils
import com.better.appbase.recyclerview.BaseMultiItemQuickAdapter
import com.better.appbase.recyclerview.BaseRecyclerViewAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welrenor.duomiread.R
import com.welrenor.duomiread.model.bean.IndexTabBean
import com.welrenor.duomiread.mvp.bookstore.bookdet.BookDetailActivity
import com.welrenor.duomiread.mvp.bookstore.booklist.BookListActivity
import com.welrenor.duomiread.mvp.bookstore.ranking.RankingActivity

/**
 * isBoy is fixed per adapter in the shown code, so every row of one adapter uses the same palette;
 * it is also passed on to Type2Adapter and RankingActivity.
 */
class NormalAdapter(private var isBoy: Boolean, recyclerView: RecyclerView, data: List<BaseMultipleItem>?) : BaseMultiItemQuickAdapter<BaseMultipleItem, BaseViewHolder>(recyclerView, data) {

    /**
     * Item types 0 to 3 share one layout; convert fills it differently per type (2, guess-you-like, as 0).
     */
    init {
         addItemType(0, R.layout.new_index_tab_item_type2_layout)
        addItemType(1, R.layout.new_index_tab_item_type2_layout)
        addItemType(3, R.layout.new_index_tab_item_type2_layout)
        addItemType(2, R.layout.new_index_tab_item_type2_layout)

    }


    /**
     * Each bind casts the item to DicType and builds a new layout manager and child adapter, so a
     * recycled row never keeps the previous section's nested list.
     */
    override fun convert(helper: BaseViewHolder, item: BaseMultipleItem) {
        when (item.itemType) {
            0, 2 -> {
                val type1 = item as IndexTabBean.Lists.DicType
                // When isBoy is true nothing is set here, and leftTv keeps the background from the
                // layout.
                if (!isBoy) {
                    changeViewState(mContext, helper.getView(R.id.leftTv), R.drawable.c_ff6b75_corners5_shape)
                }
                // checkMore is registered as a child click, so its tap goes to this adapter's
                // item-child click listener rather than being handled in this method.
                helper.setText(R.id.typeTv, type1.nmae).addOnClickListener(R.id.checkMore).setVisible(R.id.tv_line,true)
                val type1RecyclerView = helper.getView<RecyclerView>(R.id.recyclerView)
                // The nested list's size does not depend on its contents, which lets RecyclerView
                // skip relayout of the row when child items change.
                type1RecyclerView.setHasFixedSize(true)
                // Three columns, so for example six novels fill two rows.
                type1RecyclerView.layoutManager = GridLayoutManager(mContext, 3)
                val adapter = Type1Adapter(type1.showGradle, type1RecyclerView, type1.novelList)
                // The lambda's adapter parameter is the child adapter, so position indexes the
                // section's novelList and not the outer list.
                adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, _, position ->
                    BookDetailActivity.startActivity(mContext, (adapter.data[position] as IndexTabBean.Lists.DicType.Novel).novelId)
                }
                type1RecyclerView.adapter = adapter
            }
            1 -> {
                if (!isBoy) {
                    changeViewState(mContext, helper.getView(R.id.leftTv), R.drawable.c_ff6b75_corners5_shape)
                }
                helper.setVisible(R.id.tv_line,true)
                val type2 = item as IndexTabBean.Lists.DicType
                helper.setText(R.id.typeTv, type2.nmae)
                (helper.getView<TextView>(R.id.checkMore)).setOnClickListener({
                    RankingActivity.startActivity(mContext, isBoy)
                })
                val type2RecyclerView = helper.getView<RecyclerView>(R.id.recyclerView)
                type2RecyclerView.setHasFixedSize(true)
                // A vertical linear list, so the ranking positions read from top to bottom.
                type2RecyclerView.layoutManager = LinearLayoutManager(mContext)
                val adapter = Type2Adapter(isBoy, type2RecyclerView, type2.novelList)
                adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, _, position ->
                    BookDetailActivity.startActivity(mContext, (adapter.data[position] as IndexTabBean.Lists.DicType.Novel).novelId)
                }
                type2RecyclerView.adapter = adapter
            }
            3 -> {
                if (!isBoy) {
                    changeViewState(mContext, helper.getView(R.id.leftTv), R.drawable.c_ff6b75_corners5_shape)
                }
                val type3 = item as IndexTabBean.Lists.DicType

                // Category sections hide checkMore and do not show tv_line.
                helper.setText(R.id.typeTv, type3.nmae).setVisible(R.id.checkMore,false)
                val type4RecyclerView = helper.getView<RecyclerView>(R.id.recyclerView)

                type4RecyclerView.setHasFixedSize(true)
                // Two columns, so for example five categories fill three rows, with the last row
                // half empty.
                type4RecyclerView.layoutManager = GridLayoutManager(mContext, 2)
                val adapter = Type4Adapter(type4RecyclerView, type3.typeList)
                adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, _, position ->
                    val type = adapter.data[position] as IndexTabBean.Lists.DicType.BookType
                    // Passes the tapped category's nmae and typeId.
                    BookListActivity.startActivity(mContext, type.nmae, type.typeId, false)
                }
                type4RecyclerView.adapter = adapter
            }
        }
    }

     /**
      * Builds a separate copy of the drawable and applies it as the view's background, so
      * recolouring one row does not change other users of the same resource.
      */
     fun changeViewState(context: Context, view: View, drawableRes: Int) {
        var leftDrawable = ContextCompat.getDrawable(context, drawableRes)
        // newDrawable from constantState gives a fresh instance, falling back to the original when
        // there is no constant state. mutate then keeps state changes off the shared resource. The
        // !! throws if the resource cannot be loaded.
        leftDrawable = DrawableCompat.wrap(leftDrawable!!.constantState?.newDrawable() ?: leftDrawable).mutate()
        // Bounds are set to the drawable's intrinsic size.
        leftDrawable.setBounds(0, 0, leftDrawable.intrinsicWidth, leftDrawable.intrinsicHeight)
        view.setBackgroundDrawable(leftDrawable)
    }

    /**
     * 分类书籍
     */
    class Type1Adapter(private val showGradle: Boolean, recyclerView: RecyclerView,
                       data: List<IndexTabBean.Lists.DicType.Novel>?)
        : BaseRecyclerViewAdapter<IndexTabBean.Lists.DicType.Novel>(recyclerView, R.layout.category_bottom_item_layout, data) {
        override fun convert(helper: BaseViewHolder, item: IndexTabBean.Lists.DicType.Novel?) {
            // A null item passes null for both the image URL and the name.
            ImageLoadUtils.loadImageWithRound(mContext, item?.imgUrl, helper.getView(R.id.coverIv))
            helper.setText(R.id.nameTv, item?.novelName)
        }
    }

    class Type4Adapter(recyclerView: RecyclerView, data: List<IndexTabBean.Lists.DicType.BookType>?)
        : BaseRecyclerViewAdapter<IndexTabBean.Lists.DicType.BookType>(recyclerView, R.layout.new_index_type4_item_layout, data) {
        override fun convert(helper: BaseViewHolder, item: IndexTabBean.Lists.DicType.BookType?) {
            // The corner radius comes from the sx_dp5 dimension, converted to pixels for the
            // current screen.
            Glide.with(mContext).load(item?.imgUrl).
                    apply(RequestOptions.bitmapTransform(RoundedCorners(mContext.resources.getDimensionPixelSize(R.dimen.sx_dp5)))).
                    into(helper.getView(R.id.coverIv))
            // Category cells show popularityTitle and popularityRemark, not the category's nmae.
            helper.setText(R.id.nameTv, item?.popularityTitle)
                    .setText(R.id.desTv, item?.popularityRemark)
        }

    }

    /**
     * 排行榜
     */
    class Type2Adapter(private var isBoy: Boolean, recyclerView: RecyclerView, data: List<IndexTabBean.Lists.DicType.Novel>?)
        : BaseRecyclerViewAdapter<IndexTabBean.Lists.DicType.Novel>(recyclerView, R.layout.new_index_type2_item_layout, data) {
        override fun convert(helper: BaseViewHolder, item: IndexTabBean.Lists.DicType.Novel?) {
            // isEnd true hides isFinishTv and false shows it. A null item or a null isEnd leaves
            // the view as it was.
            item?.isEnd?.let { helper.setGone(R.id.isFinishTv,it) };
            ImageLoadUtils.loadImageWithRound(mContext, item?.imgUrl, helper.getView(R.id.coverIv))
            helper.setText(R.id.nameTv, item?.novelName)
            helper.setText(R.id.authTv, item?.author)
            helper.setText(R.id.categoryTv, item?.typeName)
            helper.setText(R.id.descTv, item?.description)
            // Subtracting the header count gives the index within the data. For example, with one
            // header, layoutPosition 1 gives 0, the first place badge.
            val position = helper.layoutPosition - headerLayoutCount
            // Only indexes 0, 1 and 2 load a badge image: first to third place in the b or g
            // series, depending on isBoy.
            if (isBoy) {
                when (position) {
                    0 -> ImageLoadUtils.loadImageNoPlace(mContext, R.drawable.ranking_list_b1, helper.getView(R.id.iv_ranking))
                    1 -> ImageLoadUtils.loadImageNoPlace(mContext, R.drawable.ranking_list_b2, helper.getView(R.id.iv_ranking))
                    2 -> ImageLoadUtils.loadImageNoPlace(mContext, R.drawable.ranking_list_b3, helper.getView(R.id.iv_ranking))
                }
            } else {
                when (position) {
                    0 -> ImageLoadUtils.loadImageNoPlace(mContext, R.drawable.ranking_list_g1, helper.getView(R.id.iv_ranking))
                    1 -> ImageLoadUtils.loadImageNoPlace(mContext, R.drawable.ranking_list_g2, helper.getView(R.id.iv_ranking))
                    2 -> ImageLoadUtils.loadImageNoPlace(mContext, R.drawable.ranking_list_g3, helper.getView(R.id.iv_ranking))
                }
            }
        }

    }


}
