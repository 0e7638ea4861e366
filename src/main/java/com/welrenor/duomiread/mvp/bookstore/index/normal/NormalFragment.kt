/*
 * Shows one bookstore index tab: a RecyclerView whose header is a looping image banner, filled by
 * a BookStorePresenter that loads data for the "typeId" argument. init sets up the adapter, the
 * banner, the scroll listener, the presenter callbacks and pull-to-refresh in that order, then
 * makes the first request. Later refreshes and reconnects repeat that request through initData.
 * The presenter's showIndexTab fills bannerInfos, which onStart and onStop check to decide whether
 * the banner loop should run. Scrolling posts an EventBus event, tagged with index, whenever the
 * list moves onto or off its first item.
 */
package com.welrenor.duomiread.mvp.bookstore.index.normal

import android.annotation.TargetApi
import android.os.Build
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.better.appbase.base.BaseAppCompatFragment
import com.better.appbase.mvp.MvpPresenter
import com.better.appbase.view.banner.loopLayout.IndicatorLocation
import com.better.appbase.view.banner.loopLayout.LoopLayout
import com.better.appbase.view.banner.loopLayout.LoopStyle
import com.better.appbase.view.banner.loopLayout.OnDefaultImageViewLoader
import com.better.appbase.view.banner.loopLayout.bean.BannerInfo
import com.better.appbase.view.banner.loopLayout.listener.OnBannerItemClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.welrenor.duomiread.R
import com.welrenor.duomiread.model.bean.EventBookstoreStateBean
import com.welrenor.duomiread.model.bean.GuestLikeBean
import com.welrenor.duomiread.model.bean.IndexTabBean
import com.welrenor.duomiread.mvp.bookstore.BookStoreControl
import com.welrenor.duomiread.mvp.bookstore.BookStorePresenter
import com.welrenor.duomiread.mvp.bookstore.bookdet.BookDetailActivity
import com.welrenor.duomiread.mvp.bookstore.booklist.BookListActivity
import com.welrenor.duomiread.mvp.bookstore.recommend.RecommendBookListActivity
import org.greenrobot.eventbus.EventBus

class NormalFragment : BaseAppCompatFragment(), OnBannerItemClickListener {

    private var presenter: BookStorePresenter? = null
    /**
     * Sent in every EventBookstoreStateBean; init sets it to 1 when typeId is "65", otherwise to
     * 2.
     */
    private var index: Int = 1
    var loopLayout : LoopLayout?=null
    private var head: View?=null
    /**
     * Null until the first showIndexTab; after that, each load replaces it with a new list, and an
     * empty list means the loop is never started.
     */
    var bannerInfos:ArrayList<BannerInfo<Any>>?=null

    override fun getLayoutId(): Int = R.layout.new_index_tab_fragment


    var adapterIndex:  NormalAdapter?=null
    override fun getPresenter(): MvpPresenter? {
        return presenter
    }
    override fun onConnect(isConnect: Boolean) {

        if(isConnect){
            // autoRefresh fires the OnRefreshListener set in init, so a regained connection
            // reloads the tab through initData.
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun init() {
        super.init()
        stopLoadingAnima()
        // For example, typeId "65" gives index 1 and true for the adapter's first argument; any
        // other or missing typeId gives 2 and false.
        index = if("65"==arguments?.getString("typeId")) 1 else 2
        adapterIndex= NormalAdapter("65"==arguments?.getString("typeId"),requireView().findViewById(R.id.recyclerView),null)
        //点击查看更多的事件
        adapterIndex?.apply {
            // The cast assumes the clicked row holds a DicType; its nmae and typeId are passed on
            // to BookListActivity.
            setOnItemChildClickListener { adapter, view, position ->
                if(view.id==R.id.checkMore){
                    BookListActivity.startActivity(
                        this@NormalFragment.context,
                        (adapter.data[position]as IndexTabBean.Lists.DicType).nmae,
                        (adapter.data[position]as IndexTabBean.Lists.DicType).typeId,
                        false)
                }
            }

            head= LayoutInflater.from(activity).inflate(R.layout.new_normal_head_layout,null)
            loopLayout=head?.findViewById(R.id.loopLayout)
            loopLayout!!.apply {
                // The banner advances every 5000 ms, and each slide transition takes 400 ms.
                loop_ms=5000
                loop_duration=400
                setScaleAnimation(false)
                setLoop_style(LoopStyle.Empty)
                setIndicatorLocation(IndicatorLocation.Right)
                initializeData(activity);
                setOnLoadImageViewListener(object : OnDefaultImageViewLoader() {
                    override fun onLoadImageView(imageView: ImageView?, parameter: Any?) {
                        // Each banner item's data is the Slider that showIndexTab wrapped in a
                        // BannerInfo, so the cast yields its imgUrl; images get corners rounded
                        // with radius 50.
                        Glide.with(requireView().context).load((parameter as IndexTabBean.Slider).imgUrl)
                            .apply(RequestOptions.bitmapTransform(RoundedCorners(50)))
                            .into(imageView!!)
                    }
                });
                setOnBannerItemClickListener(this@NormalFragment);
            }
            // The banner sits above the rows as the adapter's header, so it scrolls away with the
            // list.
            addHeaderView(head)
            println("head.height: ${head?.height}")

        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.apply {

            setHasFixedSize(true)
            context.run {
                this@apply.layoutManager = LinearLayoutManager(this@run)
                adapter=adapterIndex
            }
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.apply{
            //设置RecyclrView滚动监听,并发出事件
            this.setOnScrollListener(object :RecyclerView.OnScrollListener(){
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                  val firstVisiblePosition =  layoutManager!!.findFirstVisibleItemPosition()
                    // visitState starts true (see its field), matching a list that opens at the
                    // top. It flips only when the top state changes, so each crossing posts
                    // exactly one event: true on returning to item 0, false on leaving it.
                    if(firstVisiblePosition == 0 )
                    {
                        if(!visitState)
                        {
                           visitState=!visitState
                            EventBus.getDefault().post(EventBookstoreStateBean(index,true))
                        }
                    }else
                    {
                        if(visitState){

                            visitState=!visitState
                            EventBus.getDefault().post(EventBookstoreStateBean(index,false))
                        }
                    }
                }
            })

        }


        // Built after the adapter and loopLayout exist, because these callbacks write into both.
        presenter = BookStorePresenter(object : BookStoreControl(this){
            override fun showIndexTab(bean: IndexTabBean?) {
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                stopLoadingAnima()

                loopLayout!!.apply {
                    bannerInfos = ArrayList()
                    // A null bean or null sliders gives an empty list, so the loop starts only
                    // when at least one slider arrived.
                    for (slider:IndexTabBean.Slider in bean?.sliders.orEmpty()){
                            bannerInfos!!.add(BannerInfo(slider,""))
                    }
                    if(bannerInfos!!.size!=0) {
                        setLoopData(bannerInfos)
                        startLoop()
                    }

                }
                //显示底部内容
                if(bean==null){
                    // With no bean, the no-data view is shown and setNewData below receives null.
                    adapterIndex?.showNoDataView()
                }

                adapterIndex?.setNewData(bean?.list?.dicTypeList)
            }

            override fun indexFail() {
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                // On failure the fragment's empty layout shows a network error whose retry action
                // calls initData again.
                getBaseFragmentEmptyLayout()?.apply {
                    setBackground(R.color.split_bg_color)
                    showNetWorkError {
                    initData()}
                }
            }

            override fun showGuessYoulike(bean: GuestLikeBean) {
             // type is set to 2 before the item is inserted at index data.size, which appends it
             // after every current row.
             bean.type=2
                adapterIndex?.run {
                    data?.let { val size= data.size
                        adapterIndex?.addData(size,bean)
                    }
                }
            }


        })

        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(layout: RefreshLayout) {
                initData()
            }
        })

        initData()
    }

    fun initData() {
        // Results come back through showIndexTab or indexFail in the control object built in init;
        // before init, presenter is null and nothing is requested.
        presenter?.indexType(arguments?.getString("typeId"),-1)
    }

    override fun onStart() {
        super.onStart()
        // The loop is resumed only when the last load produced at least one banner item; onStop
        // applies the same check before stopping it.
        if(bannerInfos!=null&& bannerInfos!!.size!=0){
            loopLayout!!.startLoop()
        }
    }

    override fun onStop() {
        super.onStop()
        if(bannerInfos!=null&& bannerInfos!!.size!=0){
            loopLayout!!.stopLoop()
        }
    }

    /**
     * Read and toggled only by the scroll listener in init.
     */
    private var visitState=true
    override fun onBannerClick(index: Int, list: java.util.ArrayList<BannerInfo<Any>>?) {
        (list!![index].data as IndexTabBean.Slider).run {
             // sliderType "2" opens the recommended book list for novelId; every other value opens
             // that novel's detail page.
             if (sliderType=="2"){
                 RecommendBookListActivity.startActivity(context,novelId)
             }else{
                 BookDetailActivity.startActivity(context,novelId)
             }
        }
    }
}
