/*
 * Shows a refreshable list of recommended game sections under a header that holds a horizontal
 * image banner and a horizontal list of games. bindRxPresenter creates and attaches the presenter,
 * and configViews sets up the adapters and listeners. initData, pull-to-refresh and page reload
 * each request both the recommendation list and the "AD"/"GAME" card list. Results come back
 * through the view callbacks: getRecommend replaces the list, laodMore appends pages, and
 * getCardLst fills the banner and routes its clicks by link type. The adapters and presenter are
 * nullable fields that several callbacks dereference with !!, so they must be set before those
 * callbacks run.
 */
package com.ld.recommend

import android.os.Bundle
import android.view.LayoutInflater

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ld.projectcore.base.presenter.RxPresenter
import com.ld.projectcore.base.view.BaseFragment
import com.ld.projectcore.base.view.BaseView2
import com.ld.projectcore.base.view.PageStateListener
import com.ld.projectcore.bean.CardRsp
import com.ld.projectcore.bean.GameClassifyRsp
import com.ld.projectcore.bean.RecommendRsp
import com.ld.projectcore.bean.ToAppResp
import com.ld.projectcore.bean.TypelistRsp
import com.ld.projectcore.router.RouteNavigator
import com.ld.projectcore.utils.ToastUtils
import com.ld.projectcore.view.BaseRefreshHeader
import com.ld.recommend.adapter.HorizontalImgAdapter
import com.ld.recommend.adapter.MyGameAdapter
import com.ld.recommend.adapter.RecommendNewAdapter
import com.ld.recommend.presenter.RecommmendPresenter
import com.ld.progress.progressactivity.ProgressFrameLayout
import com.ld.rvadapter.base.BaseRecyclerAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class RecommendNewFragment : BaseFragment(),BaseView2,IRecommendView.view {

    /**
     * These are getters, so every access runs findViewById on rootView again instead of caching
     * the view.
     */
    private val progress_layout get() = rootView.findViewById<ProgressFrameLayout>(R.id.progress_layout)
    private val refresh get() = rootView.findViewById<SmartRefreshLayout>(R.id.refresh)
    private val rcy_recommend get() = rootView.findViewById<RecyclerView>(R.id.rcy_recommend)

    private var recommendAdapter:RecommendNewAdapter?=null

    private var horizontalAdapter:HorizontalImgAdapter?=null

    private var presenter:RecommmendPresenter?=null

    private var myGameAdapter:MyGameAdapter?=null

    private var myGameRecycler:RecyclerView?=null

    /**
     * Holds the banner image paths. getCardLst clears and refills it for each non-empty card list
     * and hands it to horizontalAdapter.
     */
    private val imageUrls = ArrayList<Any>()

    override fun getLayoutResId(): Int = R.layout.frag_recommend

    override fun bindRxPresenter(): RxPresenter<*>?{
        presenter=RecommmendPresenter()
        presenter!!.attachView(this)
        return presenter
    }

    override fun configViews() {
        setProgressLayout(progress_layout, PageStateListener { onReload() })

        recommendAdapter= RecommendNewAdapter()
        rcy_recommend.layoutManager=LinearLayoutManager(activity)
        rcy_recommend.adapter = recommendAdapter
        refresh.setRefreshHeader(BaseRefreshHeader(context))
        refresh.setOnRefreshListener{
            presenter!!.getRecommend()
            presenter!!.getCardLst("AD","GAME")
        }

        recommendAdapter?.setOnLoadMoreListener({
            // The second argument is the loaded row count plus one, so 20 rows give 21. The third,
            // 10, is the same size laodMore checks to decide whether another page may follow.
            presenter?.laodMore(6,recommendAdapter!!.data.size+1,10)
        },rcy_recommend)

        initHeader()

        recommendAdapter?.itemClickListener = BaseRecyclerAdapter.OnItemClickListener { adapter, _, position ->
            val item = adapter.data[position] as TypelistRsp.GamelistBean

            NewGameDetailsActivity.start(baseActivity,item.id)
        }

        recommendAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            val bundle= Bundle()
            // Child clicks treat the row as a whole TypelistRsp, while item clicks above come from
            // a section's nested game list, whose rows are GamelistBean.
            val rsp= adapter!!.data[position] as TypelistRsp
            // "more" opens the classify list using the section's list_title as the title and its
            // id as typeId. rl_game opens details for the section's data.id.
            when(view.id){
                R.id.more->{
                    val title=rsp.list_title
                    bundle.putInt("typeId", rsp.id)
                    jumpCommonActivity(title,GameClassifyListFragment::class.java,bundle)
                }
                R.id.rl_game->{
                    NewGameDetailsActivity.start(baseActivity,rsp.data.id)
                }
            }
        }
    }

    fun onRefresh() {
        refresh.autoRefresh()
    }

    fun onNoData() {

    }

    /**
     * Errors only stop the refresh animation; the message is ignored.
     */
    fun showError(s: String?) {
        refresh.finishRefresh()
    }

    fun onReload() {
        presenter?.getRecommend()

        presenter?.getCardLst("AD","GAME")
    }

    override fun initData() {
        onReload()
    }

    fun hideLoading() {

    }

    private fun initHeader(){
        // The inflation uses rcy_recommend for layout params but does not attach, because the
        // adapter adds the view as a header below.
        val headerView= LayoutInflater.from(baseActivity).inflate(R.layout.item_home_header,rcy_recommend,false)
        val rcyBanner=headerView.findViewById<RecyclerView>(R.id.rcy_banner)

        rcyBanner.layoutManager=LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false)

        horizontalAdapter= HorizontalImgAdapter(135,240)

        rcyBanner.adapter = horizontalAdapter

        // Removing old headers first keeps a repeated initHeader call from stacking duplicate
        // headers.
        recommendAdapter?.removeAllHeaderView()
        recommendAdapter?.addHeaderView(headerView)
        rcy_recommend.smoothScrollToPosition(0)


        myGameRecycler = headerView.findViewById(R.id.rcy_my_game)

        myGameRecycler?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        myGameAdapter = MyGameAdapter()

        myGameRecycler?.adapter = myGameAdapter
        myGameAdapter?.setOnItemClickListener{
                adapter, _, position ->
            val item = adapter.data[position] as GameClassifyRsp.RecordsBean
            NewGameDetailsActivity.start(baseActivity,item.id)
        }

    }

    override fun getRecommend(rsp: RecommendRsp?) {
        // The refresh is finished before the null check, so the spinner stops on both a null and a
        // real response.
        refresh.finishRefresh()
        if(rsp==null){
            recommendAdapter!!.loadMoreEnd(true)
            return
        }
        // setNewData replaces the whole list, which discards any pages appended by load-more.
        recommendAdapter?.setNewData(rsp.typelist)
    }

    override fun laodMore(list: MutableList<TypelistRsp>?) {
        // Pages that arrive while the adapter is not loading are dropped. If 10 or more rows
        // arrive, loadMoreComplete allows another page. If 7 rows or null arrive, loadMoreEnd
        // stops further loading.
        if(recommendAdapter!!.isLoading){
            if(list!=null){
                recommendAdapter?.addData(list)
            }
            if(list!=null&&list.size>=10){
                recommendAdapter?.loadMoreComplete()
            }else{
                recommendAdapter?.loadMoreEnd(true)
            }
        }
    }

    fun showLoading() {
    }

    override fun getCardLst(cardRspList: MutableList<CardRsp>) {
        // An empty card list leaves the banner images and the earlier click listener unchanged.
        if (cardRspList.isNotEmpty()) {
            // Clearing first keeps a refresh from appending duplicate images.
            imageUrls.clear()
            var path = ""
            cardRspList.forEach {
                path = it.img
                imageUrls.add(path)
            }
            horizontalAdapter?.setNewData(imageUrls)
            // The listener captures this call's cardRspList. A banner position indexes it directly
            // because imageUrls was built from it in the same order.
            horizontalAdapter?.setOnItemClickListener { adapter, view, position ->
                val bundle= Bundle()
                // Link type 1 opens the web fragment with the card's url and id. Type 2 does
                // nothing. Type 3 treats the url as a numeric game id, and a non-numeric url only
                // shows a toast.
                when(cardRspList[position].linkType){
                    1->{
                        bundle.putString("url",cardRspList[position].url)
                        bundle.putInt("id",cardRspList[position].id)
                        jumpCommonActivity("详情", RouteNavigator.getWelfareWebFragment()::class.java,bundle)
                    }
                    2->{
                    }
                    3->{
                        try {
                            RouteNavigator.openGameDetail(cardRspList[position].url.toInt())
                        } catch (e:Exception){
                            e.printStackTrace()
                            ToastUtils.show("参数有误")
                        }
                    }
                    4->{
                        // For type 4 the url is also parsed as a number; anything else is caught
                        // and shown as a toast.
                        try {
                            bundle.putInt("id",cardRspList[position].url.toInt())
                        } catch (e:Exception){
                            e.printStackTrace()
                            ToastUtils.show("参数有误")
                            return@setOnItemClickListener
                        }
                        // This point is reached only when the url parsed, so the fragment always
                        // gets a numeric id.
                        bundle.putInt("type",1)
                        jumpCommonActivity("详情", RouteNavigator.getWelfareDetailFragment()::class.java,bundle)
                    }
                }
            }
        }
    }

    override fun getCardError() {
    }

    override fun toApp(toAppResp: ToAppResp?) {
    }

    override fun loadMoreError(s: String?) {
        // Only "1" ends load-more. Any other value leaves the adapter untouched.
        when(s){
            "1"->{
                recommendAdapter!!.loadMoreEnd(true)
            }
        }
    }

}
