/*
 * Holds the small listener classes that ChosenFragment attaches to its sections. Each keeps a
 * reference to the fragment and either opens another screen or calls back into it through
 * showBook, gotoRead or initData. The carousel adapter reports taps to BookClickListener, and the
 * scroll listener keeps the shown book in step with the centred cover.
 */
package com.welrenor.duomiread.mvp.bookstore.index.chosen

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import com.better.appbase.snap.CarouselLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.welrenor.duomiread.model.bean.IndexTabBean
import com.welrenor.duomiread.model.bean.LastReadBean
import com.welrenor.duomiread.mvp.bookstore.bookdet.BookDetailActivity
import com.welrenor.duomiread.mvp.bookstore.booklist.BookListActivity
import com.welrenor.duomiread.mvp.bookstore.recommend.RecommendBookListActivity
import com.welrenor.duomiread.mvp.mine.editinfo.EditInfoActivity

// Click and scroll listeners of ChosenFragment's sections.

class BookClickListener(private val fragment: ChosenFragment) : BookDataAdapter.OnItemClickListener {
    override fun onItemClick(position: Int) {
        // getOrNull turns a position past the end of novelList, or a null list, into a null id
        // instead of an exception.
        BookDetailActivity.startActivity(fragment.context, fragment.novelList?.getOrNull(position)?.novelId)
    }
}

// Shows the centred carousel book after each layout pass and when a scroll settles.
class BookScrollListener(private val fragment: ChosenFragment) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) showCentred(recyclerView)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dx == 0 && dy == 0) showCentred(recyclerView)
    }

    private fun showCentred(recyclerView: RecyclerView) {
        val size = fragment.novelList?.size ?: 0
        // A layout manager other than CarouselLayoutManager makes this a no-op.
        val manager = recyclerView.layoutManager as? CarouselLayoutManager ?: return
        // The double modulo folds any position, even a negative one, into 0..size-1. With 5 books,
        // 7 gives 2 and -1 gives (-1 % 5 + 5) % 5 = 4. The size check avoids a modulo by zero on
        // an empty or null list.
        if (size > 0) fragment.showBook((manager.getCurrentPosition() % size + size) % size)
    }
}

class PerfectTipClickListener(private val fragment: ChosenFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.startActivity(Intent(fragment.context, EditInfoActivity::class.java))
    }
}

class LastReadClickListener(private val fragment: ChosenFragment, private val bean: LastReadBean) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Passes a null id on when the bean has no lately entry.
        fragment.gotoRead(bean.lately?.novelId)
    }
}

class RetryClickListener(private val fragment: ChosenFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.initData()
    }
}

// The mid section's header image: its first slider opens a book list ("2") or a book.
class MidImageClickListener(private val fragment: ChosenFragment, private val dicType: IndexTabBean.Lists.DicType?) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Only the first slider counts; a null dicType, null sliders or an empty list make the
        // click do nothing.
        val slider = dicType?.sliders?.firstOrNull() ?: return
        // Any sliderType other than the string 2, null included, opens the book detail page with
        // the same novelId.
        if (slider.sliderType == "2") RecommendBookListActivity.startActivity(fragment.context, slider.novelId)
        else BookDetailActivity.startActivity(fragment.context, slider.novelId)
    }
}

// A mid-section novel opens its details; the trailing empty cell opens the section's book list.
class MidItemClickListener(private val fragment: ChosenFragment, private val dicType: IndexTabBean.Lists.DicType?) :
    BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        // The cast relies on the adapter holding Novel items, as CategoryMidAdapter does.
        val novel = adapter.data[position] as IndexTabBean.Lists.DicType.Novel
        // A null novelId marks the trailing 更多 cell. That cell opens BookListActivity with the
        // section's nmae as title and its typeId, flagged as not from search.
        if (novel.novelId == null) BookListActivity.startActivity(fragment.context, dicType?.nmae, dicType?.typeId, false)
        else BookDetailActivity.startActivity(fragment.context, novel.novelId)
    }
}
