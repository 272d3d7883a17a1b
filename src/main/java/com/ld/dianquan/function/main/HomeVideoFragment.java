/*
 * Shows the home video feed: pages of 10 "VIDEO" records from HomePresenter go into
 * HomeVideoAdapter, pull-to-refresh reloads page 1 and load-more asks for the next page. Playback
 * follows visibility: when scrolling stops on Wi-Fi the first fully visible player starts, a row
 * scrolled away releases the current player unless it is full screen, and hiding the tab pauses
 * and releases all players. RxBus event 4 scrolls back to the top, and a row tap records a
 * statistics event and opens the detail page with type 2.
 */
package com.ld.dianquan.function.main;

import android.graphics.Rect;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.Unbinder;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.baidu.mobstat.StatService;
import com.blankj.utilcode.util.NetworkUtils;
import com.ld.dianquan.R;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.bean.ArcitleRsp;
import com.ld.projectcore.bean.RecommendCategoryRsp;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.event.RxBus;
import com.ld.projectcore.login.UserSession;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.welfare.DetailFragment;
import com.ld.welfare.HomePresenter;
import com.ld.welfare.IHomeView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页视频 frag
 */
public class HomeVideoFragment extends BaseFragment implements IHomeView.view {
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.rcy_video)
    RecyclerView rcyVideo;

    private HomePresenter presenter;
    private HomeVideoAdapter adapter;
    Unbinder unbinder;
    /**
     * Page number of the most recent request, starting at 1; load-more raises it and refresh sets
     * it back to 1.
     */
    private int currentPage = 1;
    private AccountApiImpl userSession;
    private LinearLayoutManager layoutManager;
    /**
     * Updated in onScrolled; visibleItemCount holds last minus first, so rows 3 to 5 on screen
     * give 2.
     */
    public int firstVisibleItem = 0, visibleItemCount = 0, lastVisibleItem = 0;

    /**
     * Cleared after the first auto-start in setUserVisibleHint and not set again here, so that
     * start happens once per fragment instance.
     */
    boolean autoPlayPending = true; // 首次可见时自动播放的标志
    private void onCreateData() {
        addDisposable(RxBus.builder(4).onNext(o -> rcyVideo.smoothScrollToPosition(0)).create());
    }

    @Override
    public void initData() {
        // The first page of 10 video records; the reply arrives in getArcitleList.
        presenter.getArcitleList(10, 1, "VIDEO", null);
    }

    @Override
    public RxPresenter bindRxPresenter() {
        presenter = new HomePresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void configViews() {
        onCreateData();
        userSession = AccountApiImpl.getInstance();
        adapter = new HomeVideoAdapter();
        layoutManager = new LinearLayoutManager(getBaseActivity());
        rcyVideo.setLayoutManager(layoutManager);
        rcyVideo.setAdapter(adapter);
        // The user id goes into the event map only when logged in; the video id is always sent,
        // then the detail page opens with the record's id and type 2.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            ArcitleRsp.RecordsBean item = (ArcitleRsp.RecordsBean) adapter.getData().get(position);
            Map<String, String> map = new HashMap<>();
            if (userSession.isLogin()) {
                map.put("用户id", UserSession.getInstance().getUserId());
            }
            map.put("视频id", String.valueOf(item.id));
            StatService.onEvent(getBaseActivity(), "home_video", "首页_点击视频", 1, map);
            Bundle bundle = new Bundle();
            bundle.putInt("id", item.id);
            bundle.putInt("type", 2);
            jumpWithBundle("详情",DetailFragment.class,bundle);
        });
        // Tapping the voice icon flips the record's flag and rebinds all rows, so the icon and the
        // player's silence mode are set again from the flag.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            ArcitleRsp.RecordsBean item = (ArcitleRsp.RecordsBean) adapter.getData().get(position);
            switch (view.getId()) {
                case R.id.voice:
                    item.isSilence = !item.isSilence;
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        });

        // The page number is raised before the request: after a refresh the first load-more asks
        // for page 2.
        adapter.setOnLoadMoreListener(() -> {
            currentPage++;
            presenter.getArcitleList(10, currentPage, "VIDEO", null);
        }, rcyVideo);
        refresh.setOnRefreshListener(() -> {
            // A pull-to-refresh reloads page 1 and resets currentPage, so the next
            // load-more continues from page 2.
            currentPage = 1;
            presenter.getArcitleList(10, 1, "VIDEO", null);
        });
        // 子项中的视频是当前播放的视频且未全屏时，释放播放
        rcyVideo.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // When a detached row's player matches the current media, the current player is
                // released unless it is full screen.
                Jzvd player = (Jzvd) view.findViewById(R.id.videos);
                // Skips rows without a player, the case with no current player, and players that
                // were never given a source.
                if (player != null && Jzvd.CURRENT_JZVD != null && player.jzDataSource != null) {
                    // Rows are recycled, so the match is by URL: only a row showing the current
                    // player's media can release it.
                    if (player.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                        Jzvd player1 = Jzvd.CURRENT_JZVD;
                        if (player1 != null && player1.screen != Jzvd.SCREEN_FULLSCREEN) {
                            Jzvd.releaseAllVideos();
                        }
                    }
                }
            }

            @Override
            public void onChildViewAttachedToWindow(View view) {

            }
        });

        rcyVideo.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // State 0 is SCROLL_STATE_IDLE; auto-play runs only once scrolling has stopped and
                // only on Wi-Fi.
                if (newState == 0 && NetworkUtils.getNetworkType() == NetworkUtils.NetworkType.NETWORK_WIFI) {
                    autoPlayFirstVisible(recyclerView);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (firstVisibleItem == layoutManager.findFirstVisibleItemPosition()) { //RecyclerView滚动时会多次回调onScrolled，增加这个判断避免不必要的检查
                    return;
                }
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                visibleItemCount = lastVisibleItem - firstVisibleItem;

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses and resumes the current player together with the fragment.
        Jzvd.goOnPlayOnPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Jzvd.goOnPlayOnResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);
        if (!isVisible) {
            Jzvd.goOnPlayOnPause();
            Jzvd.releaseAllVideos();
        } else if (autoPlayPending && adapter != null && adapter.getData().size() > 0 && rcyVideo.getChildAt(0) != null && NetworkUtils.getNetworkType() == NetworkUtils.NetworkType.NETWORK_WIFI) {
            // Child 0 is the top attached row on screen, which is not always adapter position 0.
            JzvdStd player = rcyVideo.getChildAt(0).findViewById(R.id.videos);
            player.startVideo();
            autoPlayPending = false;
        }

    }

    /**
     * Walks attached rows top to bottom and stops at the first whose player is wholly visible,
     * where the local visible rect runs from 0 to the player's full height. For a player 600 high,
     * a rect of 0 to 600 counts and 0 to 400 does not. That player starts only if idle or
     * finished, so a playing one keeps going; when no row qualifies, all players are released.
     */
    void autoPlayFirstVisible(RecyclerView view) {
        int childCount = view == null ? 0 : view.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (view != null && view.getChildAt(i) != null && view.getChildAt(i).findViewById(R.id.videos) != null) {
                JzvdStd player = (JzvdStd) view.getChildAt(i).findViewById(R.id.videos);
                Rect rect = new Rect();
                player.getLocalVisibleRect(rect);
                int videoheight = player.getHeight();
                if (rect.top == 0 && rect.bottom == videoheight) {
                    if (player.state == Jzvd.STATE_NORMAL || player.state == Jzvd.STATE_AUTO_COMPLETE) {
                        player.startVideo();
                    }
                    return;
                }
            }
        }
        Jzvd.releaseAllVideos();
    }


    @Override
    public void getHomeLable(List<RecommendCategoryRsp> labels) {

    }

    @Override
    public void getArcitleList(ArcitleRsp articles) {
        // The refresh spinner is stopped on every reply, whether it came from refresh, the first
        // load or load-more.
        refresh.setRefreshing(false);
        // When no load-more is running, the reply replaces the list (first load or refresh); fewer
        // than 10 records, or none, marks the end so the footer shows no more data.
        if (!adapter.isLoading()) {
            if (articles != null && articles.records != null &&articles.records.size() != 0) {
                if (articles.records.size() < 10) {
                    adapter.loadMoreEnd(false);//添加这一句，上拉后，没有数据时，底部会提示，没有更多数据。
                }
                adapter.setNewData(articles.records);
            } else {
                adapter.loadMoreEnd(false);
            }
        } else {
            // During load-more the records are appended; 10 or more lets another page be
            // requested, while fewer (say 7) or a null reply ends paging.
            if (articles != null) {
                adapter.addData(articles.records);
            }
            if (articles != null && articles.records != null && articles.records.size() >= 10) {
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd(false); //加载更多结束，没有更多数据
            }
        }

    }

    @Override
    public int getLayoutResId() {
        return R.layout.frag_home_video;
    }

    public void onVisibilityChanged(boolean visible) {

    }
}
