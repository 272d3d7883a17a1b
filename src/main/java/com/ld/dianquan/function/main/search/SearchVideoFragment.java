package com.ld.dianquan.function.main.search;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.Unbinder;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;
import cn.jzvd.p;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ld.dianquan.R;
import com.ld.dianquan.base.view.BaseFragment;
import com.ld.dianquan.common.NetworkUtil;
import com.ld.dianquan.data.ArcitleRsp;
import com.ld.dianquan.event.EventBus;
import com.ld.dianquan.function.main.DetailFragment;
import com.ld.dianquan.function.main.HomeVideoAdapter;
import com.ld.dianquan.mvp.presenter.BasePresenter;

/**
 * Search results tab for videos, with mute toggling and Wi-Fi-only autoplay of the first fully
 * visible player.
 */
public class SearchVideoFragment extends BaseFragment implements SearchVideoContract.VideoView {
    @BindView(R.id.rcy_search_video)
    RecyclerView rcySearchVideo;

    /**
     * Shared across instances like the gift tab; the last newInstance wins.
     */
    private static Bundle arguments;

    String searchId;

    Unbinder unbinder;

    private VideoPresenter presenter;

    private HomeVideoAdapter adapter;

    private LinearLayoutManager layoutManager;

    public int firstVisible = 0;

    public int visibleCount = 0;

    public int lastVisible = 0;

    boolean firstPlay = true;

    public static SearchVideoFragment newInstance(String id) {
        SearchVideoFragment instance;
        instance = new SearchVideoFragment();
        arguments = new Bundle();
        arguments.putString("id", id);
        instance.n(arguments);
        return instance;
    }

    @Override
    protected void subscribeData() {
        addDisposable(EventBus.observe(3).onNext(obj -> {
                    if (obj instanceof String) {
                        String param = (String) obj;
                    }
                })
                .subscribe());
    }

    @Override
    public BasePresenter createPresenter() {
        presenter = new VideoPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void initView() {
        searchId = arguments.getString("id");

        layoutManager = new LinearLayoutManager(c());
        rcySearchVideo.setLayoutManager(layoutManager);
        adapter = new HomeVideoAdapter();
        rcySearchVideo.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ArcitleRsp.RecordsBean item = (ArcitleRsp.RecordsBean) SearchVideoFragment.this.adapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putInt("id", item.id);
                bundle.putInt("type", 2);
                openPage("详情", DetailFragment.class, bundle);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ArcitleRsp.RecordsBean item = (ArcitleRsp.RecordsBean) SearchVideoFragment.this.adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.voice:
                        if (item.isSilence) {
                            item.isSilence = false;
                        } else {
                            item.isSilence = true;
                        }
                        // Flips the row's mute flag and redraws every row so players pick up the
                        // new state.
                        SearchVideoFragment.this.adapter.notifyDataSetChanged();
                    default:
                        break;
                }
            }
        });

        // When a child view is detached and holds the player matching the current one, playback is
        // released unless that player is in state 2.
        rcySearchVideo.a(new RecyclerView.q() {
            @Override
            public void a(View view) {
                Jzvd jzvdPlayer = (Jzvd) view.findViewById(R.id.videos);
                if (jzvdPlayer != null && jzvdPlayer.o.a(p.d())) {
                    Jzvd currentJzvd = cn.jzvd.w.b();
                    if (currentJzvd != null && currentJzvd.c != 2) {
                        Jzvd.K();
                    }
                }
            }

            @Override
            public void b(View view) {

            }
        });
        rcySearchVideo.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // 滑动状态改变监听
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Autoplay runs only once scrolling stops and the network type is Wi-Fi.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {//如果已经停止滚动的话也会自动播放
                    if (NetworkUtil.getNetworkType().equals("NETWORK_WIFI")) {
                        autoPlayVisibleVideo(recyclerView);
                    }
                }
            }

            //滑动过程中监听
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Skips recomputing while the first visible position is unchanged, so visibleCount
                // can lag behind a layout change at the same first position.
                if (firstVisible == layoutManager.N()) {
                    return;
                }

                firstVisible = layoutManager.N();
                lastVisible = layoutManager.P();
                //获取当前屏幕展示的Item的总数
                visibleCount = lastVisible - firstVisible;
            }
        });

    }

    @Override
    public void loadData() {
        // Requests the search term's results with the arguments 32 and 1.
        presenter.searchVideo(32, 1, searchId);
    }


    // 滑动停止自动播放可见Item第一个视频
    void autoPlayVisibleVideo(final RecyclerView view) {
        //遍历当前可见item，找出第一个完整显示的视频
        for (int i = 0; i < visibleCount; i++) {
            if (view != null && view.getChildAt(i) != null && view.getChildAt(i).findViewById(R.id.videos) != null) {
                JzvdStd tpVideoPlayer = (JzvdStd) view.getChildAt(i).findViewById(R.id.videos);
                Rect rect = new Rect();
                tpVideoPlayer.getLocalVisibleRect(rect);
                // Fully visible means the local visible rect spans from 0 to the player's full
                // height.
                if (tpVideoPlayer.getHeight() == rect.bottom && rect.top == 0) {
                    //找到第一个全部出现在屏幕的Item后，自动播放
                    if (tpVideoPlayer.b == 0 || tpVideoPlayer.b == 7) {
                        tpVideoPlayer.D();
                    }
                    return;
                }
            }
        }
        // No fully visible player found, so any current playback is released.
        Jzvd.K();
    }

    @Override
    public void onVisibilityChanged(boolean isVisibleToUser) {
        // Hiding the tab stops and releases playback.
        if (!isVisibleToUser) {
            Jzvd.H();
            Jzvd.K();
        } else {
            // On first visible with data on Wi-Fi, starts the player in child 0, which must
            // contain R.id.videos; firstPlay is cleared only after a start.
            if (firstPlay) {
                if (adapter.getData().size() > 0 && NetworkUtil.getNetworkType().equals("NETWORK_WIFI")) {
                    ((JzvdStd) rcySearchVideo.getChildAt(0).findViewById(R.id.videos)).D();
                    firstPlay = false;
                }
            }
        }
    }

    @Override
    public void showVideoList(ArcitleRsp list) {
        // Null or empty records show the empty layout; list itself must not be null.
        if (list.records == null || list.records.size() == 0) {
            adapter.setNewData(null);
            adapter.setEmptyView(R.layout.item_search_empty, rcySearchVideo);
        } else {
            adapter.setNewData(list.records);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_search_video;
    }
}
