package com.better.appbase.snap

import android.support.v7.widget.RecyclerView

/** When a [CarouselLayoutManager] list comes to rest, smooth-scrolls the nearest item to the centre. */
class CenterSnapHelper : RecyclerView.OnScrollListener() {
    fun attachToRecyclerView(recyclerView: RecyclerView?) {
        recyclerView?.addOnScrollListener(this)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val lm = recyclerView.layoutManager as? CarouselLayoutManager ?: return
        val dx = lm.offsetToCenter
        if (newState == RecyclerView.SCROLL_STATE_IDLE && dx != 0) recyclerView.smoothScrollBy(dx, 0)
    }
}
