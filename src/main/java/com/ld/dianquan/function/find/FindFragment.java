/*
 * Shows the discovery screen: a flow of category tags above a paged list of category rows, each
 * holding its own games. The presenter made in bindRxPresenter loads data on initData, on every
 * onResume and on each pull-to-refresh, and answers through getFindData, which replaces tags and
 * rows. Scrolling to the end requests another page, answered through laodMore, which appends. Tag,
 * row and game clicks open a category list or a game detail screen, and the header buttons open
 * search, downloads and the full tag list.
 */
package com.ld.dianquan.function.find;

import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.baidu.mobstat.StatService;
import com.ld.dianquan.R;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.dianquan.data.FindRsp;
import com.ld.projectcore.bean.TypelistRsp;
import com.ld.recommend.GameClassifyListFragment;
import com.ld.dianquan.function.find.classify.LableFragment;
import com.ld.recommend.NewGameDetailsActivity;
import com.ld.recommend.search.SearchActivity;
import com.ld.projectcore.commonui.DownLoadMannagerFragment;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ruffian.library.widget.RTextView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发现
 */
public class FindFragment extends BaseFragment implements IFindView.view {

    @BindView(R.id.search)
    ImageView search;
    @BindView(R.id.download)
    ImageView download;
    @BindView(R.id.id_flowlayout)
    TagFlowLayout idFlowlayout;
    @BindView(R.id.rcy_find)
    RecyclerView rcyFind;
    @BindView(R.id.more)
    TextView more;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    Unbinder unbinder;

    private FindPresenter presenter;
    private FindAdapter findAdapter;
    private TagAdapter<FindRsp.TypelistBean> tagAdapter;
    /**
     * Replaced wholesale by each getFindData result; the tag adapter is rebuilt around the new
     * list.
     */
    private List<FindRsp.TypelistBean> typelist = new ArrayList<>();


    @Override
    public void configViews() {

        rcyFind.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        findAdapter = new FindAdapter();
        rcyFind.setAdapter(findAdapter);

        // Receives taps forwarded from any row's nested ItemGameAdapter, so position indexes that
        // nested adapter's data, not the row list. An analytics event carrying the game's name is
        // sent before its detail screen is opened by id.
        findAdapter.setItemClickListener((adapter, view, position) -> {
            if (adapter instanceof ItemGameAdapter) {
                ItemGameAdapter itemNewAdapter = (ItemGameAdapter) adapter;
                TypelistRsp.GamelistBean gamelistBean = itemNewAdapter.getData().get(position);
                Map<String, String> event = new HashMap();
                event.put("游戏ID", String.valueOf(gamelistBean.gamename));
                StatService.onEvent(getBaseActivity(), "fx_game", "发现_点击游戏", 1, event);
                NewGameDetailsActivity.start(getBaseActivity(), gamelistBean.id);
            }
        });

        findAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Here position indexes the row list, since FindAdapter registers the more child for
            // clicks; the row's id becomes the typeId of the category list that opens under the
            // row title.
            TypelistRsp itemRsp = findAdapter.getData().get(position);
            switch (view.getId()){
                case R.id.more:
                    String mainTitle = itemRsp.list_title;
                    Bundle bundle = new Bundle();
                    bundle.putInt("typeId", itemRsp.id);
                    jumpWithBundle(mainTitle, GameClassifyListFragment.class, bundle);
                    break;
            }
        });


        idFlowlayout.setOnTagClickListener((view, position, parent) -> {
            FindRsp.TypelistBean item = tagAdapter.getItem(position);
            Bundle bundle = new Bundle();
            // Tags pass relatedid, not their own id, as the category to open. Returning false
            // leaves the tap unconsumed.
            bundle.putInt("typeId", item.relatedid);
            jumpWithBundle(item.list_title, GameClassifyListFragment.class, bundle);
            return false;
        });


        findAdapter.setOnLoadMoreListener(() -> {
            int baseSize = findAdapter.getData().size();
            // The start is one past the rows already shown and the page size is 10, matching the
            // full-page test in laodMore; with 10 rows loaded the call is laodMore(8, 11, 10).
            presenter.laodMore(8, baseSize + 1, 10);
        }, rcyFind);

        refresh.setOnRefreshListener(() -> {
            presenter.getFindData();
        });

    }


    @OnClick(R.id.more)
    public void onViewClicked() {
        jumpToCommon("全部标签", LableFragment.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from a detail or category screen fetches fresh
        // tags and rows.
        presenter.getFindData();
    }

    @OnClick({R.id.download, R.id.search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.download:
                jumpToCommon("下载管理", DownLoadMannagerFragment.class);
                break;
            case R.id.search:
                startActivity(new Intent(getBaseActivity(), SearchActivity.class));
                break;
        }
    }

    @Override
    public void getFindData(FindRsp info) {
        // A null result or one with no rows ends paging and returns early, keeping the current
        // tags and rows and leaving the refresh indicator as it is.
        if (info == null || info.menulist.size() == 0) {
            findAdapter.loadMoreEnd(false);
            return;
        }
        refresh.setRefreshing(false);

        typelist = info.typelist;

        tagAdapter = new TagAdapter<FindRsp.TypelistBean>(typelist) {
            @Override
            public View getView(FlowLayout parent, int position, FindRsp.TypelistBean s) {
                // Each tag is a fresh RTextView inflated against the flow layout for its layout
                // params but not attached here.
                RTextView tv = (RTextView) getLayoutInflater().inflate(R.layout.item_find_tag, idFlowlayout, false);
                tv.setText(s.list_title);
                return tv;
            }
        };
        idFlowlayout.setAdapter(tagAdapter);

        // setNewData replaces the rows rather than appending, so a refresh discards any pages
        // added by laodMore.
        findAdapter.setNewData(info.menulist);

    }

    @Override
    public int getLayoutResId() {
        return R.layout.frag_find;
    }

    @Override
    public RxPresenter bindRxPresenter() {
        presenter = new FindPresenter();
        // Other methods dereference presenter, so they depend on this having run first; attachView
        // lets the presenter call back into getFindData and laodMore on this fragment.
        presenter.attachView(this);
        return presenter;
    }


    @Override
    public void initData() {
        StatService.onEvent(getBaseActivity(), "fx", " ");
        presenter.getFindData();
    }

    @Override
    public void laodMore(List<TypelistRsp> list) {
        // Results arriving when no load-more is pending are dropped. A page of 10 or more rows
        // keeps paging open; a shorter or null page, say 7 rows, marks the end of paging.
        if (findAdapter.isLoading()) {
            if (list != null) {
                findAdapter.addData(list);
            }
            if (list != null && list.size() >= 10) {
                findAdapter.loadMoreComplete();
            } else {
                findAdapter.loadMoreEnd(false);
            }
        }
    }
}
