package com.ld.recommend

import android.os.Bundle
import android.view.LayoutInflater

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ld.projectcore.base.presenter.BasePresenter
import com.ld.projectcore.base.view.BaseFragment
import com.ld.projectcore.base.view.BaseView2
import com.ld.projectcore.bean.CardRsp
import com.ld.projectcore.bean.GameClassifyRsp
import com.ld.projectcore.bean.RecommendRsp
import com.ld.projectcore.bean.TypelistRsp
import com.ld.projectcore.router.AppNavigator
import com.ld.projectcore.utils.ToastUtils
import com.ld.projectcore.view.BaseRefreshHeader
import com.ld.recommend.adapter.HorizontalImgAdapter
import com.ld.recommend.adapter.MyGameAdapter
import com.ld.recommend.adapter.RecommendNewAdapter
import com.ld.recommend.presenter.RecommendPresenter
import kotlinx.android.synthetic.main.frag_recommend.*

class RecommendNewFragment : BaseFragment(),BaseView2,RecommendContract.GameClassifyView {

    private var recommendAdapter:RecommendNewAdapter?=null

    private var horizontalAdapter:HorizontalImgAdapter?=null

    private var presenter:RecommendPresenter?=null

    private var myGameAdapter:MyGameAdapter?=null

    private var myGameRecycler:RecyclerView?=null

    private val imageUrls = ArrayList<String>()

    override fun getLayoutId(): Int = R.layout.frag_recommend

    override fun createPresenter(): BasePresenter<*>?{
        presenter=RecommendPresenter()
        presenter!!.attachView(this)
        return presenter as BasePresenter<*>
    }

    override fun initViews() {
        bindProgressLayout(progress_layout,this)

        recommendAdapter= RecommendNewAdapter()
        rcy_recommend.layoutManager=LinearLayoutManager(activity)
        recommendAdapter?.bindToRecyclerView(rcy_recommend)
        refresh.setRefreshHeader(BaseRefreshHeader(mContext))
        // A pull refresh reloads both the list and the banner cards, the same pair that onReload
        // requests.
        refresh.setOnRefreshListener{
            presenter!!.loadRecommend()
            presenter!!.loadCards("AD","GAME",true)
        }

        recommendAdapter?.setOnLoadMoreListener({
            // The next page starts one past the rows already loaded; the 6 and 10 are passed as
            // given, and 10 matches the full-page threshold in showMoreList.
            presenter?.loadMore(6,recommendAdapter!!.data.size+1,10)
        },rcy_recommend)

        initHeader()

        recommendAdapter?.setItemClickListener { adapter, _, position ->
            val item = adapter.data[position] as TypelistRsp.GamelistBean

            NewGameDetailsActivity.start(baseActivity,item.id)
        }

        recommendAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            val bundle= Bundle()
            // Child clicks treat the row as a whole TypelistRsp, while item clicks above cast the
            // same row to GamelistBean.
            val rsp= adapter!!.data[position] as TypelistRsp
            when(view.id){
                R.id.more->{
                    val title=rsp.list_title
                    bundle.putInt("typeId", rsp.id)
                    startFragment(title,GameClassifyListFragment::class.java,bundle)
                }
                R.id.rl_game->{
                    NewGameDetailsActivity.start(baseActivity,rsp.data.id)
                }
            }
        }
    }

    override fun onRefresh() {
        refresh.h()
    }

    override fun onNoData() {

    }

    override fun showError(s: String?) {
        super.showError(s)
        refresh.c()
    }

    override fun onReload() {
        presenter?.loadRecommend()

        presenter?.loadCards("AD","GAME",true)
    }

    override fun hideLoading() {

    }

    private fun initHeader(){
        val headerView= LayoutInflater.from(baseActivity).inflate(R.layout.item_home_header,rcy_recommend,false)
        val rcyBanner=headerView.findViewById<RecyclerView>(R.id.rcy_banner)

        rcyBanner.layoutManager=LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false)

        // The two numbers are passed to the banner adapter unchanged.
        horizontalAdapter= HorizontalImgAdapter(135,240)

        horizontalAdapter?.bindToRecyclerView(rcyBanner)

        // Any earlier header is removed first so a second call does not stack two headers.
        recommendAdapter?.removeAllHeaderView()
        recommendAdapter?.addHeaderView(headerView)
        rcy_recommend.smoothScrollToPosition(0)


        myGameRecycler = headerView.findViewById(R.id.rcy_my_game)

        myGameRecycler?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        myGameAdapter = MyGameAdapter()

        myGameAdapter?.bindToRecyclerView(myGameRecycler)
        myGameAdapter?.setOnItemClickListener{
                adapter, _, position ->
            val item = adapter.data[position] as GameClassifyRsp.RecordsBean
            NewGameDetailsActivity.start(baseActivity,item.id)
        }

    }

    override fun showRecommend(rsp: RecommendRsp?) {
        refresh.c()
        if(rsp==null){
            // A null response ends paging so the footer stops asking for more; the existing list
            // is left as it is.
            recommendAdapter!!.loadMoreEnd(true)
            return
        }
        recommendAdapter?.setNewData(rsp.typelist)
    }

    override fun showMoreList(list: MutableList<TypelistRsp>?) {
        // Results that arrive when no load-more is in progress are dropped, so a late page cannot
        // append after a refresh has replaced the data.
        if(recommendAdapter!!.isLoading){
            if(list!=null){
                recommendAdapter?.addData(list)
            }
            // A page of fewer than 10 rows, or a null list, is taken as the last page and ends
            // paging; exactly 10 or more keeps it open.
            if(list!=null&&list.size>=10){
                recommendAdapter?.loadMoreComplete()
            }else{
                recommendAdapter?.loadMoreEnd(true)
            }
        }
    }

    override fun showLoading() {
    }

    override fun showCards(cardRspList: MutableList<CardRsp>) {
        if (cardRspList.isNotEmpty()) {
            // The banner list is rebuilt only for a non-empty response; an empty one leaves the
            // previous banners on screen.
            imageUrls.clear()
            var path = ""
            cardRspList.forEach {
                path = it.img
                imageUrls.add(path)
            }
            horizontalAdapter?.setNewData(imageUrls)
            // The listener reads cardRspList by position, so it must be replaced together with the
            // image list to keep the indexes aligned.
            horizontalAdapter?.setOnItemClickListener { adapter, view, position ->
                val bundle= Bundle()
                when(cardRspList[position].linkType){
                    1->{
                        bundle.putString("url",cardRspList[position].url)
                        bundle.putInt("id",cardRspList[position].id)
                        startFragment("详情", AppNavigator.webFragment()::class.java,bundle)
                    }
                    2->{
                    }
                    3->{
                        // For type 3 the url must be a whole number; anything else is caught and
                        // shown as a toast instead of crashing.
                        try {
                            AppNavigator.open(cardRspList[position].url.toInt())
                        } catch (e:Exception){
                            e.printStackTrace()
                            ToastUtils.show("参数有误")
                        }
                    }
                    4->{
                        // For type 4 the url is also parsed as a number, but without a catch, so a
                        // non-numeric value throws here.
                        bundle.putInt("id",cardRspList[position].url.toInt())
                        bundle.putInt("type",1)
                        startFragment("详情", AppNavigator.detailFragment()::class.java,bundle)
                    }
                }
            }
        }
    }

    override fun onLoadMoreEnd(s: String?) {
        when(s){
            "1"->{
                recommendAdapter!!.loadMoreEnd(true)
            }
        }
    }

}
