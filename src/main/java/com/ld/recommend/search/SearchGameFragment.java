/*
 * Lists games that match a search keyword. The keyword comes from the "search" argument; initData
 * asks the presenter for the list, and the presenter answers through getGameList, which replaces
 * the adapter's data. setKeyword lets the search screen run the query again without recreating the
 * fragment. Tapping a row opens the game's details by id, the to-phone action packs the game into
 * a bundle for the device-picker page, and the download buttons are released in onDestroy.
 */
package com.ld.recommend.search;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseActivity;
import com.ld.projectcore.ChannelHelper;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.bean.GameDetailRsp;
import com.ld.projectcore.bean.PullGameInfo;
import com.ld.projectcore.router.PullGameBundles;
import com.ld.projectcore.router.RouteNavigator;
import com.ld.projectcore.utils.LogUtils;
import com.ld.recommend.NewGameDetailsActivity;
import com.ld.recommend.R;

import java.util.List;

public class SearchGameFragment extends BaseFragment implements SearchGiftContract, ISearchGameView.view {
    @BindView(R.id.rcy_search)
    RecyclerView rcySearch;

    private static Bundle args = null;

    @Override
    public int getLayoutResId() {
        return R.layout.frag_search_game;
    }

    public static SearchGameFragment newInstance(String params) {
        SearchGameFragment fragment = new SearchGameFragment();
        args = new Bundle();
        args.putString("search",params);
        fragment.setArguments(args);
        return fragment;
    }


    public String keyword;

    @Override
    public void configViews() {
        // A missing arguments bundle is logged and leaves keyword null, and that null is then
        // passed on to the presenter.
        try {
            keyword = getArguments().getString("search");
        }catch (NullPointerException e){
            LogUtils.log("SearchGameFragment.search = "+e.getMessage());
        }

        rcySearch.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SearchGameAdapter();
        rcySearch.setAdapter(adapter);

        // The empty layout shows whenever the result list is empty.
        adapter.setEmptyView(R.layout.item_search_empty, rcySearch);

        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> onItemClick( baseQuickAdapter, view, position ));
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> onItemChildClick( baseQuickAdapter, view, position ));
    }


    private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        GameDetailRsp gamesBean = adapter.getData().get(position);
        NewGameDetailsActivity.LAUNCHER.launch(getActivity(), gamesBean.id);
    }

    private void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (view.getId() == R.id.to_phone) {
            GameDetailRsp detailRsp = adapter.getData().get(position);
            // the picker installs the game it is handed (pull_game_info) onto the phones picked
            PullGameInfo info = new PullGameInfo();
            info.gameInfo = new PullGameInfo.GameInfo();
            info.gameInfo.gameId = detailRsp.id;
            info.gameInfo.appName = detailRsp.gamename;
            info.gameInfo.packageName = detailRsp.app_package_name;
            info.gameInfo.downloadUrl = detailRsp.app_download_url;
            // the install channel, as the 福利中心 page hands it: without it a game already on the phone is not relaunched
            info.gameInfo.installChannel = String.valueOf(ChannelHelper.getChannelId());
            info.gameInfo.installSubChannel = String.valueOf(ChannelHelper.getSunChannelId());
            // The picker page is opened by the class of the fragment instance the navigator
            // returns, with the packed game as its bundle.
            jumpCommonActivity("选择设备安装", RouteNavigator.getPullGameDeviceFragment().getClass(), PullGameBundles.buildPullGameBundle(info));
        }
    }


    private SearchGamePresenter presenter;
    private SearchGameAdapter adapter;

    @Override
    public void initData() {
        presenter.getGameList(keyword);
    }

    @Override
    public void setKeyword(String keyword) {
        // Queries with the passed keyword directly; the keyword field is left unchanged.
        presenter.getGameList(keyword);
    }

    @Override
    public RxPresenter bindRxPresenter() {
        // initData and setKeyword both use presenter, so this must run before either of them.
        presenter = new SearchGamePresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void getGameList(List<GameDetailRsp> results) {
        // Results that arrive before configViews has built the adapter are dropped.
        if (adapter != null)
            adapter.setNewData(results);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the current rows without reloading them, and does so only while BaseActivity's
        // shared needRefresh flag is set.
        if (BaseActivity.needRefresh){
            if (adapter != null){
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Releases every download button the adapter bound before the base teardown runs; this is
        // skipped if the views were never configured.
        if (adapter!=null){
            adapter.releaseButton();
        }
        super.onDestroy();
    }
}
