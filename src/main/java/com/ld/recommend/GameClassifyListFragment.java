/*
 * Shows one category's games as a paged, pull-to-refresh list and opens a game's detail screen on
 * tap. The type id comes from the fragment arguments in configViews. initData, onFinish and
 * onProgress all ask the GameClassifyPresenter for that type's page. The presenter delivers
 * results back through getGameList, which replaces the adapter data on the start page and appends
 * it on later pages. bindRxPresenter has to run before any request, since the request methods go
 * through the presenter field it sets.
 */
package com.ld.recommend;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragmentWithRefresh;
import com.ld.projectcore.bean.GameClassifyRsp;
import com.ld.recommend.adapter.GameClassifyAdapter;
import com.ld.recommend.presenter.GameClassifyPresenter;

public class GameClassifyListFragment extends BaseFragmentWithRefresh<GameClassifyRsp.RecordsBean> implements IGameClassifyView.view {

    /**
     * Category id sent with every list request; it stays 0 when there are no arguments or no
     * "typeId" entry.
     */
    private int typeId;

    private GameClassifyPresenter presenter;


    @Override
    public int getBackgroundColorRes() {
        return R.color.color_f5f5f5;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.frag_refresh_common;
    }

    @Override
    public BaseRecyclerAdapter<GameClassifyRsp.RecordsBean, BaseViewHolder2> createAdapter() {
        return new GameClassifyAdapter();
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_empty_common;
    }

    @Override
    public void configViews() {
        super.configViews();

        Bundle args = getArguments();
        if (args != null) {
            typeId = args.getInt("typeId", 0);
        }

        getAdapter().setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        GameClassifyRsp.RecordsBean item = getAdapter().getData().get(position);

        NewGameDetailsActivity.LAUNCHER.start(getContext(), item.id);
    }


    public void onRetry() {
        getRefreshLayout().autoRefresh();
    }

    @Override
    public void getGameList(GameClassifyRsp rsp) {

        // The refresh spinner is stopped first, whatever the response holds, so a failed or empty
        // load never leaves it spinning.
        getRefreshLayout().finishRefresh();

        if (rsp != null && rsp.records != null && rsp.records.size() > 0) {

            // Stores the server's total page count through setMaxPage before the page's items are
            // applied.
            setMaxPage(rsp.pages);

            if (getCurrentPage() == getStartPage()) {
                getAdapter().setNewData(rsp.records);
            } else {
                getAdapter().addData(rsp.records);
            }

            // A page shorter than getPageSize (30) is taken as the last: 12 records ends
            // load-more, while exactly 30 keeps it open for another request.
            if (rsp.records.size() < getPageSize()) {
                getAdapter().loadMoreEnd(true);
            } else {
                getAdapter().loadMoreComplete();
            }

        } else {
            // An empty or null response clears the list only when it is for the first page.
            if (getCurrentPage() == getStartPage()) {
                getAdapter().setNewData(null);
            }
            getAdapter().loadMoreEnd(true);
        }
    }

    @Override
    public RxPresenter bindRxPresenter() {

        presenter = new GameClassifyPresenter();

        presenter.attachView(this);

        return presenter;
    }

    @Override
    public void initData() {
        onFinish();
    }

    @Override
    public void onFinish() {
        // Requests the fragment's current page at the fixed size of 30; initData reuses this for
        // the first load.
        presenter.getGameList(typeId, getCurrentPage(), getPageSize());
    }

    @Override
    public int getPageSize() {
        return 30;
    }

    @Override
    public void onProgress(int currentPage, int pageSize) {
        // The paging callback passes its own page and size rather than the fragment's current
        // page.
        presenter.getGameList(typeId, currentPage, pageSize);
    }

}
