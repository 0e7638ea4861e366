/*
 * Builds and drives a book-store home page: a notice marquee, a four-entry shortcut grid, an
 * auto-looping banner, a centre-snapping book carousel, a grid of up to six books from a second
 * list, an optional featured section, and a last-read or buy-membership card. init() wires every
 * view, then creates a BookStorePresenter whose BookStoreControl callbacks fill those views when
 * results arrive. initData() starts each load, and pull-to-refresh or a restored connection
 * repeats it. Fields such as novelList, position, bannerInfos and mCollBookBean carry state
 * between the callbacks, the click listeners and the lifecycle methods. The page tracks whether
 * the banner is on screen and reports changes on the EventBus.
 */
package com.welrenor.duomiread.mvp.bookstore.index.chosen

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Rect
import android.os.Handler
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.better.appbase.base.BaseAppCompatFragment
import com.better.appbase.imageload.ImageLoadUtils
import com.better.appbase.mvp.MvpPresenter
import com.better.appbase.snap.CarouselLayoutManager
import com.better.appbase.snap.CenterSnapHelper
import com.better.appbase.utils.ConvertUtils
import com.better.appbase.utils.FastUtils
import com.better.appbase.utils.SPUtils
import com.better.appbase.view.banner.loopLayout.IndicatorLocation
import com.better.appbase.view.banner.loopLayout.LoopLayout
import com.better.appbase.view.banner.loopLayout.LoopStyle
import com.better.appbase.view.banner.loopLayout.OnDefaultImageViewLoader
import com.better.appbase.view.banner.loopLayout.bean.BannerInfo
import com.better.appbase.view.banner.loopLayout.listener.OnBannerItemClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dino.toon.bean.IndexCategoryBean
import com.gongwen.marqueen.MarqueeView
import com.gongwen.marqueen.util.OnItemClickListener
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.tyky.hcstreet.mvp.main.IndexNoticeHolderViewAdapter
import com.welrenor.duomiread.R
import com.welrenor.duomiread.constants.CommonConstants
import com.welrenor.duomiread.model.bean.BookRecordBean
import com.welrenor.duomiread.model.bean.EventBookstoreStateBean
import com.welrenor.duomiread.model.bean.IndexTabBean
import com.welrenor.duomiread.model.bean.LastReadBean
import com.welrenor.duomiread.model.bean.NovelDetailBean
import com.welrenor.duomiread.model.bean.CollBookBean
import com.welrenor.duomiread.model.local.BookRepository
import com.welrenor.duomiread.mvp.bookstore.BookStoreControl
import com.welrenor.duomiread.mvp.bookstore.BookStorePresenter
import com.welrenor.duomiread.mvp.bookstore.bookdet.BookDetailActivity
import com.welrenor.duomiread.mvp.bookstore.booklist.BookListActivity
import com.welrenor.duomiread.mvp.bookstore.category.CategoryActivity
import com.welrenor.duomiread.mvp.bookstore.index.CategoryAdapter
import com.welrenor.duomiread.mvp.bookstore.index.CategoryBottomAdapter
import com.welrenor.duomiread.mvp.bookstore.index.CategoryMidAdapter
import com.welrenor.duomiread.mvp.bookstore.index.free.FreeActivity
import com.welrenor.duomiread.mvp.bookstore.ranking.RankingActivity
import com.welrenor.duomiread.mvp.bookstore.recommend.RecommendBookListActivity
import com.welrenor.duomiread.mvp.message.model.MsgModel
import com.welrenor.duomiread.mvp.mine.recharge.RechargeActivity
import com.welrenor.duomiread.mvp.mine.vip.VipActivity
import com.welrenor.duomiread.mvp.read.ReadActivity
import com.welrenor.duomiread.mvp.user.AccountHelper
import com.welrenor.duomiread.mvp.user.login.LoginActivity
import com.welrenor.duomiread.widget.TouchRecyclerView

import org.greenrobot.eventbus.EventBus

class ChosenFragment : BaseAppCompatFragment(), OnBannerItemClickListener {

    /**
     * Created near the end of init(). It stays null until then, which is why every call on it is
     * null-safe.
     */
    private var presenter: BookStorePresenter? = null

    private var adapterCategory: CategoryAdapter? = null

    var adapterBottom: CategoryBottomAdapter? = null

    /**
     * Scrolling notice strip. Its items come from mIndexNoticeHolderViewAdapter, and a tapped
     * position is looked up in noticeMsgList.
     */
    var marqueeView: MarqueeView<View, MsgModel>? = null

    var mIndexNoticeHolderViewAdapter: IndexNoticeHolderViewAdapter? = null

    /**
     * Holds the notices currently shown by the marquee. onNoticeResult replaces its contents
     * instead of appending, and the click listener indexes into it by the tapped position.
     */
    val noticeMsgList: MutableList<MsgModel> = mutableListOf()

    /**
     * Banner entries from the latest showIndexTab. onStart and onStop use it to decide whether the
     * loop may run: null or empty means no banner data has been loaded yet.
     */
    var bannerInfos: ArrayList<BannerInfo<Any>>? = null

    var manager: CarouselLayoutManager? = null

    /**
     * Books from the second category list. Only the first six are handed to adapterBottom.
     */
    var freeNovelList: ArrayList<IndexTabBean.Lists.DicType.Novel>? = null

    /**
     * Books from the first category list that feed the carousel. showBook and the ll_book click
     * read from it by position.
     */
    var novelList: ArrayList<IndexTabBean.Lists.DicType.Novel>? = null

    /**
     * Index of the carousel book currently described in the detail area. showBook overwrites it,
     * and the ll_book click opens the book at this index. Before any showBook call the default is
     * 2, and ll_book does nothing unless novelList has at least three entries.
     */
    var position: Int = 2

    /**
     * The book that openNoval hands to the reader. It is set either from local storage by
     * gotoRead(String) or from the fetched detail in the gotoRead(NovelDetailBean) callback.
     */
    var mCollBookBean: CollBookBean? = null


    /**
     * True while the banner is considered visible. The scroll listener compares each new state
     * with this flag so that only transitions are posted, not every scroll step.
     */
    private var visitState = true

    override fun init() {
        super.init()
        stopLoadingAnima()

        marqueeView = requireView().findViewById(R.id.marqueeView)
        mIndexNoticeHolderViewAdapter = IndexNoticeHolderViewAdapter(context)
        marqueeView?.let {
            it.marqueeFactory = mIndexNoticeHolderViewAdapter
            it.setOnItemClickListener(object : OnItemClickListener<View, MsgModel> {
                override fun onItemClickListener(mView: View, mData: MsgModel, position: Int) {
                    // Notice types map to destinations: 1 opens a book's detail and 5 opens a
                    // recommended list, both using sourceId. 2 posts a navigation constant on the
                    // EventBus. 3 and 4 send logged-in users to recharge or membership and
                    // everyone else to login. Any other type does nothing.
                    when (noticeMsgList[position].type) {
                        1 -> BookDetailActivity.startActivity(
                            activity, noticeMsgList[position].sourceId.toString()
                        )
                        2 -> EventBus.getDefault().post(CommonConstants.GOTODISCOVER)//跳转发现
                        3 -> {
                            //跳转到充值
                            if (AccountHelper.isLogin()) {
                                nextActivity(
                                    RechargeActivity::class.java
                                )
                            } else {
                                nextActivity(
                                    LoginActivity::class.java
                                )
                            }
                        }
                        4 -> {
                            //跳转到会员
                            if (AccountHelper.isLogin()) {
                                nextActivity(
                                    VipActivity::class.java
                                )
                            } else {
                                nextActivity(
                                    LoginActivity::class.java
                                )
                            }
                        }
                        5 -> RecommendBookListActivity.startActivity(
                            it.context, noticeMsgList[position].sourceId.toString()
                        )
                    }
                }
            })
        }

        //点击事件

        requireView().findViewById<RecyclerView>(R.id.recyclerViewHead).apply {
            setHasFixedSize(true)
            layoutManager = GridLayoutManager(context, 4)
        }

        // Each category_id below must match a branch in the click listener that follows. The ids 0
        // to 3 select category, ranking, membership and free pages.
        val listCategory: MutableList<IndexCategoryBean> = ArrayList()
        listCategory.add(IndexCategoryBean(0, resources.getString(R.string.assortment), R.drawable.assortment_ic))
        listCategory.add(IndexCategoryBean(1, resources.getString(R.string.ranking), R.drawable.ranking_ic))
        listCategory.add(IndexCategoryBean(2, resources.getString(R.string.free_read_card), R.drawable.free_read_ic))
        listCategory.add(IndexCategoryBean(3, resources.getString(R.string.free), R.drawable.free_ic_new))

        adapterCategory = CategoryAdapter(listCategory, requireView().findViewById(R.id.recyclerViewHead))
        // The grid has four columns, so the four entries fill exactly one row.
        adapterCategory?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any?, BaseViewHolder?>, view: View?, position: Int) {
                val item = adapter.data[position] as IndexCategoryBean
                when (item.category_id) {
                    0 -> nextActivity(CategoryActivity::class.java)
                    1 -> RankingActivity.startActivity(activity, true)
                    2 -> nextActivity(VipActivity::class.java)
                    3 -> nextActivity(FreeActivity::class.java)
                }
            }
        })
        requireView().findViewById<RecyclerView>(R.id.recyclerViewHead)?.adapter = adapterCategory

        requireView().findViewById<RecyclerView>(R.id.recyclerViewBottom).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.recyclerViewBottom).layoutManager = GridLayoutManager(context, 3)

        // The adapter starts with no data. showIndexTab supplies the books later through
        // showMultiPage.
        adapterBottom = CategoryBottomAdapter(null, requireView().findViewById(R.id.recyclerViewBottom))
        adapterBottom?.let {
            it.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<Any?, BaseViewHolder?>, view: View?, position: Int) {
                    BookDetailActivity.startActivity(
                        context,
                        (adapter.data[position] as IndexTabBean.Lists.DicType.Novel).novelId
                    )
                }
            })
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerViewBottom).adapter = adapterBottom


        // The banner advances every 5000 ms, each transition takes 400 ms, and it has no scale
        // effect. Each slide's data object is an IndexTabBean.Slider, whose image Glide loads with
        // rounded corners of radius 50.
        requireView().findViewById<LoopLayout>(R.id.loopLayout).apply {
            setLoop_ms(5000)
            setLoop_duration(400)
            isScaleAnimation = false
            setLoop_style(LoopStyle.Empty)
            indicatorLocation = IndicatorLocation.Right
            initializeData(activity)
            setOnLoadImageViewListener(object : OnDefaultImageViewLoader() {
                override fun onLoadImageView(loopImageView: ImageView?, imgObject: Any?) {
                    val slider = imgObject as IndexTabBean.Slider
                    Glide.with(requireView().context).load(slider.imgUrl)
                        .apply(RequestOptions.bitmapTransform(RoundedCorners(50))).into(loopImageView!!)
                }
            })
            setOnBannerItemClickListener(this@ChosenFragment)
        }

        // On each scroll, the banner's local visible rect tells whether any of it is still on
        // screen. An EventBookstoreStateBean(0, false) is posted once when the banner leaves view,
        // and (0, true) once when it comes back. For example, scrolling down past the banner flips
        // visitState from true to false and posts false; further scrolling posts nothing until the
        // banner reappears.
        requireView().findViewById<NestedScrollView>(R.id.nestedScrollView).setOnScrollChangeListener(
            object : NestedScrollView.OnScrollChangeListener {
                override fun onScrollChange(v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int,
                                            oldScrollY: Int) {
                    val outRect = Rect()
                    requireView().findViewById<NestedScrollView>(R.id.nestedScrollView).getHitRect(outRect)
                    if (requireView().findViewById<LoopLayout>(R.id.loopLayout).getLocalVisibleRect(outRect)) {
                        if (!visitState) {
                            visitState = !visitState
                            EventBus.getDefault().post(EventBookstoreStateBean(0, true))
                        }
                    } else {

                        if (visitState) {
                            visitState = !visitState
                            EventBus.getDefault().post(EventBookstoreStateBean(0, false))
                        }
                    }
                }
            })

        // Must run before showIndexTab assigns an adapter to the carousel, so that the carousel
        // layout manager and snap helper are already in place.
        initViewPager()

        requireView().findViewById<TextView>(R.id.checkMore).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                BookListActivity.startActivity(context, "热门排行", "115", false)
            }
        })
        requireView().findViewById<TextView>(R.id.checkMore1).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                nextActivity(
                    FreeActivity::class.java
                )
            }
        })
        requireView().findViewById<LinearLayout>(R.id.ll_book).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Opens the book at the current carousel position, but only after data has loaded
                // and only if that index is inside the list.
                if (novelList != null) {
                    if (novelList!!.size > position)
                        BookDetailActivity.startActivity(
                            context, novelList!![position].novelId
                        )
                }
            }
        })
        requireView().findViewById<RelativeLayout>(R.id.rl_bug_now).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!AccountHelper.isLogin()) {
                    nextActivity(
                        LoginActivity::class.java
                    )
                } else {
                    nextActivity(
                        VipActivity::class.java
                    )
                }
            }
        })
        requireView().findViewById<ImageView>(R.id.iv_tip_perfect).setOnClickListener(
            PerfectTipClickListener(
                this
            )
        )

        this.presenter = BookStorePresenter(object : BookStoreControl(this) {
            override fun onLastReadResult(lastReadBean: LastReadBean) {
                // Members (isVip == 1) see the read-now card, filled only when there is a
                // last-read novel. Everyone else sees the buy card with the purchase tip.
                if (lastReadBean.isVip == 1) {
                    requireView().findViewById<RelativeLayout>(R.id.rl_bug_now).visibility = View.GONE
                    requireView().findViewById<RelativeLayout>(R.id.rl_read_now).visibility = View.VISIBLE
                    if (lastReadBean.lately?.novelId != null) {
                        requireView().findViewById<TextView>(R.id.tv_novel_title).text =
                            lastReadBean.lately?.novelName
                        requireView().findViewById<TextView>(R.id.tv_category_bottom).text =
                            "上次阅读到第 ${lastReadBean.lately?.sectionNo} 章"
                        val bookRecordBean = BookRepository.getInstance()
                            .getBookRecord(lastReadBean.lately?.novelId)
                        // Creates a local reading record from the server's chapter number only
                        // when none exists yet, so an existing local record keeps its own
                        // progress. The record is built with the novel id, sectionNo and 0.
                        if (bookRecordBean == null) {
                            BookRepository.getInstance().saveBookRecord(
                                BookRecordBean(
                                    lastReadBean.lately?.novelId,
                                    lastReadBean.lately?.sectionNo!!, 0
                                )
                            )
                        }
                        requireView().findViewById<RelativeLayout>(R.id.rl_read_now).setOnClickListener(
                            LastReadClickListener(
                                this@ChosenFragment, lastReadBean
                            )
                        )
                    }
                    ImageLoadUtils.loadImageWithRound(
                        activity,
                        lastReadBean?.lately?.imgUrl,
                        requireView().findViewById(R.id.iv_novel_img)
                    )
                } else {
                    requireView().findViewById<RelativeLayout>(R.id.rl_bug_now).visibility = View.VISIBLE
                    requireView().findViewById<RelativeLayout>(R.id.rl_read_now).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tv_welcome_tip).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tv_bug_tip).visibility = View.VISIBLE
                }

            }

            override fun indexFail() {
                // Ends the pull-to-refresh spinner and then replaces the content with a
                // network-error view whose retry listener holds this fragment.
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                baseFragmentEmptyLayout?.apply {
                    setBackground(R.color.split_bg_color)
                    showNetWorkError(
                        RetryClickListener(
                            this@ChosenFragment
                        )
                    )
                }
            }

            override fun showIndexTab(bean: IndexTabBean?) {
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                stopLoadingAnima()
                requireView().findViewById<LoopLayout>(R.id.loopLayout).apply {
                    // The banner list is rebuilt on every load. If there are no sliders, the
                    // return inside this inline apply leaves showIndexTab itself, so the list
                    // sections below are not updated either.
                    bannerInfos = ArrayList()
                    bean?.sliders!!.forEach {
                        bannerInfos!!.add(BannerInfo(it!!, ""))
                    }
                    if (bannerInfos!!.size == 0)
                        return
                    setLoopData(bannerInfos)
                    startLoop()
                }
                if (bean?.list != null) {
                    // Needs at least two category lists. Index 0 feeds the carousel and index 1
                    // feeds the bottom grid.
                    if (bean?.list?.dicTypeList?.size!! >= 2) {
                        novelList = bean?.list!!.dicTypeList!![0]!!.novelList as ArrayList<IndexTabBean.Lists.DicType.Novel>?
                        freeNovelList = bean?.list!!.dicTypeList!![1]!!.novelList as ArrayList<IndexTabBean.Lists.DicType.Novel>?
                        if (freeNovelList!!.size > 6) {
                            val elements = freeNovelList!!.subList(0, 6)
                            adapterBottom?.showMultiPage(
                                elements, 1
                            )
                        } else {
                            adapterBottom?.showMultiPage(
                                freeNovelList!!, 1
                            )
                        }
                        requireView().findViewById<LinearLayout>(R.id.ll_book_main).visibility = View.VISIBLE
                        val adapter = BookDataAdapter(
                            novelList, activity
                        )
                        adapter.setOnItemClickListener(BookClickListener(this@ChosenFragment))
                        requireView().findViewById<TouchRecyclerView>(R.id.recycler).adapter = adapter
                        // Set, not added, so a refresh replaces the listener of the last load.
                        requireView().findViewById<TouchRecyclerView>(R.id.recycler)
                            .setOnScrollListener(
                                BookScrollListener(
                                    this@ChosenFragment
                                )
                            )
                        // The featured section uses a third category list. It stays hidden unless
                        // that list exists and has at least one slider.
                        if (bean?.list?.dicTypeList?.size!! < 3) {
                            return;
                        }
                        val article: IndexTabBean.Lists.DicType? = bean?.list!!.dicTypeList!![2]

                        if (article?.sliders != null) {
                            if (article?.sliders?.size == 0) {
                                return
                            }
                        } else {
                            return
                        }


                        requireView().findViewById<LinearLayout>(R.id.ll_chose).visibility = View.VISIBLE
                        requireView().findViewById<LinearLayout>(R.id.ll_chose_top).visibility = View.VISIBLE
                        // Only the first slider's image is shown. homeReferrals fills the text
                        // under it.
                        ImageLoadUtils.loadImageNoHolder(
                            activity, article?.sliders!![0].imgUrl,
                            requireView().findViewById(R.id.iv_chosen)
                        )
                        requireView().findViewById<TextView>(R.id.tv_chose_desp)
                            .setText(article?.homeReferrals)

                        requireView().findViewById<ImageView>(R.id.iv_chosen).setOnClickListener(
                            MidImageClickListener(
                                this@ChosenFragment, article
                            )
                        )

                        requireView().findViewById<RecyclerView>(R.id.recyclerViewMid).setHasFixedSize(true)
                        requireView().findViewById<RecyclerView>(R.id.recyclerViewMid).layoutManager =
                            LinearLayoutManager(context).also { it.orientation = LinearLayoutManager.HORIZONTAL }
                        val midAdapter = CategoryMidAdapter(null, requireView().findViewById(R.id.recyclerViewBottom))
                        midAdapter.setOnItemClickListener(MidItemClickListener(this@ChosenFragment, article))
                        requireView().findViewById<RecyclerView>(R.id.recyclerViewMid).adapter = midAdapter
                        // The cast does not copy, so the blank Novel appended here is added to the
                        // article's own list. The adapter then gets one more item than the real
                        // books.
                        val midNovels = article?.novelList!! as ArrayList<IndexTabBean.Lists.DicType.Novel>
                        midNovels.add(IndexTabBean.Lists.DicType.Novel())
                        midAdapter.showMultiPage(
                            midNovels, 1
                        )
                    }
                }
            }

            override fun gotoRead(bean: NovelDetailBean?) {
                // This is the second half of gotoRead(String): it runs after the presenter has
                // fetched details for a book that was not stored locally.
                mCollBookBean = bean?.getCollBook()
                    openNoval()
            }

            override fun onNoticeResult(list: List<MsgModel>) {
                // An empty result leaves the previous notices and the marquee untouched.
                if (list.isEmpty()) return
                noticeMsgList.clear()
                noticeMsgList.addAll(list)
                // A copy of the list is passed, so the adapter does not share noticeMsgList with
                // later clear() and addAll() calls.
                mIndexNoticeHolderViewAdapter?.setData(noticeMsgList.toList())
                marqueeView?.startFlipping()
            }

            override fun IsDisplay(isDisplay: String) {
                // Only the string "0" shows the tip. Any other value hides it.
                if (isDisplay == "0") {
                    showPerfectTip(true)
                } else {
                    showPerfectTip(false)
                }
            }
        })
        // 设置下拉刷新监听
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // Pull-to-refresh reloads both the index data and the notices. Results come
                    // back through the callbacks above.
                    initData()
                }
            })
        // Starts the first load only after the presenter and the refresh listener exist.
        initData()
    }

    private fun initViewPager() {
        // Carousel settings: items are spaced by sx_dp170, scale down to 40% away from the centre,
        // loop without end, and show at most five at once. CenterSnapHelper settles the nearest
        // item in the middle after a fling.
        manager = CarouselLayoutManager(activity, ConvertUtils.dp2px(activity, 120f))
        manager!!.setInfinite(true)
        manager!!.setMinScale(0.4f)
        manager!!.setItemSpace(resources.getDimension(R.dimen.sx_dp170).toInt())
        manager!!.setMaxVisibleItemCount(5)
        requireView().findViewById<TouchRecyclerView>(R.id.recycler).layoutManager = manager
        val snapHelper = CenterSnapHelper()
        snapHelper.attachToRecyclerView(requireView().findViewById<TouchRecyclerView>(R.id.recycler))
    }

    fun initData() {
        // Requests the index for the "typeId" fragment argument with a fixed second argument of 0.
        // A missing argument is passed on as null.
        presenter?.indexType(arguments?.getString("typeId"), 0)
        presenter?.getNoticeList()
    }

    override fun onStart() {
        super.onStart()
        // The banner loop restarts only when banner data has been loaded. The same check in onStop
        // keeps the two calls paired.
        marqueeView?.startFlipping()
        if (bannerInfos != null && bannerInfos!!.size != 0) {
            requireView().findViewById<LoopLayout>(R.id.loopLayout).apply {
                startLoop()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        if (bannerInfos != null && bannerInfos!!.size != 0) {
            requireView().findViewById<LoopLayout>(R.id.loopLayout).apply {
                stopLoop()
            }
        }
    }

    /**
     * Fills the detail area for the carousel book at this index and records the index for the
     * ll_book click. novelList must be loaded and description must be non-null.
     */
    fun showBook(position: Int) {
        this.position = position
        val novel = novelList!![position]
        requireView().findViewById<TextView>(R.id.tv_author)
            .text = novel.author
        requireView().findViewById<TextView>(R.id.tv_novel)
            .text = novel.novelName

        // A description containing CRLF is split, and the first two parts fill the two lines. It
        // must contain at least one CRLF for split[1] to exist.
        if (novel.description!!.contains("\r\n")) {
            val split = novel.description!!.split("\r\n")
            requireView().findViewById<TextView>(R.id.tv_novel_dep)
                .text = split[0]
            requireView().findViewById<TextView>(R.id.tv_novel_dep1)
                .text = split[1]
        } else if (novel.description!!.length > 36) {
            requireView().findViewById<TextView>(R.id.tv_novel_dep)
                .text = novel.description!!.substring(0, 20)
            requireView().findViewById<TextView>(R.id.tv_novel_dep1)
                .text = novel.description!!.substring(20, 35) + "……"
        } else {
            // Texts of at most 36 characters are split after character 20 with nothing dropped.
            // For example, 30 characters become 20 on line one and 10 on line two.
            requireView().findViewById<TextView>(R.id.tv_novel_dep)
                .text = novel.description!!.take(20)
            requireView().findViewById<TextView>(R.id.tv_novel_dep1)
                .text = novel.description!!.drop(20)
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_chosen
    }

    override fun onBannerClick(index: Int, list: ArrayList<BannerInfo<Any>>?) {
        // A sliderType of "2" opens a recommended book list. Any other type opens the book detail.
        // In both cases novelId is passed.
        val slider = list!![index].data as IndexTabBean.Slider
        if (slider.sliderType == "2") {
            RecommendBookListActivity.startActivity(context, slider.novelId)
        } else {
            BookDetailActivity.startActivity(
                context, slider.novelId
            )
        }

    }


    override fun getPresenter(): MvpPresenter? {
        return presenter
    }


    override fun onConnect(isConnect: Boolean) {
        if (isConnect) {
            // autoRefresh triggers the refresh listener set in init(), so a restored connection
            // reloads the page through initData().
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
        }
    }

    override fun onResume() {
        super.onResume()
        println("onResume")
        // Logged-in users get the last-read card and the tip check from the server after a 500 ms
        // delay on the main thread. Logged-out users get the tip check done locally and see the
        // buy card with the welcome text.
        if (AccountHelper.isLogin()) {
            Handler().postDelayed({
                presenter?.getLastRead()
                // The tip is not shown when the stored "refuse_time" value is "2", and otherwise
                // only when FastUtils.showPerfectTip() allows it. The stored value defaults to
                // "0".
                if ("2" != SPUtils.getString("refuse_time", "0")) {
                    if (FastUtils.showPerfectTip()) {
                        presenter?.IsDisplay()
                    }
                }
            }, 500)
        } else {
            if ("2" != SPUtils.getString("refuse_time", "0")) {
                if (FastUtils.showPerfectTip()) {
                    showPerfectTip(true)
                }
            }
            requireView().findViewById<RelativeLayout>(R.id.rl_bug_now).visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.rl_read_now).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_welcome_tip).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_bug_tip).visibility = View.GONE
        }
    }

    /**
     * Opens a book from local storage when it is stored there, marking it as not local first.
     * Otherwise it asks the presenter for the details, and the presenter answers through the
     * gotoRead(NovelDetailBean) callback, which then calls openNoval.
     */
    fun gotoRead(novelId: String?) {
        mCollBookBean = BookRepository.getInstance().getCollBook(novelId)
        mCollBookBean?.setIsLocal(false)
        if (mCollBookBean != null) {
            openNoval()
        } else {
            presenter?.getNovelDetails2open(novelId)
        }
    }

    /**
     * Requires mCollBookBean to be set. Both gotoRead paths set it before calling this.
     */
    fun openNoval() {
        ReadActivity.startActivity(context, mCollBookBean!!)
        activity?.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    // The tip's running pulse; showing the tip again or hiding it cancels it.
    private var tipAnimator: AnimatorSet? = null

    fun showPerfectTip(flag: Boolean) {
        // Cancelling first means repeated calls never stack pulses on the same view.
        tipAnimator?.cancel()
        if (flag) {
            requireView().findViewById<ImageView>(R.id.iv_tip_perfect).visibility = View.VISIBLE
            val animatorSet = AnimatorSet()//组合动画
            tipAnimator = animatorSet
            // Both axes run 1.0 to 0.8 to 1.0 over 1500 ms and repeat without end, so the tip
            // pulses until the next showPerfectTip call cancels it.
            val scaleX: ObjectAnimator = ObjectAnimator.ofFloat(
                requireView().findViewById<ImageView>(R.id.iv_tip_perfect),
                "scaleX", 1.0f, 0.8f, 1.0f
            )
            val scaleY: ObjectAnimator = ObjectAnimator.ofFloat(
                requireView().findViewById<ImageView>(R.id.iv_tip_perfect),
                "scaleY", 1.0f, 0.8f, 1.0f
            )
            val animators: MutableList<Animator> = ArrayList()
            scaleX.duration = 1500
            scaleX.repeatCount = ValueAnimator.INFINITE
            scaleY.duration = 1500
            scaleY.repeatCount = ValueAnimator.INFINITE
            animators.add(scaleX)
            animators.add(scaleY)
            animatorSet.playTogether(animators)
            animatorSet.start()
        } else {
            // Hiding the tip also relies on the cancel above to stop any running pulse.
            requireView().findViewById<ImageView>(R.id.iv_tip_perfect).visibility = View.GONE

        }
    }
}
