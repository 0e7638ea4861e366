/*
 * Calls onStateChanged only when the state changes; because current starts as null, the first
 * offset always reports.
 */
package com.welrenor.duomiread.mvp.bookstore.bookdet

import android.support.design.widget.AppBarLayout

// Reports when an AppBarLayout becomes fully expanded, fully collapsed, or in between.
abstract class AppBarStateChangeListener : AppBarLayout.OnOffsetChangedListener {
    enum class State { EXPANDED, COLLAPSED, IDLE }

    private var current: State? = null

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        val state = when {
            verticalOffset == 0 -> State.EXPANDED
            // With a scroll range of 300, an offset of -150 is IDLE and -300 is COLLAPSED. A null
            // bar gives a range of 0, so any nonzero offset counts as collapsed.
            Math.abs(verticalOffset) >= (appBarLayout?.totalScrollRange ?: 0) -> State.COLLAPSED
            else -> State.IDLE
        }
        if (state != current) {
            current = state
            onStateChanged(appBarLayout, state)
        }
    }

    abstract fun onStateChanged(appBarLayout: AppBarLayout?, state: State?)
}
