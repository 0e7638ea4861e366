/*
 * Shows hot search words as text chips. It draws them from a list it holds itself, which setData
 * can replace, and hands a tapped entry with its position to one lambda listener.
 */
package com.welrenor.duomiread.mvp.bookstore.search

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.welrenor.duomiread.R
import com.welrenor.duomiread.model.bean.HotBean

// Hot words as wrapping chips; a tap reports the word and its position.
class SearchHotdapter(data: List<HotBean.HotTypeBean?>?) : RecyclerView.Adapter<SearchHotdapter.Holder>() {
    /**
     * A null input becomes an empty list, so getItemCount never sees null. Entries may still be
     * null and then show no text.
     */
    private var list: List<HotBean.HotTypeBean?> = data.orEmpty()
    private var listener: ((HotBean.HotTypeBean?, Int) -> Unit)? = null

    class Holder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    fun setonItemClickListener(listener: (HotBean.HotTypeBean?, Int) -> Unit) {
        this.listener = listener
    }

    fun setData(list: List<HotBean.HotTypeBean?>) {
        // Only swaps the reference; the view does not refresh until the caller notifies the
        // adapter.
        this.list = list
    }

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_search_hot, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.textView.text = list[position]?.typeName
        holder.textView.setOnClickListener {
            val pos = holder.adapterPosition
            // The entry is looked up at click time in the current list, so a setData after binding
            // changes what a tap reports.
            if (pos != RecyclerView.NO_POSITION) listener?.invoke(list[pos], pos)
        }
    }
}
