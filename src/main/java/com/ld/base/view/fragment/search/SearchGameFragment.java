/*
 * Runs a one-shot game search for the text passed to newInstance and lists the matches. When
 * nothing matches, it shows an empty image and a grid of games from a request with fixed
 * arguments. initData reads the search text from the arguments and issues the search; its callback
 * either hides the game-grid area or fills it through initSearchRecommendData. There is no refresh
 * or paging: the whole result is set once.
 */
package com.ld.base.view.fragment.search;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ld.base.R;
import com.ld.base.adapter.mine.MineAdapter;
import com.ld.base.adapter.search.SearchRecommendAdapter;
import com.ld.base.network.ApiManager;
import com.ld.base.network.callback.DataCallback;
import com.ld.base.network.entry.GameInfoBean;
import com.ld.base.view.activity.GameDetailActivity;
import com.ld.base.view.fragment.BasePageFragment;

import java.util.List;

public class SearchGameFragment extends BasePageFragment {


    private MineAdapter mMineAdapter;
    private LinearLayout tuijian_all;
    private static Bundle bundle;
    private RecyclerView search_recommend_rv;

    @Override
    public int setLayoutId() {
        return R.layout.recycler_game_layout;
    }

    @Override
    public void initView() {

        RecyclerView recyclerView = (RecyclerView) findView(R.id.content_recycler);
        search_recommend_rv = (RecyclerView) findView(R.id.search_recommend_rv);
        tuijian_all = (LinearLayout) findView(R.id.tuijian_all);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The results use MineAdapter with the search result row layout, and a blank footer view
        // is added below the last row.
        mMineAdapter = new MineAdapter(this, R.layout.search_result_item_layout, true);
        recyclerView.setAdapter(mMineAdapter);
        mMineAdapter.addFooterView(View.inflate(mActivity, R.layout.bottom_empty_layout, null));
        mMineAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Rows are cast to GameInfoBean, since the adapter is filled with the searchGames
                // result.
                GameInfoBean gameInfoBean = (GameInfoBean) mMineAdapter.getData().get(position);
                GameDetailActivity.jumpDetailsActivity(mActivity, gameInfoBean, gameInfoBean.id);
            }
        });
    }

    @Override
    public void initData() {
        // The default is used only when no arguments were set; arguments without the key yield a
        // null search text.
        String searchText = "小白";
        Bundle args = getArguments();
        if (args != null) {
            searchText = args.getString("search_text");
        }
        ApiManager.getInstance().searchGames(this, searchText, new DataCallback<List<GameInfoBean>>() {
            @Override
            public void callback(List<GameInfoBean> data) {
                // Null and empty results are treated the same way: the empty image plus the game
                // grid.
                if (data == null || data.size() == 0) {
                    showEmptyImageView(R.drawable.search_empty_img);
                    initSearchRecommendData();
                } else {
                    tuijian_all.setVisibility(View.GONE);
                    hideEmptyImageView();
                }
                // Runs for every outcome, so an empty search also replaces any rows shown before.
                mMineAdapter.setNewInstance(data);
            }
        });
    }

    private void initSearchRecommendData() {
        // Each call makes a new 3-column grid and adapter for the game-grid area.
        tuijian_all.setVisibility(View.VISIBLE);
        search_recommend_rv.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        SearchRecommendAdapter searchRecommendAdapter = new SearchRecommendAdapter();
        search_recommend_rv.setAdapter(searchRecommendAdapter);
        searchRecommendAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                GameInfoBean gameInfoBean = (GameInfoBean) searchRecommendAdapter.getData().get(position);
                // Both the tapped bean and its id go to the detail screen, because these rows are
                // GameInfoBean.
                GameDetailActivity.jumpDetailsActivity(getActivity(), gameInfoBean, gameInfoBean.id);
            }
        });
        // Uses the same fixed arguments as the game-grid request in the article search; a null
        // list leaves the grid empty.
        ApiManager.getInstance().getGameList(this, 40083, 0, 6, new DataCallback<List<GameInfoBean>>() {
            @Override
            public void callback(List<GameInfoBean> gameInfoBeanList) {
                if (gameInfoBeanList != null) {
                    searchRecommendAdapter.setNewInstance(gameInfoBeanList);
                }
            }
        });

    }

    @Override
    public void onClick(View v, int id) {

    }


    /**
     * The search text is stored both as the fragment's arguments, which initData reads, and in the
     * static bundle.
     */
    public static SearchGameFragment newInstance(String searchText) {

        SearchGameFragment fragment = new SearchGameFragment();
        // Static field: each call replaces the shared reference, while each fragment keeps its own
        // Bundle through setArguments.
        bundle = new Bundle();
        bundle.putString("search_text", searchText);
        fragment.setArguments(bundle);
        return fragment;
    }
}
