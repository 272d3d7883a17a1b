/*
 * Shows videos found for a search term in a list, and auto-plays the first fully visible video
 * when scrolling stops on Wi-Fi. configViews reads the term from the arguments, then sets up the
 * list, its click handlers and the scroll and detach listeners. initData asks SearchVideoPresenter
 * for results, which come back through getVideo. Playback goes through Jzvd's static current
 * player, and all videos are released when a detached row holds it, when the fragment is hidden,
 * or when no fully visible video is found. firstPlay lets the first row start once when the
 * fragment first becomes visible.
 */
package com.ld.dianquan.function.main.search;

import android.graphics.Rect;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.Unbinder;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.ld.dianquan.R;
import com.ld.projectcore.base.view.BaseFragment;
import com.blankj.utilcode.util.NetworkUtils;
import com.ld.projectcore.bean.ArcitleRsp;
import com.ld.projectcore.event.EventBus;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.welfare.DetailFragment;
import com.ld.dianquan.function.main.HomeVideoAdapter;
import com.ld.projectcore.base.presenter.RxPresenter;

public class SearchVideoFragment extends BaseFragment implements ISearchVideoView.view {
    @BindView(R.id.rcy_search_video)
    RecyclerView rcySearchVideo;

    /**
     * Shared across instances like the gift tab; configViews reads the id from the fragment's own
     * arguments instead.
     */
    private static Bundle arguments;

    String searchId;

    Unbinder unbinder;

    private SearchVideoPresenter presenter;

    private HomeVideoAdapter adapter;

    private LinearLayoutManager layoutManager;

    /**
     * Scroll-tracking positions updated in onScrolled; firstVisible also serves as the change
     * check there.
     */
    public int firstVisible = 0;

    public int visibleCount = 0;

    public int lastVisible = 0;

    /**
     * Stays true until the first autoplay in setUserVisibleHint succeeds.
     */
    boolean firstPlay = true;

    public static SearchVideoFragment newInstance(String id) {
        SearchVideoFragment instance;
        instance = new SearchVideoFragment();
        arguments = new Bundle();
        arguments.putString("id", id);
        instance.setArguments(arguments);
        return instance;
    }

    private void subscribeData() {
        addDisposable(EventBus.newBuilder(3).onNext(obj -> {
                    if (obj instanceof String) {
                        String param = (String) obj;
                    }
                })
                .subscribe());
    }

    @Override
    public RxPresenter bindRxPresenter() {
        presenter = new SearchVideoPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void configViews() {
        subscribeData();
        searchId = getArguments().getString("id");

        layoutManager = new LinearLayoutManager(getBaseActivity());
        rcySearchVideo.setLayoutManager(layoutManager);
        adapter = new HomeVideoAdapter();
        rcySearchVideo.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                // Opens the detail page with the record's id and type 2.
                ArcitleRsp.RecordsBean item = SearchVideoFragment.this.adapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putInt("id", item.id);
                bundle.putInt("type", 2);
                jumpWithBundle("详情", DetailFragment.class, bundle);
            }
        });

        adapter.setOnItemChildClickListener(new BaseRecyclerAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position) {
                ArcitleRsp.RecordsBean item = SearchVideoFragment.this.adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.voice:
                        // Flips the row's mute flag and refreshes every row so the new state is
                        // bound; control then falls through to default, which only breaks.
                        if (item.isSilence) {
                            item.isSilence = false;
                        } else {
                            item.isSilence = true;
                        }
                        SearchVideoFragment.this.adapter.notifyDataSetChanged();
                    default:
                        break;
                }
            }
        });

        // When a child view is detached and holds the player matching the current one, playback is
        // released unless that player is full screen.
        rcySearchVideo.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewDetachedFromWindow(View view) {
                Jzvd jzvdPlayer = (Jzvd) view.findViewById(R.id.videos);
                // The checks run left to right, so the URL comparison is reached only when this
                // row has a player with a data source and a current player exists.
                if (jzvdPlayer != null && Jzvd.CURRENT_JZVD != null && jzvdPlayer.jzDataSource != null && jzvdPlayer.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    Jzvd currentJzvd = Jzvd.CURRENT_JZVD;
                    if (currentJzvd != null && currentJzvd.screen != Jzvd.SCREEN_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }

            @Override
            public void onChildViewAttachedToWindow(View view) {

            }
        });
        rcySearchVideo.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // 滑动状态改变监听
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {//如果已经停止滚动的话也会自动播放
                    // Autoplay is limited to Wi-Fi; on other networks, stopping a scroll starts
                    // nothing.
                    if (NetworkUtils.getNetworkType() == NetworkUtils.NetworkType.NETWORK_WIFI) {
                        autoPlayVisibleVideo(recyclerView);
                    }
                }
            }

            //滑动过程中监听
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Positions are recomputed only when the first visible row changes. For example,
                // first 2 and last 5 give visibleCount 3.
                if (firstVisible == layoutManager.findFirstVisibleItemPosition()) {
                    return;
                }

                firstVisible = layoutManager.findFirstVisibleItemPosition();
                lastVisible = layoutManager.findLastVisibleItemPosition();
                //获取当前屏幕展示的Item的总数
                visibleCount = lastVisible - firstVisible;
            }
        });

    }

    @Override
    public void initData() {
        // Requests results for the searchId read in configViews; the other two arguments are
        // passed as fixed values.
        presenter.getVideo(32, 1, searchId);
    }


    // 滑动停止自动播放可见Item第一个视频
    void autoPlayVisibleVideo(final RecyclerView view) {
        //遍历当前可见item，找出第一个完整显示的视频
        int childCount = view == null ? 0 : view.getChildCount();
        // Children are scanned in layout order from the top, so the topmost fully shown player
        // wins.
        for (int i = 0; i < childCount; i++) {
            if (view != null && view.getChildAt(i) != null && view.getChildAt(i).findViewById(R.id.videos) != null) {
                JzvdStd tpVideoPlayer = (JzvdStd) view.getChildAt(i).findViewById(R.id.videos);
                Rect rect = new Rect();
                tpVideoPlayer.getLocalVisibleRect(rect);
                // getLocalVisibleRect gives the visible part of the player in its own coordinates.
                // For a 600-pixel player, top 0 and bottom 600 means fully shown, while top 100
                // means its upper edge is scrolled off.
                if (tpVideoPlayer.getHeight() == rect.bottom && rect.top == 0) {
                    //找到第一个全部出现在屏幕的Item后，自动播放
                    if (tpVideoPlayer.state == Jzvd.STATE_NORMAL || tpVideoPlayer.state == Jzvd.STATE_AUTO_COMPLETE) {
                        // Only an idle or finished player is started, so a player that is already
                        // playing or paused keeps its state; the scan stops at this row either
                        // way.
                        tpVideoPlayer.startVideo();
                    }
                    return;
                }
            }
        }
        // Reached only when no child has a fully visible player.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Leaving the tab pauses and releases every video.
        if (!isVisibleToUser) {
            Jzvd.goOnPlayOnPause();
            Jzvd.releaseAllVideos();
        } else {
            if (firstPlay) {
                // adapter is still null if this runs before configViews. If any check fails,
                // firstPlay stays true, so the next time the tab becomes visible it tries again.
                if (adapter != null && adapter.getData().size() > 0 && rcySearchVideo.getChildAt(0) != null && NetworkUtils.getNetworkType() == NetworkUtils.NetworkType.NETWORK_WIFI) {
                    ((JzvdStd) rcySearchVideo.getChildAt(0).findViewById(R.id.videos)).startVideo();
                    firstPlay = false;
                }
            }
        }
    }

    @Override
    public void getVideo(ArcitleRsp list) {
        // list itself must be non-null; null or empty records show the empty-result layout.
        if (list.records == null || list.records.size() == 0) {
            adapter.setNewData(null);
            adapter.setEmptyView(R.layout.item_search_empty, rcySearchVideo);
        } else {
            adapter.setNewData(list.records);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.frag_search_video;
    }
}
