/*
 * Lists one category's articles ten at a time with pull-to-refresh and load-more, opening a tapped
 * article as a web page or a detail page. loadData asks HomePresenter for labels; onLabelsLoaded
 * takes the first label's id as categoryId and requests page 1, and showArticles then replaces or
 * appends records depending on whether a load-more is running. page and categoryId are shared by
 * the refresh and load-more listeners.
 */
package com.ld.dianquan.function.main;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.baidu.mobstat.StatService;
import com.ld.dianquan.R;
import com.ld.dianquan.base.view.BaseFragment;
import com.ld.dianquan.data.ArcitleRsp;
import com.ld.dianquan.data.HomeLableRsp;
import com.ld.dianquan.event.EventBus;
import com.ld.dianquan.mvp.presenter.BasePresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 首页tab
 */
public class HomeFragment extends BaseFragment implements HomeContract.HomeView {
    @BindView(R.id.rcy_home)
    RecyclerView rcyHome;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;

    private HomePresenter presenter;
    private HomeAdapter adapter;
    private int page = 1;
    private int categoryId;//首页的二级lableId

    /**
     * The category id travels under "id", which initView reads back as the starting categoryId.
     */
    public static HomeFragment newInstance(int id) {
        HomeFragment f = new HomeFragment();
        Bundle b = new Bundle();
        b.putInt("id", id);
        f.n(b);
        return f;
    }


    @Override
    protected void onFragmentReady() {
        super.onFragmentReady();
        addDisposable(EventBus
                .observe(4)
                .handle(o -> rcyHome.n(0))
                .subscribe());
    }

    @Override
    public void onLabelsLoaded(List<HomeLableRsp> lable) {
        //如果不存在二级目录
        if (lable == null || lable.size() == 0) {
            // With no labels categoryId keeps the argument value and no article request is made.
            return;
        }
        // The first label replaces the argument id, so later refreshes and load-more use it.
        categoryId = lable.get(0).id;
        presenter.requestArticles(10, 1, "RTEXT", categoryId);
    }

    @Override
    public void loadData() {
        presenter.requestLabels();
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_home;
    }

    @Override
    public BasePresenter createPresenter() {
        presenter = new HomePresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void initView() {

        Bundle b = y();
        if (b != null) {
            categoryId = b.getInt("id");
        }
        adapter = new HomeAdapter();
        rcyHome.setLayoutManager(new LinearLayoutManager(t()));
        rcyHome.setAdapter(adapter);

        adapter.setOnItemClickListener(((adapter, view, position) -> {
            ArcitleRsp.RecordsBean item = (ArcitleRsp.RecordsBean) this.adapter.getData().get(position);
            // linkType 1 opens item.content as a URL in WebFragment with type "5"; any other value
            // logs a home_article event and opens DetailFragment with the article id and type 1.
            if (item.linkType == 1) {//外链
                Bundle bundle = new Bundle();
                bundle.putString("url", item.content);
                bundle.putString("type", "5");
                openFragment("详情", WebFragment.class, bundle);
            } else {
                Map<String, String> map = new HashMap<>();
                map.put("文章ID", String.valueOf(item.id));
                StatService.onEvent(c(), "home_article", "首页_点击文章", 1, map);
                Bundle bundle = new Bundle();
                bundle.putInt("id", item.id);
                bundle.putInt("type", 1);
                openFragment("详情", DetailFragment.class, bundle);
            }
        }));
        adapter.setOnLoadMoreListener(() -> {
            // page is raised before the request, so the first load-more asks for page 2.
            page++;
            presenter.requestArticles(10, page, "RTEXT", categoryId);
        }, rcyHome);

        refresh.setOnRefreshListener(() -> {
            // Back to page 1 so the next load-more continues from page 2.
            page = 1;
            presenter.requestArticles(10, 1, "RTEXT", categoryId);
        });
    }

    @Override
    public void showArticles(ArcitleRsp rsp) {
        refresh.setRefreshing(false);
        // Not loading means a first page or refresh, whose records replace the list; e.g. 7
        // records replace the data and end load-more, since a full page holds 10.
        if (!adapter.isLoading()) {
            if (rsp == null || rsp.records == null || rsp.records.size() == 0) {
                adapter.loadMoreEnd();
                return;
            }
            if (rsp.records.size() < 10) {
                adapter.loadMoreEnd();
            }
            adapter.setNewData(rsp.records);
        } else {
            if (rsp != null && rsp.records != null) {
                // Null records are not added; the check below then ends load-more.
                adapter.addData(rsp.records);
            }
            // A full page of 10 allows another load-more; fewer, e.g. 4, ends it.
            if (rsp != null && rsp.records != null && rsp.records.size() >= 10) {
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
        }
    }

}
