package com.ld.recommend;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.projectcore.base.presenter.BasePresenter;
import com.ld.projectcore.base.view.BaseFragmentWithRefresh;
import com.ld.projectcore.bean.GameClassifyRsp;
import com.ld.recommend.adapter.GameClassifyAdapter;
import com.ld.recommend.presenter.GameClassifyPresenter;

/**
 * Paged list of games for one category; the category comes from the "typeId" argument and each row
 * opens the game detail screen.
 */
public class GameClassifyListFragment extends BaseFragmentWithRefresh<GameClassifyRsp.RecordsBean> implements GameClassifyContract.GameClassifyView {

    private int typeId;

    private GameClassifyPresenter presenter;


    @Override
    public int getBackgroundColor() {
        return R.color.color_f5f5f5;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_refresh_common;
    }

    @Override
    public BaseQuickAdapter<GameClassifyRsp.RecordsBean, BaseViewHolder> createAdapter() {
        return new GameClassifyAdapter();
    }

    @Override
    public int getEmptyLayoutId() {
        return R.layout.item_empty_common;
    }

    @Override
    public void initViews() {
        super.initViews();

        Bundle args = getArguments();
        if (args != null) {
            // A missing Bundle or key leaves typeId at 0, and that 0 is still sent to the
            // presenter.
            typeId = args.getInt("typeId", 0);
        }

        getAdapter().setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // Reads from the adapter's own data, so position must index the list currently shown.
        GameClassifyRsp.RecordsBean item = (GameClassifyRsp.RecordsBean) getAdapter().getData().get(position);

        NewGameDetailsActivity.LAUNCHER.start(getFragmentContext(), item.id);
    }


    @Override
    public void onRetry() {
        getRefreshLayout().h();
    }

    @Override
    public void showRecords(GameClassifyRsp rsp) {

        // Ends the refresh animation before the branches, so it stops for both empty and non-empty
        // responses.
        getRefreshLayout().c();

        if (rsp != null && rsp.records != null && rsp.records.size() > 0) {

            setTotalPages(rsp.pages);

            // A first-page response replaces the list; any later page is appended to it.
            if (getCurrentPage() == getFirstPage()) {
                getAdapter().setNewData(rsp.records);
            } else {
                getAdapter().addData(rsp.records);
            }

            // A page shorter than the limit is taken as the last one, e.g. 12 rows with a limit of
            // 30 ends load-more.
            if (rsp.records.size() < getLimit()) {
                getAdapter().loadMoreEnd(true);
            } else {
                getAdapter().loadMoreComplete();
            }

        } else {
            // An empty or null response clears the whole list, even one received for a later page.
            getAdapter().setNewData(null);
            getAdapter().loadMoreEnd(true);
        }
    }

    @Override
    public BasePresenter createPresenter() {

        presenter = new GameClassifyPresenter();

        presenter.attachView(this);

        return presenter;
    }

    @Override
    public void requestData() {
        // Uses getLimit() while getPageSize() returns 30; the two only agree if the base class
        // derives the limit from the page size.
        presenter.loadGames(typeId, getLimit(), getCurrentPage());
    }

    @Override
    public int getPageSize() {
        return 30;
    }

    @Override
    public void requestPage(int currentPage, int pageSize) {
        presenter.loadGames(typeId, pageSize, currentPage);
    }

}
