/*
 * Feeds the featured carousel. Each position inflates a bare ImageView, loads the novel's rounded
 * cover into it and reports taps through one listener, which BookClickListener turns into a detail
 * page.
 */
package com.welrenor.duomiread.mvp.bookstore.index.chosen

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.better.appbase.imageload.ImageLoadUtils
import com.welrenor.duomiread.R
import com.welrenor.duomiread.model.bean.IndexTabBean

// Covers of the featured carousel.
class BookDataAdapter(private val list: ArrayList<IndexTabBean.Lists.DicType.Novel>?, private val context: Context?) :
    RecyclerView.Adapter<BookDataAdapter.Holder>() {
    private var listener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    class Holder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    /**
     * A null list yields zero items, so onBindViewHolder is never reached with it.
     */
    override fun getItemCount(): Int = list?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_book_data, parent, false) as ImageView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        ImageLoadUtils.loadImageWithRound(context, list!![position].imgUrl, holder.imageView)
        holder.imageView.setOnClickListener {
            // The position is read at click time rather than captured at bind. A holder shifted by
            // later inserts or removals therefore reports its current slot, and NO_POSITION means
            // it is being removed.
            val pos = holder.adapterPosition
            if (pos != RecyclerView.NO_POSITION) listener?.onItemClick(pos)
        }
    }
}
