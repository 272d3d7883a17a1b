/*
 * Shows a two-column grid of subjects with pull-to-refresh and load-more, both driven by a
 * SmartRefreshLayout. Both gestures call getData, which picks one of two ApiManager requests
 * depending on whether the inherited mUrl is set. It then feeds the result into
 * XiaobianListGameAdapter, replacing the rows on refresh and appending them on load-more. The
 * fields page, size and aboutId are shared state between these callbacks: page is the request
 * offset, size is the batch size, and aboutId is the value handed to SpecialSubjectActivity when a
 * cell is tapped.
 */
package com.ld.base.view.fragment.more;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ld.base.R;
import com.ld.base.adapter.XiaobianListGameAdapter;
import com.ld.base.network.ApiManager;
import com.ld.base.network.callback.DataCallback;
import com.ld.base.network.entry.RecommendDataBean;
import com.ld.base.view.activity.SpecialSubjectActivity;
import com.ld.base.view.fragment.BasePageFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class XiaoBianMoreFragment extends BasePageFragment {

    /**
     * Batch size sent with every request; a load-more batch shorter than this marks the end of the
     * list.
     */
    private int size = 2000;
    /**
     * Advances by size after every non-empty response, so it counts items rather than pages: 0 for
     * the first request, 2000 after it, 4000 after the next.
     */
    private int page = 0;

    private XiaobianListGameAdapter mAdapter;

    private SmartRefreshLayout refreshLayout;

    /**
     * Stays empty until the first non-empty response; the subject-list branch copies it from the
     * response, the mUrl branch from mCardType.
     */
    private String aboutId = "";

    @Override
    public int setLayoutId() {
        return R.layout.recycler_new_layout;
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) findView(R.id.recycler_view);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout = (SmartRefreshLayout) findView(R.id.refreshLayout);

        mAdapter = new XiaobianListGameAdapter(null);
        recyclerView.setAdapter(mAdapter);

        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts from offset 0 so the replaced list begins with the first
                // subject again.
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
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The position indexes the adapter's current data, which holds the SubjectsDTO
                // rows from the latest responses.
                RecommendDataBean.DataDTO.SubjectsDTO subjectsDTO = mAdapter.getData().get(position);
                int subjectId = subjectsDTO.id;
                SpecialSubjectActivity.jumpDetailsActivity(getContext(), aboutId, subjectId);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v, int id) {

    }

    private void getData(Boolean isRefresh) {
        // With no mUrl the subject list endpoint is queried by mAboutId; otherwise the data is
        // fetched from mUrl.
        if (mUrl == null) {
            ApiManager.getInstance().getSubjectList(getActivity(), mAboutId + "", page, size, "subject", new DataCallback<List<RecommendDataBean.DataDTO>>() {
                @Override
                public void callback(List<RecommendDataBean.DataDTO> subjects) {
                    // The refresh indicator is stopped first in every outcome, including null or
                    // empty responses.
                    refreshLayout.finishRefresh();
                    if (subjects != null && subjects.size() > 0) {
                        // Only the first DataDTO in the list is used: its subjects fill the grid
                        // and its aboutid is kept for clicks.
                        aboutId = subjects.get(0).aboutid;
                        if (isRefresh) {
                            mAdapter.setNewInstance(subjects.get(0).subjects);
                            refreshLayout.finishRefresh();
                        } else {
                            mAdapter.addData(subjects.get(0).subjects);
                            // Example: a load-more that returns 150 subjects, fewer than 2000,
                            // disables further loading; exactly 2000 leaves it enabled.
                            if (subjects.get(0).subjects.size() < size) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        }

                        page += size;
                    } else {
                        // On a null or empty response, load-more is ended without marking "no more
                        // data" and page stays unchanged, so the next attempt repeats the same
                        // offset.
                        refreshLayout.finishLoadMore();
                    }
                }
            });

        } else {
            ApiManager.getInstance().getSubjectDataByUrl(getActivity(), mUrl, mAboutId, page, size, new DataCallback<RecommendDataBean.DataDTO>() {
                @Override
                public void callback(RecommendDataBean.DataDTO subjects) {
                    refreshLayout.finishRefresh();
                    // This endpoint returns a single DataDTO, so both it and its subjects list
                    // must be non-null and non-empty before use.
                    if (subjects != null && subjects.subjects != null && subjects.subjects.size() > 0) {
                        aboutId = mCardType;
                        if (isRefresh) {
                            mAdapter.setNewInstance(subjects.subjects);
                            refreshLayout.finishRefresh();
                        } else {
                            mAdapter.addData(subjects.subjects);
                            if (subjects.subjects.size() < size) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        }

                        page += size;
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                }
            });

        }
    }
}
