/*
 * Shows article search results for one keyword in a RecyclerView using HomeAdapter. configViews
 * reads the keyword and sets up the list and its click handler; initData asks
 * SearchAritclePresenter for articles, and the answer comes back to getAritcleLList, which shows
 * either the records or an empty-state layout. Tapping a row logs a stat event with the article id
 * and opens DetailFragment with that id. initData needs keyword and presenter, so it depends on
 * configViews and bindRxPresenter having run first.
 */
package com.ld.dianquan.function.main.search;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.mobstat.StatService;
import com.ld.dianquan.R;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.bean.ArcitleRsp;
import com.ld.welfare.DetailFragment;
import com.ld.welfare.adapter.HomeAdapter;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Article search results for one keyword; keyword is read from the fragment's arguments in
 * configViews.
 */
public class SearchArcitleFragment extends BaseFragment implements ISearchAritcleView.view {
    @BindView(R.id.rcy_search)
    RecyclerView rcySearch;
    Unbinder unbinder;
    /**
     * args is static, so every new instance overwrites it; configViews reads the keyword from
     * the fragment's own arguments instead.
     */
    private static Bundle args;
    String pendingKeyword;
    String keyword;

    private HomeAdapter adapter;
    private SearchAritclePresenter presenter;

    public static SearchArcitleFragment newInstance(String id) {
        SearchArcitleFragment frag = new SearchArcitleFragment();
        args = new Bundle();
        args.putString("id", id);
        frag.setArguments(args);
        return frag;
    }

    private void subscribeEvents() {
        addDisposable(EventBus.newBuilder(3)
                .onNext(obj -> {
                    if (obj instanceof String) {
                    }
                }).subscribe());
    }

    @Override
    public void getAritcleLList(ArcitleRsp rsp) {
        // A null or empty records list clears the data before the empty layout is set, so earlier
        // results do not stay under the empty view.
        if (rsp.records == null || rsp.records.size() == 0) {
            adapter.setNewData(null);
            adapter.setEmptyView(R.layout.item_search_empty, rcySearch);
        } else adapter.setNewData(rsp.records);
    }


    @Override
    public void initData() {
        // keyword is null until configViews runs; the keyword is the only value here that comes
        // from this fragment.
        presenter.getAritcleLList(32, 1, keyword);
    }

    @Override
    public RxPresenter bindRxPresenter() {
        presenter = new SearchAritclePresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.frag_search_article;
    }

    @Override
    public void configViews() {
        subscribeEvents();
        // Requires arguments to be present, as newInstance sets them; a fragment created without
        // them would throw here.
        keyword = getArguments().getString("id");
        rcySearch.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        adapter = new HomeAdapter();
        rcySearch.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            /**跳转文章详情*/
            ArcitleRsp.RecordsBean rsp = adapter.getData().get(position);
            Map<String, String> map = new HashMap<>();
            map.put("文章ID", String.valueOf(rsp.id));
            StatService.onEvent(getBaseActivity(), "search_dj_aritcle", "搜索_点击文章", 1, map);
            // A new local Bundle, separate from the static field, carries the article id as an int
            // for DetailFragment.
            Bundle args = new Bundle();
            args.putInt("id", rsp.id);
            jumpWithBundle("详情", DetailFragment.class, args);
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * unbinder must be set here before onDestroyView calls unbind on it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }
}
