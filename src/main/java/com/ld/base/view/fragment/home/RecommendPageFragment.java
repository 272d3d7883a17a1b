/*
 * Shows the home recommend feed. Pull-to-refresh fetches the "LD_ZS_INDEX" recommend blocks,
 * converts them for RecommendV2Adapter, and records the id and game count of the "game" block.
 * Load-more then fetches further games for that id and appends them. The page and aboutId fields
 * carry state from refresh to load-more, so load-more only requests data after a refresh has found
 * a game block. Scroll percentages from the cover view's RecommListBehavior are forwarded to an
 * outside listener, and another outside callback is told whenever a refresh returns data.
 */
package com.ld.base.view.fragment.home;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ld.base.R;
import com.ld.base.client.home.recom.RecommendDataConverter;
import com.ld.base.client.home.recom.RecommendV2Adapter;
import com.ld.base.network.ApiManager;
import com.ld.base.network.callback.DataCallback;
import com.ld.base.network.entry.GameListBean;
import com.ld.base.network.entry.RecommendDataBean;
import com.ld.base.view.fragment.BasePageFragment;
import com.ld.base.widget.recyclerview.behavior.RecommListBehavior;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class RecommendPageFragment extends BasePageFragment {

	/**
	 * Offset of the next game-list request. A refresh sets it from the game block's size, and each
	 * non-empty load-more advances it by size.
	 */
	private int page = 0;
	private int size = 10;

	/**
	 * Id of the "game" block from the last refresh; while it is empty, load-more sends no request.
	 */
	private String aboutId = "";

	private View mCover;

	private RecyclerView rd_rc;
	private SmartRefreshLayout refreshLayout;
	private RecommListBehavior.OnCoverListener mCoverListener;
	private RecommendV2Adapter recommendAdapter;

	/**
	 * Invoked on every non-empty refresh response, not just the first one.
	 */
	private OnDataLoadedOnce mOnDataLoaded;

	@Override
	public int setLayoutId() {
		return R.layout.recommend_page_fragment;
	}

	@Override
	public void initView() {
		mCover = (View) findView(R.id.cover);
		recommendAdapter = new RecommendV2Adapter();
		rd_rc = findViewById(R.id.rd_rc);
		refreshLayout = (SmartRefreshLayout) findView(R.id.refreshLayout);

		rd_rc.setLayoutManager(new GridLayoutManager(getActivity(), 1));
		rd_rc.setAdapter(recommendAdapter);

		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				getData();
			}
		});
		refreshLayout.h();
		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				getLoadMoreData();
			}
		});
		refreshLayout.d(60.0F);
		setTopBg();
	}

	/**
	 * Paints the top_bg view with a vertical gradient from opaque black at the top to fully
	 * transparent at the bottom.
	 */
	private void setTopBg() {
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
		gradientDrawable.setColors(new int[] { Color.parseColor("#000000"), Color.parseColor("#00000000") });
		findViewById(R.id.top_bg).setBackground(gradientDrawable);
	}

	@Override
	public void initData() {
		// mCover must be a direct child of a CoordinatorLayout, or this cast of its layout params
		// throws; the behavior itself may be absent, which the null check allows.
		RecommListBehavior behavior = (RecommListBehavior) ((CoordinatorLayout.LayoutParams) mCover.getLayoutParams()).getBehavior();
		if (behavior != null) {
			behavior.setOnCoverListener(new RecommListBehavior.OnCoverListener() {
				@Override
				public void onPercent(boolean goOrBack, float percent) {
					// mCoverListener is read on every callback, so setOnCoverListener works
					// whether it is called before or after initData.
					if (mCoverListener != null) {
						mCoverListener.onPercent(goOrBack, percent);
					}
				}
			});
		}
	}

	private void getData() {
		ApiManager.getInstance().getRecommendData(getActivity(), "LD_ZS_INDEX", new DataCallback<List<RecommendDataBean.DataDTO>>() {
			@Override
			public void callback(List<RecommendDataBean.DataDTO> data) {
				refreshLayout.c();
				if (data != null && data.size() > 0) {
					if (mOnDataLoaded != null) {
						mOnDataLoaded.onLoad();
					}
					//先获取更多的aboutId 和 page
					for (int j = 0; j < data.size(); j++) {
						// If several blocks are named "game", the last one wins. Example: a game
						// block with 6 games gives page 6, so the first load-more asks for games
						// starting at 6 with size 10.
						if (data.get(j).listname.equals("game")) {
							aboutId = data.get(j).aboutid;
							if (data.get(j).games != null) {
								page = data.get(j).games.size();
							}
						}
					}
					//根据返回的数据中的id 去除掉某个block
					for (RecommendDataBean.DataDTO dto : data) {
						// Only the first block with id 187 is removed; the break ends iteration
						// right after the removal, so the loop never continues over the changed
						// list.
						if (dto.id == 187) {
							data.remove(dto);
							break;
						}
					}
					recommendAdapter.setList(RecommendDataConverter.INSTANCE.convertRecommendMainData(data));
					rd_rc.setAdapter(recommendAdapter);
				}
			}
		});
	}

	private void getLoadMoreData() {
		// No game block has been seen yet, so load-more ends without a request.
		if (aboutId.length() == 0) {
			refreshLayout.e();
		} else {
			ApiManager.getInstance().getGameList(getActivity(), aboutId, page, size, new DataCallback<GameListBean>() {
				@Override
				public void callback(GameListBean data) {
					if (data != null && data.games != null && data.games.size() > 0) {
						recommendAdapter.addData(RecommendDataConverter.INSTANCE.convertGameListData(data));
						// page moves by the requested size, not by the count returned. Example:
						// page 6 with 10 games back gives 16; with 4 games back it is also 16, and
						// the fewer-than-size branch below runs.
						page += size;
						if (data.games.size() < size) {
							refreshLayout.e();
						} else {
							refreshLayout.d();
						}
					} else {
						refreshLayout.d();
					}
				}
			});
		}
	}

	/**
	 * Scrolls the list back to the top. Does nothing before initView has run or while the list has
	 * no rows.
	 */
	public void refreshFragment(){
		if (rd_rc != null && refreshLayout != null) {
			if(rd_rc.getChildCount() > 0) {
				rd_rc.smoothScrollToPosition(0);
			}
		}
	}
	@Override
	public void onClick(View v, int id) {
	}
	public void setOnCoverListener(RecommListBehavior.OnCoverListener listener) {
		mCoverListener = listener;
	}

	public interface OnDataLoadedOnce {
		void onLoad();
	}

	public void setOnDataLoaded(OnDataLoadedOnce onDataLoaded) {
		mOnDataLoaded = onDataLoaded;
	}
}
