/*
 * Lists the articles found for a search text, and shows a grid of games instead when a search
 * finds nothing. Pull-to-refresh and the adapter's load-more module both call getData, which
 * requests 10 articles at page mCurrent. getData replaces or appends the rows, then switches
 * between the result list and the empty image with the game grid. The fragment registers on the
 * default EventBus in onStart and unregisters in onDestroy, so while it is alive a
 * Touch_Like_Event carrying "Updata" triggers a fresh refresh. The search text arrives as the
 * fragment arguments set in newInstance.
 */
package com.ld.base.view.fragment.search;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ld.base.R;
import com.ld.base.adapter.InvitationAdapter;
import com.ld.game.adapter.search.SearchRecommendAdapter;
import com.ld.game.entry.SearchInfo;
import com.ld.base.network.ApiManager;
import com.ld.base.network.callback.DataCallback;
import com.ld.base.network.entry.GameInfoBean;
import com.ld.base.network.entry.NewArticleDataBean;
import com.ld.base.utils.DensityUtils;
import com.ld.base.view.activity.GameDetailActivity;
import com.ld.base.view.fragment.BasePageFragment;
import com.ld.base.widget.Touch_Like_Event;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.ld.game.constant.PageConfig;

public class InvitationFragment extends BasePageFragment {

    private InvitationAdapter mArticleAdapter;
    /**
     * 1-based page number for the next request; reset to 1 on refresh and incremented after each
     * non-null response.
     */
    private int mCurrent = 1;
    private SmartRefreshLayout refreshLayout;
    private static Bundle bundle;
    private LinearLayout all_tuijian;
    private RecyclerView search_recommend_rv;
    @Override
    public int setLayoutId() {
        return R.layout.recycler_invitation_layout;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times during the fragment's life, and EventBus throws when the same
        // subscriber is registered twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initView() {
        // Clears the pageCache held by DensityUtils each time the view is built.
        DensityUtils.pageCache.clear();
        RecyclerView recyclerView = (RecyclerView) findView(R.id.content_recycler);
        search_recommend_rv = (RecyclerView) findView(R.id.search_recommend_rv);
        refreshLayout = (SmartRefreshLayout) findView(R.id.refreshLayout);
        all_tuijian = (LinearLayout) findView(R.id.all_tuijian);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mArticleAdapter = new InvitationAdapter(getActivity());
        recyclerView.setAdapter(mArticleAdapter);
        mArticleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view,
                                    int position) {

                NewArticleDataBean.Records records = mArticleAdapter.getData().get(position);
                // Opens the article details page with a fixed title and the record id as a string.
                jumpPage(PageConfig.ARTICLE_DETAILS_PAGE, "帖子详情", 100, records.id + "");
            }
        });
        mArticleAdapter.setOnChooseClickListener(new InvitationAdapter.ChooseClickListener() {
            @Override
            public void onChooseClick(int position, View item, NewArticleDataBean.Records records) {
                // Only the comment area has an action here: it opens the detail page scrolled to
                // the comments.
                if (item.getId() == R.id.layout_comment){
                    jumpArticleDetailPageSlideToComment("活动详情", mArticleAdapter.getData().get(position).id + "", true, null);
                }else if (item.getId() == R.id.share_button) {

                }

            }
        });

        // Paging is driven by the adapter's load-more module, not by the SmartRefreshLayout, so
        // getData reports end and failure states to that module.
        mArticleAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getData(false);
            }
        });
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Goes back to page 1 and clears the refreshCache in DensityUtils before the first
                // page is fetched again.
                mCurrent = 1;
                DensityUtils.refreshCache.clear();
                getData(true);
            }
        });
    }





    @Subscribe
    public void onUserEvent(Touch_Like_Event event) {
        // Null messages and any text other than exactly "Updata" are ignored.
        if (event.getMsg() != null) {
            if (event.getMsg().equals("Updata")) {
                refreshLayout.autoRefresh();
            }
        }
    }


    public void getData(boolean isRefresh) {
        // The fixed default applies only when the fragment has no arguments; with arguments but no
        // search_text key, getString returns null and null is sent.
        String searchText = "小白";
        Bundle args = getArguments();
        if (args != null) {
            searchText = args.getString("search_text");
        }

        // The 10 here is the batch size that the size check below depends on.
        ApiManager.getInstance().searchByType(this, searchText, mCurrent, 0, 10, "ARTICLE", new DataCallback<NewArticleDataBean>() {
            @Override
            public void callback(NewArticleDataBean data) {
                // A null response or null records counts as a failure. The refresh ends
                // unsuccessful, or load-more is marked failed so it can be retried, and mCurrent
                // stays unchanged.
                if (data == null || data.records == null) {
                    showEmptyImageView(R.drawable.search_empty_img);
                    initSearchRecommendData();
                    if (isRefresh) {
                        refreshLayout.finishRefresh(false);
                    } else {
                        mArticleAdapter.getLoadMoreModule().loadMoreFail();
                    }
                } else {
                    if (isRefresh) {
                        mArticleAdapter.setNewInstance(data.records);
                        refreshLayout.finishRefresh(true);
                    } else {
                        mArticleAdapter.addData(data.records);
                        // Example: a load-more that returns 7 records ends paging, while 10
                        // records leaves it open for the next page.
                        if (data.records.size() < 10) {
                            mArticleAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            mArticleAdapter.getLoadMoreModule().loadMoreComplete();
                        }

                    }
                    // After a successful refresh mCurrent is 2, so the next load-more asks for the
                    // second page.
                    mCurrent++;
                    // Only a refresh with zero records shows the empty state; an empty load-more
                    // page keeps the rows already shown and hides the game grid.
                    if (isRefresh && data.records.size() == 0) {
                        showEmptyImageView(R.drawable.search_empty_img);
                        initSearchRecommendData();
                    } else {
                        all_tuijian.setVisibility(View.GONE);
                        hideEmptyImageView();
                    }
                }
            }
        });


    }
    private void initSearchRecommendData() {
        all_tuijian.setVisibility(View.VISIBLE);
        // Each call builds a new 3-column grid and adapter, replacing any earlier one.
        search_recommend_rv.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        SearchRecommendAdapter searchRecommendAdapter = new SearchRecommendAdapter();
        search_recommend_rv.setAdapter(searchRecommendAdapter);
        searchRecommendAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                SearchInfo.GameInfo game = searchRecommendAdapter.getData().get(position);
                // No bean is passed, only the game id, because these rows are SearchInfo.GameInfo
                // rather than GameInfoBean.
                GameDetailActivity.jumpDetailsActivity(getActivity(), null, game.id);
            }
        });
        // Fetches a game list with fixed arguments; it fills the grid asynchronously after the
        // area has been made visible.
        ApiManager.getInstance().getGameList(this, 40083, 0, 6, new DataCallback<List<GameInfoBean>>() {
            @Override
            public void callback(List<GameInfoBean> gameInfoBeanList) {
                // A null list leaves the grid empty. Gson maps fields by name, so any GameInfoBean
                // field with no match in SearchInfo.GameInfo is dropped.
                if (gameInfoBeanList != null) {
                    // the game library's recommendation rows (on its search beans): the same fields, carried over
                    searchRecommendAdapter.setNewInstance(new Gson().fromJson(new Gson().toJson(gameInfoBeanList),
                            new TypeToken<List<SearchInfo.GameInfo>>() { }.getType()));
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

    /**
     * The search text is stored both as the fragment's arguments, which getData reads, and in the
     * static bundle.
     */
    public static InvitationFragment newInstance(String searchText) {

        InvitationFragment fragment = new InvitationFragment();
        // bundle is static, so each call overwrites the single shared reference; every fragment
        // still keeps its own Bundle through setArguments.
        bundle = new Bundle();
        bundle.putString("search_text", searchText);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onStart, so onUserEvent no longer reaches refreshLayout
        // once the fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }

}
