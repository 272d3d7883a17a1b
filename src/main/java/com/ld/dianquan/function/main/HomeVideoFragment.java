package com.ld.dianquan.function.main;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.Unbinder;

import cn.jzvd.JzvdStd;
import cn.jzvd.p;
import cn.jzvd.v;
import cn.jzvd.w;

import com.baidu.mobstat.StatService;
import com.ld.dianquan.R;
import com.ld.dianquan.base.view.BaseFragment;
import com.ld.dianquan.data.ArcitleRsp;
import com.ld.dianquan.data.HomeLableRsp;
import com.ld.dianquan.mvp.base.BasePresenter;
import com.ld.dianquan.rx.RxBus;
import com.ld.dianquan.util.NetworkUtil;

import sdk.user.account.core.AccountApi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页视频 frag
 */
public class HomeVideoFragment extends BaseFragment implements HomeContract.HomeView {
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.rcy_video)
    RecyclerView rcyVideo;

    private HomePresenter presenter;
    private HomeVideoAdapter adapter;
    Unbinder unbinder;
    /**
     * Page numbers start at 1; each load-more asks for the next page of 10.
     */
    private int currentPage = 1;
    private AccountApi userSession;
    private LinearLayoutManager layoutManager;
    public int firstVisibleItem = 0, visibleItemCount = 0, lastVisibleItem = 0;

    boolean autoPlayPending = true; // 首次可见时自动播放的标志
    @Override
    protected void onCreateData() {
        super.onCreateData();
        // Event 4 on the bus scrolls the list back to the top.
        addDisposable(RxBus.with(4).onEvent(o -> rcyVideo.n(0)).subscribe());
    }

    @Override
    public void loadData() {
        presenter.requestArticles(10, 1, "VIDEO", null);
    }

    @Override
    public BasePresenter createPresenter() {
        presenter = new HomePresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void initViews() {
        userSession = new AccountApi();
        adapter = new HomeVideoAdapter();
        layoutManager = new LinearLayoutManager(c());
        rcyVideo.setLayoutManager(layoutManager);
        rcyVideo.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            ArcitleRsp.RecordsBean item = (ArcitleRsp.RecordsBean) adapter.getData().get(position);
            Map<String, String> map = new HashMap<>();
            if (userSession.isLogin()) {
                map.put("用户id", userSession.getUserInfo().userId);
            }
            map.put("视频id", String.valueOf(item.id));
            StatService.onEvent(c(), "home_video", "首页_点击视频", 1, map);
            Bundle bundle = new Bundle();
            bundle.putInt("id", item.id);
            bundle.putInt("type", 2);
            startFragmentWithArgs("详情",DetailFragment.class,bundle);
        });
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Toggling the record and refreshing the whole list redraws the mute icons from
            // isSilence.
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

        adapter.setOnLoadMoreListener(() -> {
            currentPage++;
            presenter.requestArticles(10, currentPage, "VIDEO", null);
        }, rcyVideo);
        refresh.setOnRefreshListener(() -> {
            // A pull-to-refresh reloads page 1, but currentPage keeps its value, so the next
            // load-more continues from the old count.
            presenter.requestArticles(10, 1, "VIDEO", null);
        });
        // 子项中的视频是当前播放的视频且未全屏时，释放播放
        rcyVideo.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void a(View view) {
                // When a row's player matches the current media, the current player is released
                // unless its state is 2.
                v player = (v) view.findViewById(R.id.videos);
                if (player != null) {
                    if (player.o.a(p.d())) {
                        v player1 = w.b();
                        if (player1 != null && player1.c != 2) {
                            v.K();
                        }
                    }
                }
            }

            @Override
            public void b(View view) {

            }
        });

        rcyVideo.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == 0 && NetworkUtil.getNetworkType().equals("NETWORK_WIFI")) {
                    autoPlayFirstVisible(recyclerView);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The visible range is recomputed only when the first visible position changes.
                if (firstVisibleItem == layoutManager.N()) { //RecyclerView滚动时会多次回调onScrolled，增加这个判断避免不必要的检查
                    return;
                }
                firstVisibleItem = layoutManager.N();
                lastVisibleItem = layoutManager.P();
                // Lower by one than the real count; for positions 3 to 5 it gives 2.
                visibleItemCount = lastVisibleItem - firstVisibleItem;

            }
        });
    }

    @Override
    public void w0() {
        super.w0();
        v.H();
    }

    @Override
    public void x0() {
        super.x0();
        v.I();
    }

    @Override
    public void y0() {
        super.y0();
    }

    @Override
    public void onUserVisibleChanged(boolean isVisible) {
        if (!isVisible) {
            v.H();
            v.K();
        } else if (autoPlayPending && adapter.getData().size() > 0 && NetworkUtil.getNetworkType().equals("NETWORK_WIFI")) {
            JzvdStd player = rcyVideo.getChildAt(0).findViewById(R.id.videos);
            player.D();
            autoPlayPending = false;
        }

    }

    /**
     * Plays the first row whose player is fully on screen if its state is 0 or 7; with no such
     * row, the current playback is released.
     */
    void autoPlayFirstVisible(RecyclerView view) {
        for (int i = 0; i < visibleItemCount; i++) {
            if (view != null && view.getChildAt(i) != null && view.getChildAt(i).findViewById(R.id.videos) != null) {
                JzvdStd player = (JzvdStd) view.getChildAt(i).findViewById(R.id.videos);
                Rect rect = new Rect();
                player.getLocalVisibleRect(rect);
                int videoheight = player.getHeight();
                if (rect.top == 0 && rect.bottom == videoheight) {
                    if (player.b == 0 || player.b == 7) {
                        player.D();
                    }
                    return;
                }
            }
        }
        v.K();
    }


    @Override
    public void showLabels(List<HomeLableRsp> labels) {

    }

    @Override
    public void showArticles(ArcitleRsp articles) {
        refresh.setRefreshing(false);
        // When not loading more, the response replaces the list; a full page of 10 leaves
        // load-more on, fewer ends it.
        if (!adapter.isLoading()) {
            if (articles != null && articles.records != null &&articles.records.size() != 0) {
                if (articles.records.size() < 10) {
                    adapter.loadMoreEnd();//添加这一句，上拉后，没有数据时，底部会提示，没有更多数据。
                }
                adapter.setNewData(articles.records);
            } else {
                adapter.loadMoreEnd();
            }
        } else {
            // During load-more the records are appended, and fewer than 10 ends further paging.
            if (articles != null) {
                adapter.addData(articles.records);
            }
            if (articles != null && articles.records != null && articles.records.size() >= 10) {
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd(); //加载更多结束，没有更多数据
            }
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_home_video;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {

    }
}
