/*
 * Lists the articles of one category with pull-to-refresh and paged loading. initData asks
 * HomePresenter for the categories, and getHomeLable takes the first category's id and requests
 * page 1. getArcitleList then either replaces the list or appends a page, depending on whether a
 * load-more is in progress. The refresh and load-more listeners share the page counter, and both
 * request 10 articles per page, the same count getArcitleList uses to decide that no pages remain.
 * Tapping an article opens either a web page or the detail screen.
 */
package com.ld.welfare;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.bean.ArcitleRsp;
import com.ld.projectcore.bean.RecommendCategoryRsp;
import com.ld.projectcore.event.RxBus;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.welfare.adapter.HomeAdapter;
import com.ld.welfare.web.WebFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseFragment implements IHomeView.view {


    private HomePresenter homePresenter;

    @BindView(2217)
    RecyclerView rcyHome;
    @BindView(2227)
    SwipeRefreshLayout refresh;

    private HomeAdapter homeAdapter;
    /**
     * Category id sent with each article request; it starts from the arguments, but getHomeLable
     * overwrites it with the first category's id.
     */
    private int id;
    /**
     * Last requested page, counted from one; load-more increments it and refresh resets it to 1.
     */
    private int page = 1;

    @Override
    public int getLayoutResId() {
        return R.layout.frag_home;
    }

    @Override
    public void configViews() {
        initRxBus();
        Bundle bundle = getArguments();
        if (bundle != null) {
            id = bundle.getInt("id");
        }


        homeAdapter = new HomeAdapter();

        rcyHome.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcyHome.setAdapter(homeAdapter);
        homeAdapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener) (adapter, view, position) -> {
            ArcitleRsp.RecordsBean recordsBean=homeAdapter.getData().get(position);
            // A linkType of 1 treats content as a URL and opens it in WebFragment with type "5".
            // Any other value opens DetailFragment by article id with type 1.
            if(recordsBean.linkType==1){
                Bundle bl = new Bundle();
                bl.putString("url", recordsBean.content);
                bl.putString("type", "5");
                jumpWithBundle("详情", WebFragment.class, bl);
            }else{

                Map<String,String> maps=new HashMap<>();
                maps.put("文章ID", String.valueOf(recordsBean.id));
                Bundle bl = new Bundle();
                bl.putInt( "id", recordsBean.id);
                bl.putInt( "type", 1);
                jumpWithBundle("详情", DetailFragment.class, bl);
            }
        });
        homeAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            // Increments before requesting, so the first load-more after page 1 asks for page 2.
            page += 1;
            homePresenter.getArcitleList(10, page, "RTEXT", id);
        });
        refresh.setOnRefreshListener(() -> {
            page = 1;
            homePresenter.getArcitleList(10, 1, "RTEXT", id);
        });

    }

    /**
     * Stores the id in the arguments, where configViews reads it back.
     */
    public static HomeFragment newInstance(int id) {
        HomeFragment homeFragment = new HomeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        homeFragment.setArguments(bundle);
        return homeFragment;
    }

    @Override
    public void initData() {

        homePresenter.getHomeLable();
    }

    @Override
    public RxPresenter bindRxPresenter() {
        homePresenter = new HomePresenter();
        homePresenter.attachView(this);
        return homePresenter;
    }


    @Override
    public void getArcitleList(ArcitleRsp arcitleList) {
        // Stops the refresh spinner on every reply, whether it came from a refresh, a load-more or
        // the first load.
        refresh.setRefreshing(false);
        if (homeAdapter.getLoadMoreModule().isLoading()) {
            if (arcitleList != null && arcitleList.records != null) {
                homeAdapter.addData(arcitleList.records);
            }
            // A short page ends paging: with 7 records the data is appended and loadMoreEnd is
            // called, while with 10 records loadMoreComplete allows another page.
            if (arcitleList == null || arcitleList.records == null || arcitleList.records.size() < 10) {
                homeAdapter.getLoadMoreModule().loadMoreEnd();
            } else {
                homeAdapter.getLoadMoreModule().loadMoreComplete();

            }


        } else {
            // An empty or missing first page keeps whatever the list already shows and only stops
            // further loading.
            if (arcitleList == null || arcitleList.records == null || arcitleList.records.size() == 0) {
                homeAdapter.getLoadMoreModule().loadMoreEnd();

                return;
            }

            // Fewer than 10 records on a first page also means there is no second page, but those
            // records are still shown.
            if (arcitleList.records.size() < 10) {
                homeAdapter.getLoadMoreModule().loadMoreEnd();

            }
            homeAdapter.setNewData(arcitleList.records);

        }


    }

    @Override
    public void getHomeLable(List<RecommendCategoryRsp> homeLableRsp) {
        // When no categories come back, no article request is made and the list stays empty.
        if (homeLableRsp != null && homeLableRsp.size() != 0) {
            id = homeLableRsp.get(0).id;

            homePresenter.getArcitleList(10, 1, "RTEXT", id);
        }


    }

    private void initRxBus() {
        // Each event delivered through RxBus.builder(4) scrolls the list back to the top; the
        // subscription is handed to addDisposable.
        addDisposable(RxBus.builder(4).onNext(rxEvent -> rcyHome.smoothScrollToPosition(0)).create());
    }
}
