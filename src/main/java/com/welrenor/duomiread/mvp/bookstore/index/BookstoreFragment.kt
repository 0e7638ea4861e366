/*
 * Shows the bookstore screen as a strip of tabs over a ViewPager and styles its top bar for the
 * selected tab. init runs initData, which asks the presenter for the tab list, fetches today's
 * sign status and fills backgrounds. Then showIndex, called back through BookStoreControl, builds
 * one page per usable entry, binds the tab strip and selects the page set earlier by setPos.
 * colors, state and backgrounds are lists read by tab position. showTopBg reads them whenever a
 * page is selected or an EventBookstoreStateBean arrives, together with isSign, which the sign
 * request and login events keep current.
 */
package com.welrenor.duomiread.mvp.bookstore.index

import android.graphics.Color
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.View
import com.better.appbase.base.BaseAppCompatFragment
import com.better.appbase.base.BaseViewpagerAdapter
import com.better.appbase.mvp.MvpPresenter
import com.better.appbase.utils.FastUtils
import com.welrenor.duomiread.R
import com.welrenor.duomiread.model.bean.AccountInfoBean
import com.welrenor.duomiread.model.bean.BaseEventBean
import com.welrenor.duomiread.model.bean.BookStoreIndexBean
import com.welrenor.duomiread.model.bean.EventBookstoreStateBean
import com.welrenor.duomiread.model.bean.SignBean
import com.welrenor.duomiread.model.remote.service
import com.welrenor.duomiread.model.remote.api.BookshelfApi
import com.welrenor.duomiread.mvp.bookshelf.sign.SignDialogNew
import com.welrenor.duomiread.mvp.bookstore.BookStoreControl
import com.welrenor.duomiread.mvp.bookstore.BookStorePresenter
import com.welrenor.duomiread.mvp.bookstore.index.chosen.ChosenFragment
import com.welrenor.duomiread.mvp.bookstore.index.normal.NormalFragment
import com.welrenor.duomiread.mvp.bookstore.search.SearchActivity
import com.welrenor.duomiread.mvp.dialog.BuyVipDialog
import com.welrenor.duomiread.mvp.user.AccountHelper
import com.welrenor.duomiread.mvp.user.login.LoginActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.new_bookstore_fragment.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

//书城
class BookstoreFragment : BaseAppCompatFragment() {
    var adapter: BaseViewpagerAdapter? = null
    private var isSign = false
    var colors = ArrayList<Int>()
    var backgrounds = ArrayList<Int>()
    var state = ArrayList<Boolean>()

    /**
     * The control's callbacks run against this fragment's views, so they reach widgets such as
     * viewPager and tabLayout directly.
     */
    private val presenter = BookStorePresenter(
        object : BookStoreControl(this) {

            override fun indexFail() {
                // Retry runs init() again, which repeats the index and sign requests as well as
                // the listener setup.
                val view = baseFragmentEmptyLayout
                if (view != null) {
                    view.setBackground(R.color.split_bg_color)
                    view.showNetWorkError(View.OnClickListener { init() })
                }
            }

            override fun showIndex(bean: List<BookStoreIndexBean?>?) {
                stopLoadingAnima()
                val list = ArrayList<String>()
                //内容
                adapter = BaseViewpagerAdapter(childFragmentManager)
                // key is the index in the server list, not the tab index, and entries lacking a
                // name or type id are skipped. If entry 0 is skipped, entry 1 becomes tab 0 but
                // gets a NormalFragment.
                bean?.forEachIndexed { key, bookStoreIndexBean ->
                    if (bookStoreIndexBean?.getTypeName() != null && bookStoreIndexBean.getDicTypeId() != null) {
                        // showTopBg and getTabColor read colors by tab position, so every kept
                        // entry adds one: its own when the string is longer than one character,
                        // else the main colour.
                        val color = bookStoreIndexBean.getColor()
                        colors.add(if (color != null && color.length > 1) Color.parseColor(color) else resources.getColor(R.color.main_color))
                        list.add(bookStoreIndexBean.getTypeName()!!)
                        state.add(true)
                        // Only the entry at index 0 gets a ChosenFragment. The branch for 1 and
                        // the else branch build the same NormalFragment. Every page receives its
                        // type id as a string under "typeId".
                        when (key) {
                            0 -> adapter?.addFragment(ChosenFragment().apply {
                                arguments = Bundle().apply {
                                    this.putString("typeId", bookStoreIndexBean.getDicTypeId().toString())
                                }
                            })
                            1 -> adapter?.addFragment(NormalFragment().apply {
                                arguments = Bundle().apply {
                                    this.putString("typeId", bookStoreIndexBean.getDicTypeId().toString())
                                }
                            })
                            else -> adapter?.addFragment(NormalFragment().apply {
                                arguments = Bundle().apply {
                                    this.putString("typeId", bookStoreIndexBean.getDicTypeId().toString())
                                }
                            })
                        }
                    }
                }

                viewPager.adapter = adapter
                // Keeping as many offscreen pages as there are tabs holds every page in memory.
                // With 5 tabs the limit is 5.
                viewPager.offscreenPageLimit = list.size
                // The tab strip is bound only when at least one entry survived the filter.
                if (list.size > 0) {
                    tabLayout.setViewPager(viewPager, list.toTypedArray())
                }

                // A pos of -1 means no page was requested. A pos at or past the page count is
                // ignored, so with 3 pages a pos of 3 leaves the first page selected.
                if (pos != -1) {
                    if (pos < viewPager.adapter!!.count) {
                        viewPager.currentItem = pos
                    }
                }
            }

            override fun showAccountInfo(value: AccountInfoBean) {
                // The buy-VIP dialog opens only for vip type 0 while the fragment is attached to
                // an activity.
                if (value.getVipType() == 0 && activity != null) {
                    BuyVipDialog(activity!!) {

                    }.show()
                }
            }
        }
    )

    override fun getPresenter(): MvpPresenter? {
        return presenter
    }

    /**
     * Page to open once the tab list arrives. setPos has to be called before showIndex runs for it
     * to take effect.
     */
    private var pos = -1
    fun setPos(pos: Int) {
        this.pos = pos
    }

    override fun init() {
        super.init()
        initData()
        showTip()
        search_button.setOnClickListener { nextActivity(SearchActivity::class.java) }
        // Logged-out users are sent to login. Logged-in users get the sign dialog.
        iv_sign_state.setOnClickListener {
            if (!AccountHelper.isLogin())
                nextActivity(LoginActivity::class.java)
            else
                activity?.let {
                    SignDialogNew(it) {
                    }.show()
                }
        }

        // Selecting a page restyles the top bar for that tab.
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                showTopBg(position)
            }
        })
    }

    /**
     * A null page count means no adapter was ever set because the first load never succeeded, so a
     * restored connection reloads it. Once pages exist, reconnects do nothing.
     */
    override fun onConnect(isConnect: Boolean) {
        println("$isConnect     ${viewPager.adapter?.count}")
        if (isConnect && viewPager.adapter?.count == null) {
            initData()
        }
    }

    fun initData() {
        presenter.index()
        getSignInfo()
        // backgrounds is read by tab position: tab 0 gets the main colour, tab 1 gets black, and
        // tabs 2 and later get red (showTopBg reads the last entry past the end).
        backgrounds.clear()
        backgrounds.add(R.drawable.bg_top_maincolor)
        backgrounds.add(R.drawable.bg_top_black)
        backgrounds.add(R.drawable.bg_top_red)
        backgrounds.add(R.drawable.bg_top_red)
        backgrounds.add(R.drawable.bg_top_red)
    }


    private fun showTip() {
        // The account info request is made only when the buy tip is due and the user is logged in.
        // Its result reaches showAccountInfo.
        if (FastUtils.showBuyTip()) {
            // 登录后查看是否是未购买，去获取accountinfo
            if (AccountHelper.isLogin())
                presenter.accountInfo(false)
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.new_bookstore_fragment
    }

    fun getTabColor() : Int{
        // currentTab indexes colors, so this needs showIndex to have added a colour for every tab.
        return colors.get(tabLayout.currentTab)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun switch2BookShelf(bean: EventBookstoreStateBean) {
        // The event position must be an existing tab index, otherwise set throws. The bar is then
        // restyled for that position even if another tab is showing.
        state.set(bean.getPosition(), bean.getVisible())
        showTopBg(bean.getPosition())
    }

    private fun showTopBg(position: Int) {
        // Positions past the last background reuse the last entry. Position 6 reads index 4.
        iv_tab.background =  resources.getDrawable(backgrounds.get(minOf(position, backgrounds.size - 1)))
        // A true state means a coloured banner with white text and icons. A false state hides the
        // banner, shows the divider line and colours the tabs with the tab's own colour on black
        // text.
        if(state.get(position)) {
            iv_tab.visibility = View.VISIBLE
            tv_line.visibility = View.GONE
            search_button.setBackgroundResource(R.drawable.search_ic)
            tabLayout.setTextSelectColor(resources.getColor(R.color.color_white))
            tabLayout.setTextUnselectColor(resources.getColor(R.color.color_white))
            tabLayout.setIndicatorColor(resources.getColor(R.color.color_white))
            // The stored sign flag picks the signed or unsigned icon in the variant that fits the
            // current banner state.
            if(isSign){
                iv_sign_state.setBackgroundResource(R.drawable.store_sign)
            }else{
                iv_sign_state.setBackgroundResource(R.drawable.store_unsign)
            }
        }else{
            iv_tab.visibility = View.GONE
            tv_line.visibility = View.VISIBLE
            search_button.setBackgroundResource(R.drawable.search_ic_black)
            // Only the selected tab text and the indicator take the tab colour. Unselected tabs
            // stay black.
            tabLayout.setTextSelectColor(colors.get(position))
            tabLayout.setTextUnselectColor(resources.getColor(R.color.black_000000))
            tabLayout.setIndicatorColor(colors.get(position))
            if(isSign){
                iv_sign_state.setBackgroundResource(R.drawable.store_sign_black)
            }else{
                iv_sign_state.setBackgroundResource(R.drawable.store_unsign_black)
            }
        }
    }

    /**
     * Sign status is fetched on the io scheduler and applied on the main thread. isSign is stored
     * so later showTopBg calls pick the matching icon. An error only prints, and the icon stays as
     * it was. A newer request or the end of the view disposes the one in flight.
     */
    private var signInfo: Disposable? = null
    private fun getSignInfo() {
        signInfo?.dispose()
        signInfo = service<BookshelfApi>().getSignGrade()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableObserver<SignBean>() {
                override fun onNext(value: SignBean) {
                    if (value.getIsSign() == 1) {
                        iv_sign_state.setBackgroundResource(R.drawable.store_sign)
                        isSign = true
                    } else {
                        iv_sign_state.setBackgroundResource(R.drawable.store_unsign)
                        isSign = false
                    }
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                }

                override fun onComplete() {
                }
            })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun freshSign(bean: BaseEventBean) {
        // Only event id 0 is handled. When logged out, the icon is reset to the white unsigned
        // variant whatever the banner state. When logged in, sign status is fetched again.
        when (bean.getEventId()) {
            0 -> {
                if (!AccountHelper.isLogin()) {
                    iv_sign_state.setBackgroundResource(R.drawable.store_unsign)
                    isSign = false
                } else
                    getSignInfo()
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        // Disposing first stops a late sign result from touching iv_sign_state after its view is
        // gone.
        signInfo?.dispose()
        super.onDestroyView()
    }
}
