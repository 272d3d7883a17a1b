/*
 * Shows cards for mUrl and mAboutId with RecyclerDefaultNewCardAdapter, fetched through
 * ApiManager.getModuleDataByUrl with page as the offset and size as the count. A refresh resets
 * page to 0 and replaces the cards with the response's imgs, while load-more appends them. Both
 * advance page by size when imgs is non-empty. Tapping a card passes its target type, related id,
 * target url and title to JumpUtils for navigation.
 */
package com.ld.base.view.fragment.more;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ld.base.R;
import com.ld.base.adapter.RecyclerDefaultNewCardAdapter;
import com.ld.base.network.ApiManager;
import com.ld.base.network.callback.DataCallback;
import com.ld.base.network.entry.CardBean;
import com.ld.base.network.entry.RecommendDataBean;
import com.ld.base.utils.JumpUtils;
import com.ld.base.view.fragment.BasePageFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class UpdataMoreFragment extends BasePageFragment {

    private RecyclerDefaultNewCardAdapter mAdapter;
    private SmartRefreshLayout refreshLayout;
    private int page = 0;
    private int size = 2000;


    @Override
    public int setLayoutId() {
        return R.layout.recycler_new_layout;
    }

    @Override
    public void initView() {
        this.recyclerView = findView(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(this.getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        this.recyclerView.setLayoutManager(manager);
        this.refreshLayout = findView(R.id.refreshLayout);
        this.mAdapter = new RecyclerDefaultNewCardAdapter(null, 0);
        recyclerView.setAdapter(mAdapter);

        refreshLayout.autoRefresh();
        // Load-more does not start by itself when the list reaches its end; the user has to pull
        // up explicitly.
        refreshLayout.setEnableAutoLoadMore(false);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 0;
                getData(true);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getData(false);
            }
        });
        //点击item
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                CardBean cardBean = mAdapter.getData().get(position);
                // Where the tap leads depends entirely on the card's targetType and the values
                // passed with it.
                JumpUtils.Instances.jump(getContext(), cardBean.targetType, cardBean.relateId, cardBean.targetUrl, cardBean.title);
            }
        });
    }

    private void getData(Boolean refresh) {
        ApiManager.getInstance().getModuleDataByUrl(getActivity(), mUrl, mAboutId, page, size, new DataCallback<RecommendDataBean.DataDTO>() {
            @Override
            public void callback(RecommendDataBean.DataDTO data) {
                refreshLayout.finishRefresh();
                // A response with null or empty imgs leaves the list and page unchanged.
                if (data != null && data.imgs != null && data.imgs.size() > 0) {
                    if (refresh) {
                        mAdapter.setNewInstance(data.imgs);
                        refreshLayout.finishRefresh();
                    } else {//加载更多
                        // Fewer images than size means there are no more. In this branch the
                        // images are appended to the adapter.
                        mAdapter.addData(data.imgs);
                        if (data.imgs.size() < size) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }
                    // Example: after a refresh page is 2000. A load-more then asks from 2000 and
                    // leaves page at 4000. If it returned 2000 cards more loads stay allowed; if
                    // it returned 150, paging ends.
                    page += size;
                } else if (!refresh) {
                    // On load-more an empty reply ends the load normally, so pulling up again asks
                    // for the same page.
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v, int id) {

    }


}
