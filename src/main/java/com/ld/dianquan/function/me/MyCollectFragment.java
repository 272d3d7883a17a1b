/*
 * Shows the signed-in user's collected articles and videos in a swipe-to-refresh list that loads
 * 10 records per page. requestData and pull-to-refresh ask CollectPresenter for page 1, and
 * scrolling to the end asks for the next page. Every reply comes back through onCollectLoaded,
 * which uses the adapter's loading state to choose between replacing and appending rows. Tapping a
 * row opens DetailFragment with the record id and type 1 for RTEXT or 2 for VIDEO.
 */
package com.ld.dianquan.function.me;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ld.dianquan.R;
import com.ld.dianquan.base.view.BaseFragment;
import com.ld.dianquan.data.ArcitleRsp;
import com.ld.dianquan.function.main.DetailFragment;
import com.ld.dianquan.mvp.presenter.BasePresenter;

import sdk.user.account.api.AccountApi;

public class MyCollectFragment extends BaseFragment implements CollectContract.CollectView {

    @BindView(R.id.rcy_collect)
    RecyclerView rcyCollect;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    private MyCollectAdapter adapter;
    private CollectPresenter presenter;
    AccountApi userInfoHolder;
    /*当前页*/
    private int currentPage = 1;

    /**
     * The adapter's isLoading flag tells a load-more reply apart from a first-page or refresh
     * reply, so this method needs no page argument; the refresh spinner is stopped in both cases.
     */
    @Override
    public void onCollectLoaded(ArcitleRsp data) {
        refresh.setRefreshing(false);
        // First page or refresh: a null or empty reply ends paging. Fewer than 10 records, for
        // example 7, also calls loadMoreEnd before the list is replaced.
        if (!adapter.isLoading()) {
            if (data == null || data.records == null || data.records.size() == 0) {
                if (data != null && data.records != null) {
                    adapter.setNewData(data.records);
                }
                adapter.loadMoreEnd();
                return;
            }
            if (data.records.size() < 10) {
                //数据全部加载完毕
                adapter.loadMoreEnd();
            }
            adapter.setNewData(data.records);
        } else {
            // Load-more: records are appended. A full page of 10 keeps the footer ready for the
            // next page, while a short or missing page, for example 4 records on page 3, ends
            // paging.
            if (data != null && data.records != null) {
                adapter.addData(data.records);
            }
            if (data == null || data.records == null || data.records.size() < 10) {
                //数据全部加载完毕
                adapter.loadMoreEnd();
            } else {
                //成功获取更多数据
                adapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void requestData() {
        // The arguments are page size, page number and user id, matching the other calls to
        // loadCollects.
        presenter.loadCollects(10, 1, userInfoHolder.getUserInfo().userId);
    }

    @Override
    public BasePresenter createPresenter() {
        // The presenter is attached to this view before it is returned, so its replies can reach
        // onCollectLoaded.
        presenter = new CollectPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void initView() {
        userInfoHolder = new AccountApi();
        rcyCollect.setLayoutManager(new LinearLayoutManager(c()));
        // The list starts empty, and rows arrive only through onCollectLoaded.
        adapter = new MyCollectAdapter(null);
        rcyCollect.setAdapter(adapter);
        // currentPage is incremented before each load-more request, so page 2 is asked for first,
        // and the refresh listener below resets it to 1.
        adapter.setOnLoadMoreListener(() -> {
            currentPage++;
            presenter.loadCollects(10, currentPage, userInfoHolder.getUserInfo().userId);
        }, rcyCollect);
        refresh.setOnRefreshListener(() -> {
            currentPage = 1;
            presenter.loadCollects(10, 1, userInfoHolder.getUserInfo().userId);
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener's adapter parameter hides the field, so the field is named
                // explicitly to read the tapped record.
                ArcitleRsp.RecordsBean item = MyCollectFragment.this.adapter.getData().get(position);
                Bundle bundle = new Bundle();
                // Tapping a record of any type other than RTEXT or VIDEO does nothing.
                if (item.type.equals("RTEXT")) {
                    bundle.putInt("id", item.id);
                    bundle.putInt("type", 1);
                    startFragment("详情",DetailFragment.class,bundle);
                } else if (item.type.equals("VIDEO")) {
                    bundle.putInt("id", item.id);
                    bundle.putInt("type", 2);
                    startFragment("详情",DetailFragment.class,bundle);
                }
            }
        });
    }

    @Override
    public void w0() {
        super.w0();
        cn.jzvd.v.K();
        cn.jzvd.v.H();
    }

    @Override
    public void x0() {
        super.x0();
        cn.jzvd.v.I();
    }

    @Override
    public void a(boolean hidden) {
        if (hidden) {
            cn.jzvd.v.K();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_my_collect;
    }
}
