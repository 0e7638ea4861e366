/*
 * Builds the rows of a scrolling notice marquee from MsgModel items by giving the marquee factory
 * one view per notice.
 */
package com.tyky.hcstreet.mvp.main

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.gongwen.marqueen.MarqueeFactory
import com.welrenor.duomiread.mvp.message.model.MsgModel

// One single-line TextView per notice, showing its title.
class IndexNoticeHolderViewAdapter(context: Context?) : MarqueeFactory<View, MsgModel>(context) {
    /**
     * Each call makes a fresh view in the factory's stored context.
     */
    override fun generateMarqueeItemView(data: MsgModel): View = TextView(mContext).apply {
        text = data.title
        setSingleLine()
        ellipsize = TextUtils.TruncateAt.END
    }
}
