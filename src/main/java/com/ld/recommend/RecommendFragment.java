/*
 * Shows a refreshable list of recommendation sections with a card banner as its header, and
 * connects the RecommendAdapter1 list to RecommmendPresenter. bindRxPresenter creates the
 * presenter, and initData asks it for sections, cards and the toApp call. The presenter answers
 * through the IRecommendView.view callbacks here: getRecommend replaces the list, laodMore appends
 * a page and getCardLst rebuilds the header. Pull-to-refresh asks for sections again, scrolling to
 * the end asks for the next page, and clicks open game detail or a classify list. Every listener
 * reads the one presenter field, so it must be set before any of them fire.
 */
package com.ld.recommend;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.bean.CardRsp;
import com.ld.projectcore.bean.RecommendRsp;
import com.ld.projectcore.bean.ToAppResp;
import com.ld.projectcore.bean.TypelistRsp;
import com.ld.projectcore.utils.StatisticsUtils;
import com.ld.recommend.adapter.HorizontalImgAdapter;
import com.ld.recommend.adapter.ItemRecommendGameAdapter;
import com.ld.recommend.adapter.RecommendAdapter1;
import com.ld.recommend.adapter.RecommendTypeAdapter;
import com.ld.recommend.presenter.RecommmendPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class RecommendFragment extends BaseFragment implements IRecommendView.view {

    RecyclerView rcyRecommend;
    SmartRefreshLayout refresh;

    private RecommmendPresenter presenter;
    private RecommendAdapter1 recommendAdapter;
    private HorizontalImgAdapter bannerAdapter;


    @Override
    public void getCardError() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.frag_recommend;
    }

    @Override
    public void configViews() {
        rcyRecommend = getActivity().findViewById(R.id.rcy_recommend);
        refresh = getActivity().findViewById(R.id.refresh);
        rcyRecommend.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        recommendAdapter = new RecommendAdapter1();
        rcyRecommend.setAdapter(recommendAdapter);
        refresh.setOnRefreshListener(refreshLayout -> presenter.getRecommend());
        recommendAdapter.setOnLoadMoreListener(() -> {
            // The page argument is the number of sections loaded so far plus one, with a page size
            // of 10. For example, with 12 sections loaded this calls laodMore(6, 13, 10).
            int page = recommendAdapter.getData().size();
            presenter.laodMore(6, page + 1, 10);
        }, rcyRecommend);

        // Nested game lists forward their item clicks here. The adapter's type tells which bean
        // list the position indexes, and both kinds open the game detail for that game's id.
        recommendAdapter.setOnRecyclerItemClick((adapter, view, position) -> {
            if (adapter instanceof ItemRecommendGameAdapter) {
                TypelistRsp.GamelistBean bean = ((ItemRecommendGameAdapter) adapter).getData().get(position);
                StatisticsUtils.toGameDetail();
                NewGameDetailsActivity.start(getBaseActivity(), bean.id);
            } else if (adapter instanceof RecommendTypeAdapter) {
                TypelistRsp.GamelistBean bean = ((RecommendTypeAdapter) adapter).getData().get(position);
                StatisticsUtils.toGameDetail();
                NewGameDetailsActivity.start(getBaseActivity(), bean.id);
            }
        });

        // Child clicks come from ids that RecommendAdapter1.convert registers. more, in
        // nested-list rows, opens the classify list for the section's id; the image and game area
        // of featured rows open that row's game detail.
        recommendAdapter.setOnItemChildClickListener((adapter1, view, position) -> {
            Bundle bundle = new Bundle();
            TypelistRsp item = recommendAdapter.getData().get(position);
            int id = view.getId();
            if (id == R.id.more) {
                String list_title = item.list_title;
                bundle.putInt("typeId", item.id);
                jumpCommonActivity(list_title, GameClassifyListFragment.class, bundle);
            } else if (id == R.id.img_game || id == R.id.rl_game) {
                StatisticsUtils.toGameDetail();
                NewGameDetailsActivity.start(getBaseActivity(), item.data.id);
            }
        });
    }

    @Override
    public void initData() {
        // Pull-to-refresh makes the same call, so getRecommend handles both the first load and a
        // refresh.
        presenter.getRecommend();
        presenter.getCardLst("AD", "HOME");
        presenter.toApp();
    }


    @Override
    public RxPresenter bindRxPresenter() {
        // initData and the listeners dereference this field, so the presenter must be assigned and
        // attached before they run.
        presenter = new RecommmendPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void getRecommend(RecommendRsp recommendRsp) {
        // The refresh spinner stops on every answer, including a null one.
        refresh.finishRefresh();
        if (recommendRsp == null) {
            // A null answer keeps the current sections and marks load-more as finished, so
            // scrolling stops asking for pages.
            recommendAdapter.loadMoreEnd(false);
            return;
        } else {
            // A non-null answer replaces all sections with the response's typelist.
            recommendAdapter.setNewData(recommendRsp.typelist);
        }
    }

    @Override
    public void toApp(ToAppResp toAppResp) {

    }

    @Override
    public void laodMore(List<TypelistRsp> data) {
        // A page that arrives while no load-more is in progress is dropped.
        if (recommendAdapter.isLoading()) {
            if (data != null) {
                recommendAdapter.addData(data);
            }
            // A full page of 10 leaves load-more open, while fewer or null ends it. For example, 7
            // sections are appended and then loading stops.
            if (data != null && data.size() >= 10) {
                recommendAdapter.loadMoreComplete();
            } else {
                recommendAdapter.loadMoreEnd(false);
            }
        }
    }


    @Override
    public void getCardLst(List<CardRsp> cardRspList) {
        if (cardRspList != null && cardRspList.size() > 0) {
            List<String> titles = new ArrayList<>();
            List<String> urls = new ArrayList<>();
            // initHeader must run first because it creates bannerAdapter, which the last step
            // fills.
            initHeader(cardRspList);
            for (CardRsp cardRsp : cardRspList) {
                urls.add(cardRsp.img);
                titles.add(cardRsp.title);
            }
            // Only the card images reach the banner. A null or empty card list leaves the header
            // as it was.
            bannerAdapter.setNewData(new ArrayList<>(urls));
        }
    }

    private void initHeader(List<CardRsp> cardRspList) {
        View HeaderView = LayoutInflater.from(getBaseActivity()).inflate(R.layout.item_home_header, rcyRecommend, false);
        // The header's banner row shows the cards' images.
        RecyclerView rcyBanner = HeaderView.findViewById(R.id.rcy_banner);
        rcyBanner.setLayoutManager(new LinearLayoutManager(getBaseActivity(), LinearLayoutManager.HORIZONTAL, false));
        bannerAdapter = new HorizontalImgAdapter(135, 240);
        rcyBanner.setAdapter(bannerAdapter);

        // Any earlier header is removed before the new one is added, so repeated card answers keep
        // a single header, and the list scrolls back up to it.
        if (recommendAdapter != null) {
            recommendAdapter.removeAllHeaderView();
            recommendAdapter.addHeaderView(HeaderView);
            rcyRecommend.smoothScrollToPosition(0);
        }
    }

    @Override
    public void loadMoreError(String errorType) {
        // Only error type "1" ends load-more; any other type leaves the load-more state unchanged.
        switch (errorType) {
            case "1":
                recommendAdapter.loadMoreEnd(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinding every row makes convert read the reservation and download state again when the
        // fragment resumes.
        recommendAdapter.notifyDataSetChanged();
    }

}
