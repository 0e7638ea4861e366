/*
 * Shows a recommended book list. The activity reads a list id from its launch intent and asks the
 * presenter for that list's details. The presenter's callback fills the header, the images and a
 * RecyclerView of novels. The same callback stores the details bean and the share URL, which the
 * share and add-to-shelf click paths read later. Sharing returns early until that URL has been
 * set. A collapsing app bar listener switches the toolbar image and title between hidden and
 * shown.
 */
package com.welrenor.duomiread.mvp.bookstore.recommend

import android.content.Context
import android.content.Intent
import android.support.design.widget.AppBarLayout
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.better.appbase.base.BaseActivity
import com.better.appbase.imageload.ImageLoadUtils
import com.better.appbase.mvp.MvpPresenter
import com.better.appbase.utils.StatusBarUtil
import com.better.appbase.utils.UmengUtil
import com.better.appbase.utils.ViewUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dino.library_umeng.UmengListener
import com.welrenor.duomiread.R
import com.welrenor.duomiread.constants.CommonConstants
import com.welrenor.duomiread.model.bean.BookListDetailsBean
import com.welrenor.duomiread.model.bean.CustomizedNovalParam
import com.welrenor.duomiread.model.bean.IndexTypeBean
import com.welrenor.duomiread.mvp.bookstore.BookStoreControl
import com.welrenor.duomiread.mvp.bookstore.BookStorePresenter
import com.welrenor.duomiread.mvp.bookstore.bookdet.AppBarStateChangeListener
import com.welrenor.duomiread.mvp.bookstore.bookdet.BookDetailActivity
import com.welrenor.duomiread.mvp.bookstore.index.free.IndexTypeAdapter
import com.welrenor.duomiread.mvp.user.AccountHelper
import com.welrenor.duomiread.mvp.user.login.LoginActivity
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

/**
 *   Description :精品推荐书单简介和列表
 */

class RecommendBookListActivity : BaseActivity(), View.OnClickListener {
    /**
     * The presenter gets an anonymous BookStoreControl whose callbacks update this activity's
     * views directly, so the results land in the views found by id here.
     */
    private val presenter: BookStorePresenter = BookStorePresenter(object : BookStoreControl(this) {
        override fun BookListDetails(value: BookListDetailsBean) {
            // These are stored before any view work, because onClick and shareListener read them
            // later.
            mBean = value
            url = value.bookList?.bookListShareUrl
            value.bookList?.apply {
                findViewById<TextView>(R.id.title_text).text = this.title
                // The content is parsed as HTML markup, not shown as plain text.
                findViewById<TextView>(R.id.descTv).text = Html.fromHtml(content)
               // One image URL is loaded into both the expanded header and the collapsed toolbar
               // image, replacing the placeholder set in initData.
               ImageLoadUtils.loadImage(this@RecommendBookListActivity,value.bookList!!.imgUrl,findViewById<AppCompatImageView>(R.id.detTopIv))
                ImageLoadUtils.loadImage(this@RecommendBookListActivity,value.bookList!!.imgUrl,findViewById<AppCompatImageView>(R.id.toolbarImg))
            }
            // With an empty novel list, only the no-data view is shown; the count text and the
            // bottom hint are left as they were.
            if (value.novels.isEmpty()){
                adapter?.showNoDataView()
            }else{
                adapter?.setNewData(value.novels)
                // For example, five novels give "专题共5本".
                findViewById<TextView>(R.id.typeTv).text = "专题共${value.novels.size}本"
                // The bottom hint is only made visible for more than three novels, so a list of
                // exactly three leaves it as the layout set it.
                if (value.novels.size > 3){
                    findViewById<TextView>(R.id.tv_arrive_bottom).visibility =View.VISIBLE
                }
            }
        }

        // A failed load shows the same no-data view as an empty list.
        override fun searchHotFail() {
            adapter?.showNoDataView()
        }

        override fun onSaveCustomizedNovalList(str: String) {
            // Success is detected by the reply text containing "成功". The add button is then
            // disabled and relabelled so the request cannot be sent again; any other reply is
            // shown as a toast.
            if (str.contains("成功")) {
                showToast("已全部成功加入书架")
                findViewById<LinearLayout>(R.id.addLl).isEnabled=false
                findViewById<TextView>(R.id.tv_add).text="已全部添加"
            } else {
                showToast(str)
            }

        }
    })
    /**
     * mBean stays null until the details callback runs.
     */
    private var mBean: BookListDetailsBean?=null
    private var adapter: IndexTypeAdapter? = null
    private var url: String? = null

    /**
     * The adapter is attached before getSimilarPopular starts the load, so the callback has an
     * adapter to fill.
     */
    override fun initData() {
        super.initData()
        StatusBarUtil.setStatusBarDarkTheme(this, false)
        findViewById<RecyclerView>(R.id.recyclerViewSim).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.recyclerViewSim).layoutManager = LinearLayoutManager(context)
        adapter = IndexTypeAdapter(null, findViewById<RecyclerView>(R.id.recyclerViewSim))
        adapter?.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
                // Each item is cast to IndexTypeBean.Novel, and its novelId opens the book detail
                // screen.
                BookDetailActivity.startActivity(context, (adapter.data.get(position) as IndexTypeBean.Novel).novelId)
            }
        }
        findViewById<RecyclerView>(R.id.recyclerViewSim).adapter = adapter

        // This local placeholder stays visible until the list's own image is loaded in the
        // callback.
        ImageLoadUtils.loadImage(this, R.mipmap.bookdetail_top, findViewById<AppCompatImageView>(R.id.detTopIv))
        ImageLoadUtils.loadImage(this, R.mipmap.bookdetail_top, findViewById<AppCompatImageView>(R.id.toolbarImg))
        getSimilarPopular()
        ViewUtils.setOnClickListeners(this, findViewById<ImageView>(R.id.shareIv),
                findViewById<FrameLayout>(R.id.layout_back),findViewById<LinearLayout>(R.id.addLl))
        // When the bar is expanded, the toolbar image and title are hidden. When it is collapsed
        // or in between, both are shown.
        findViewById<AppBarLayout>(R.id.app_bar).addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout?, state: State?) {
                when (state) {
                    AppBarStateChangeListener.State.EXPANDED -> {
                        findViewById<AppCompatImageView>(R.id.toolbarImg).visibility = View.GONE
                        findViewById<TextView>(R.id.titlenameTv).visibility=View.INVISIBLE
                    }
                    AppBarStateChangeListener.State.COLLAPSED -> {
                        findViewById<AppCompatImageView>(R.id.toolbarImg).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.titlenameTv).visibility=View.VISIBLE
                    }
                    else -> {
                        findViewById<AppCompatImageView>(R.id.toolbarImg).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.titlenameTv).visibility=View.VISIBLE
                    }
                }
            }
        })
    }
    override fun getPresenter(): MvpPresenter {
        return presenter
    }
    override fun setViewId(): Int {
        return R.layout.activity_recommend_booklist
    }
    fun getSimilarPopular() {
        // The id comes from the NOVELID extra that the companion startActivity puts into the
        // intent.
        presenter.getBookListDetails(  intent.getStringExtra(CommonConstants.NOVELID))
    }
    /**
     * Each view is looked up again by id and compared against the clicked view to pick the action.
     */
    override fun onClick(v: View?) {
        if (v == findViewById<FrameLayout>(R.id.layout_back)) {
            onBackPressed()
        } else if (v == findViewById<ImageView>(R.id.shareIv)) {
            // Sharing is ignored until the details callback has set a share URL.
            if (url == null) return

            // The dialog takes four handlers. The first two share to WeChat and WeChat Moments
            // through shareListener; the last two only show a coming-soon message.
            dialogHelper?.showShareDialog(false,object :View.OnClickListener{
                override fun onClick(v: View?) {
                    UmengUtil.umShare(this@RecommendBookListActivity, SHARE_MEDIA.WEIXIN, shareListener)
                    dismissProgressDialog()
                }

            },object :View.OnClickListener{
                override fun onClick(v: View?) {
                    UmengUtil.umShare(this@RecommendBookListActivity, SHARE_MEDIA.WEIXIN_CIRCLE, shareListener)
                    dismissProgressDialog()
                }

            },object :View.OnClickListener{
                override fun onClick(v: View?) {
                    showToast(resources.getString(R.string.comming_soon))
                }

            },object :View.OnClickListener{
                override fun onClick(v: View?) {
                    showToast(resources.getString(R.string.comming_soon))
                }

            })
    }else if(v == findViewById<LinearLayout>(R.id.addLl) ){
            // Adding to the shelf requires a logged-in account; otherwise the user is sent to
            // LoginActivity.
            if (AccountHelper.isLogin()) {
                val novalParam= CustomizedNovalParam()
                mBean?.novels?.let {
                    for (bean in it){
                        // Each id is appended with a trailing comma to whatever novelId already
                        // holds. For example, ids a and b add "a,b,".
                        novalParam.novelId = novalParam.novelId + bean!!.novelId+","
                    }
                }
                // The request is skipped when the joined string is one character or shorter.
                if (novalParam.novelId.length>1){
                    presenter.saveCustomizedNovalList(novalParam)
                }

            } else {
                showToast("请先登录")
                nextActivity(LoginActivity::class.java)
            }

        }

    }



    /**
     * UmengUtil calls setShareAction to build the web card from the stored URL and the bean's
     * title, content and image, then sends it.
     */
    var shareListener: UmengListener.ShareListener = object : UmengListener.ShareListener {
        override fun setShareAction(shareAction: ShareAction) {
            val umWeb = UMWeb(url)
            umWeb.title = mBean?.bookList?.title
            umWeb.description = mBean?.bookList?.content
            umWeb.setThumb(UMImage(this@RecommendBookListActivity, mBean?.bookList?.imgUrl))
            shareAction.withMedia(umWeb).share()
        }

        override fun error(share_media: SHARE_MEDIA?, throwable: Throwable?) {
            // An error shows a toast only when the throwable carries a message.
            throwable?.message?.let { showToast(it) }
        }

        override fun result(share_media: SHARE_MEDIA?) {

        }

        // A cancelled share shows a toast.
        override fun cancel(share_media: SHARE_MEDIA?) {
            showToast("取消分享")
        }
    }

    companion object {
        @JvmStatic
        fun startActivity(context: Context?, novelID: String?) {
            var intent = Intent(context, RecommendBookListActivity::class.java)
            intent.putExtra(CommonConstants.NOVELID, novelID)
            context?.startActivity(intent)
        }
    }


}
