/*
 * Drives a book search screen made of a search box, a history list, a hot-word panel, a
 * recommendation grid and a result list, each a RecyclerView with its own adapter. initData wires
 * the adapters and listeners first. It then builds a BookStorePresenter whose BookStoreControl
 * callbacks fill those lists, and only after that calls initHis, initHot and initRecommend, which
 * all go through that presenter. Typing, the IME search key and taps on history items all end in
 * search(), which swaps the searchNs panel for searchResultLl. The two refresh buttons disable
 * themselves and spin an icon through rotate or rotate1; each animator's pause listener enables
 * its button again when a delayed call stops the spin.
 */
package com.welrenor.duomiread.mvp.bookstore.search

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Handler
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.better.appbase.base.BaseActivity
import com.better.appbase.mvp.MvpPresenter
import com.better.appbase.utils.ListUtils
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.welrenor.duomiread.R
import com.welrenor.duomiread.model.bean.HotBean
import com.welrenor.duomiread.model.bean.IndexTabBean
import com.welrenor.duomiread.model.bean.IndexTypeBean
import com.welrenor.duomiread.model.bean.SearchResultBean
import com.welrenor.duomiread.mvp.bookstore.BookStoreControl
import com.welrenor.duomiread.mvp.bookstore.BookStorePresenter
import com.welrenor.duomiread.mvp.bookstore.bookdet.BookDetailActivity
import com.welrenor.duomiread.mvp.bookstore.booklist.BookListActivity
import com.welrenor.duomiread.mvp.bookstore.index.CategoryBottomAdapter
import com.welrenor.duomiread.utils.ModuleUtils
import com.welrenor.duomiread.widget.XEditText
import kotlinx.android.synthetic.main.search_activity.*
import java.util.ArrayList
import java.util.regex.Pattern

class SearchActivity : BaseActivity() {
    private var adapterHis: SearchHistoryAdapter? = null
    private var adapterHot: SearchHotdapter? = null
    private var adapterRecommend: CategoryBottomAdapter? = null
    private var adapterResult: SearchResultAdapter? = null
    /**
     * Last hot-word payload from showSearchHot. The replaceLl1 handler reshuffles from it without
     * a new request, and leaves the list alone while it is still null.
     */
    private var mHotBean: HotBean? = null

    /**
     * Stays null until the presenter is built near the end of initData, so every listener calls it
     * with ?. and a call made before then does nothing.
     */
    private var presenter: BookStorePresenter? = null
    override fun getPresenter(): MvpPresenter? {
        return presenter
    }

    override fun setViewId(): Int {
        return R.layout.search_activity
    }

    override fun initData() {
        super.initData()
        status_bar.setStatusBarDark(this)
        ModuleUtils.appDataBurying("4")
        recyclerViewHis.setHasFixedSize(true)
        recyclerViewHis.layoutManager = GridLayoutManager(context, 2)
        adapterHis = SearchHistoryAdapter(null, recyclerViewHis)
        adapterHis?.setOnItemClickListener { adapter, view, i ->
            var word = adapter.data[i] as String
            // Setting the text fires the TextWatcher below, which saves the word to history and
            // searches it; setSelection then puts the cursor at the end.
            searchEt.setText(word)
            searchEt.setSelection(word.length)
        }
        recyclerViewHis.adapter = adapterHis

        recyclerViewHot.setHasFixedSize(true)
        val flexboxItemLayoutManager = FlexboxLayoutManager(context)
        flexboxItemLayoutManager.flexDirection = FlexDirection.ROW //设置主轴排列方式
        flexboxItemLayoutManager.flexWrap = FlexWrap.WRAP //设置是否换行
        flexboxItemLayoutManager.alignItems = AlignItems.CENTER //设置项目在副轴上的对齐方式
        flexboxItemLayoutManager.justifyContent = JustifyContent.FLEX_START //设置项目在主轴上的对齐方式
        recyclerViewHot.layoutManager = flexboxItemLayoutManager
        adapterHot = SearchHotdapter(null)
        // A hot word opens BookListActivity with its fromName and typeId instead of running a text
        // search.
        adapterHot?.setonItemClickListener({ value, i ->
            BookListActivity.startActivity(context, value!!.fromName, value.typeId, true)
        })
        recyclerViewHot.adapter = adapterHot
        recyclerViewResult.setHasFixedSize(true)
        recyclerViewResult.layoutManager = LinearLayoutManager(context)
        adapterResult = SearchResultAdapter(null, recyclerViewResult)
        adapterResult?.setOnItemClickListener { adapter, view, i ->
            BookDetailActivity.startActivity(context, (adapter.data[i] as IndexTypeBean.Novel).novelId)
        }
        // Shown by the result adapter when a search returns nothing.
        adapterResult?.setNoDataView(R.mipmap.base_recyclerview_empty, "未搜到结果,换个关键词试试吧~~")
        recyclerViewResult.adapter = adapterResult

        recyclerViewRecommend.setHasFixedSize(true)
        recyclerViewRecommend.layoutManager = GridLayoutManager(context, 3)
        adapterRecommend = CategoryBottomAdapter(null, recyclerViewRecommend)
        adapterRecommend?.setOnItemClickListener { adapter, view, i ->
            BookDetailActivity.startActivity(context, (adapter.data[i] as IndexTabBean.Lists.DicType.Novel).novelId)
        }
        recyclerViewRecommend.adapter = adapterRecommend

        searchEt.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Triggers on the IME search action or on Enter. A blank box falls back to the
                // hint, which showSearchHot sets to defaultName, as the word saved to history;
                // search() itself is passed the untrimmed box text.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                    var word = v!!.text.toString().trim()
                    if (word.isEmpty()) {
                        word = v.hint.toString()
                    }
                    presenter?.saveSearchHistory(word)
                    search(v.text.toString())
                    searchEt.setTextEx(word)
                    return true
                }
                return false
            }
        })
        searchEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Runs on every edit. An empty box brings back the history and hot panel and hides the
            // results, and a whitespace-only box changes nothing. Any other text is saved to
            // history and searched at once, so each keystroke stores and queries the current text.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (TextUtils.isEmpty(s)) {
                    searchNs.visibility = View.VISIBLE
                    searchResultLl.visibility = View.GONE
                } else {
                    if (searchEt.text.toString().trim().isEmpty()) {
                        return
                    }
                    presenter?.saveSearchHistory(searchEt.text.toString())
                    search(searchEt.text.toString())
                }

            }
        })
        // Built after all the listeners above and before the three init calls at the end, which
        // would do nothing if presenter were still null.
        presenter = BookStorePresenter(object : BookStoreControl(this@SearchActivity) {
            override fun showSearchHistory(list: ArrayList<String>) {
                // An empty list hides the history block but leaves the adapter's old data in
                // place.
                if (list.size > 0) {
                    searchHisLl.visibility = View.VISIBLE
                    adapterHis?.setNewData(list)
                } else {
                    searchHisLl.visibility = View.GONE
                }
            }

            // Re-reads history through the presenter instead of editing the adapter directly.
            override fun refreshHistory() {
                initHis()
            }

            override fun showSearchHot(value: HotBean) {
                mHotBean = value
                // Both this and the replaceLl1 handler start from ListUtils.getListUnique3 with
                // 13, then count the entries whose typeName has exactly two characters.
                var hotList = ListUtils.getListUnique3(value.hostWordsList, 13)

                var tempList: List<HotBean.HotTypeBean?>? = null
                var count: Int = 0
                for (hotType in hotList) {
                    if (hotType!!.typeName != null) {
                        if (hotType.typeName!!.length == 2) {
                            count++
                        }
                    }
                }
                // If at most 10 entries have a two-character typeName, the last entry is dropped.
                // For example, 13 entries with 9 such names show 12; an empty list stays empty.
                if (count <= 10) {
                    tempList = hotList.dropLast(1)
                } else {
                    tempList = hotList
                }
                adapterHot?.setData(tempList!!)
                adapterHot?.notifyDataSetChanged()
                // The hint doubles as the fallback search word in the editor action listener.
                searchEt.setHint(value.defaultName)

            }

            override fun searchHotFail() {
            }

            override fun showSearchResult(list: SearchResultBean?) {
                // Results are always shown as page 1, matching search(), which only requests page
                // 1.
                adapterResult?.showMultiPage(list?.list, 1)
                adapterResult?.notifyDataSetChanged()
            }

            override fun searchResultFail() {
            }

            override fun showSearchRecommend(list: List<IndexTabBean.Lists.DicType.Novel>?) {
                // The spinner stops one second later rather than when data arrives; pausing it
                // fires rotate's pause listener, which enables replaceLl again.
                Handler().postDelayed({
                    rotate(replaceIv, false)
                }, 1000)
                adapterRecommend?.setNewData(list)
            }

            override fun searchRecommendFail() {
                // A failure stops the spinner the same way, so replaceLl is enabled again even
                // when no recommendations arrive.
                Handler().postDelayed({
                    rotate(replaceIv, false)
                }, 1000)
            }
        })
        removeHisTv.setOnClickListener {
            // Both buttons close the dialog through dismissProgressDialog; only the confirm button
            // clears the history.
            dialogHelper?.showNormalDialog("提示", "确认删除所有搜索历史吗?", "确认", "取消", View.OnClickListener {
                dialogHelper?.dismissProgressDialog()
                presenter?.removeAllSearchHistory()
            }, View.OnClickListener {
                dialogHelper?.dismissProgressDialog()

            })
        }
        search_ll.setOnClickListener {
            // Tapping search_ll leaves the screen through onBackPressed.
            onBackPressed()
        }
        replaceLl.setOnClickListener {

            // Taps are ignored from here until rotate's pause listener runs after a recommendation
            // callback.
            replaceLl.setEnabled(false)
            rotate(replaceIv, true)
            initRecommend()

        }
        replaceLl1.setOnClickListener {
            // replaceLl1 is enabled again by rotate1's pause listener, reached through the
            // delayed rotate1(false) below, also when no hot words have loaded.
            replaceLl1.setEnabled(false)
            rotate1(replaceIv1, true)
            if (mHotBean != null) {
                var hotList = ListUtils.getListUnique3(mHotBean?.hostWordsList, 13)
                var tempList: List<HotBean.HotTypeBean?>? = null
                var count: Int = 0
                for (hotType in hotList) {
                    if (hotType!!.typeName != null) {
                        if (hotType.typeName!!.length == 2) {
                            count++
                        }
                    }
                }
                // The thresholds differ from showSearchHot. With N entries counted: N ≤ 11 drops
                // the last entry, N = 12 keeps them all, and N = 13 calls getListUnique3 again and
                // uses that fresh result in place of hotList.
                if (count <= 11) {
                    tempList = hotList.dropLast(1)
                } else if (count == 13) {
                    tempList = ListUtils.getListUnique3(mHotBean?.hostWordsList, 13)
                } else {
                    tempList = hotList
                }
                adapterHot?.setData(tempList!!)
                adapterHot?.notifyDataSetChanged()
            }
            // Stops the spin after one second, whether or not mHotBean was null.
            Handler().postDelayed({
                rotate1(replaceIv1, false)
            }, 1000)
        }
        initHis()
        initHot()
        initRecommend()
        setEditTextInhibitInputSpaChat(searchEt)
    }

    fun initHis() {
        presenter?.getSearchHistory()
    }

    fun initHot() {
        presenter?.searchHot()
    }

    fun initRecommend() {
        presenter?.searchRecommend()
    }

    /**
     * With isFirstPage, the result list is cleared and countTv is reset to "0"; both calls in this
     * class use the default true. The request goes out only when searchEt is not empty, and always
     * for page 1, so with an empty box a call only switches panels.
     */
    fun search(searchString: String, isFirstPage: Boolean = true) {
        if (isFirstPage) {
            countTv.text = "0"
            adapterResult?.setNewData(null)
        }
        adapterResult?.setKeyWords(searchString)
        searchNs.visibility = View.GONE
        searchResultLl.visibility = View.VISIBLE
        if ((searchEt.text ?: "").length > 0) {
            presenter?.search(searchString, 1)
        }
    }

    /***
     * 设置限制输入类型 数字英文汉字
     */
    fun setEditTextInhibitInputSpaChat(editText: XEditText) {
        val filter = InputFilter { source, start, end, dest, dstart, dend ->
            var result = ""
            for (i in 0 until source.length) {
                val char = source[i]
                val chinese = Pattern.compile("[\\u4e00-\\u9fa5]").matcher(char.toString()).find()
                val digit = Pattern.compile("[0-9]").matcher(char.toString()).find()
                val letter = Pattern.compile("[a-zA-Z]").matcher(char.toString()).find()
                val punctuation = Pattern.compile("['，:!：！]").matcher(char.toString()).find()
                if (chinese || punctuation || digit || letter) {
                    result += char
                } else {
                    showToast("请输入数字,字母,汉字")
                    return@InputFilter ""
                }
            }
            // null keeps the source as typed. An empty source, as in a deletion, also returns "",
            // which inserts nothing and so still lets the deletion through.
            if (result.isNotEmpty()) {
                null
            } else {
                ""
            }
        }
        // The length filter comes after the character filter and caps the box at 40 characters.
        editText.filters = arrayOf(filter, InputFilter.LengthFilter(40))
    }

    /**
     * The animator is built once and bound to the first view passed in; later calls animate that
     * same view. An INFINITE repeatCount spins it forever. pause() keeps the current angle, and its
     * listener enables replaceLl again.
     */
    private var objectAnimator: ObjectAnimator? = null
    fun rotate(view: View, isStart: Boolean) {
        if (objectAnimator == null) {
            objectAnimator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f)
            objectAnimator?.repeatCount = ValueAnimator.INFINITE
            objectAnimator?.setDuration(1000)
            objectAnimator?.addPauseListener(object : Animator.AnimatorPauseListener {
                override fun onAnimationResume(animation: Animator?) {
                }

                override fun onAnimationPause(animation: Animator?) {
                    replaceLl.isEnabled = true
                }
            })
        }
        if (isStart) objectAnimator?.start()
        else {
            objectAnimator?.pause()
        }
    }

    /**
     * Follows the same pattern as objectAnimator for the hot-word button. It is built on the first
     * rotate1 call and bound to that view, spins with INFINITE repeats, and its pause listener
     * enables replaceLl1 again.
     */
    private var objectAnimator1: ObjectAnimator? = null
    fun rotate1(view: View, isStart: Boolean) {
        if (objectAnimator1 == null) {
            objectAnimator1 = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f)
            objectAnimator1?.repeatCount = ValueAnimator.INFINITE
            objectAnimator1?.setDuration(1000)
            objectAnimator1?.addPauseListener(object : Animator.AnimatorPauseListener {
                override fun onAnimationResume(animation: Animator?) {
                }

                override fun onAnimationPause(animation: Animator?) {
                    replaceLl1.isEnabled = true
                }
            })
        }
        if (isStart) objectAnimator1?.start()
        else {
            objectAnimator1?.pause()
        }
    }
}
