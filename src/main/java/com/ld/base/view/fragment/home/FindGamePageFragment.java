/*
 * Shows the discovery page as a three-column grid of nodes built from server data. Each
 * pull-to-refresh resets the shared checkInt counter and fetches the data again.
 * FindGameDataConverter turns the reply into tree nodes, which replace the list. The page also
 * refreshes itself when it first opens and whenever it resumes with no rows.
 */
package com.ld.base.view.fragment.home;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.ld.base.R;
import com.ld.base.adapter.FindGameAdapter2;
import com.ld.base.client.home.FindGame.FindGameDataConverter;
import com.ld.base.network.callback.DataCallback;
import com.ld.base.network.ApiManager;
import com.ld.base.network.entry.FindDataBean;
import com.ld.base.view.fragment.BasePageFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class FindGamePageFragment extends BasePageFragment {

    /**
     * Static, so every instance shares one value. It is set back to 0 when the view is built and
     * on each refresh.
     */
    public static int checkInt = 0;

    private FindGameAdapter2 findGameAdapter2;
    private RecyclerView find_rc;
    private SmartRefreshLayout refreshLayout;

    @Override
    public int setLayoutId() {
        return R.layout.find_game_page_fragment;
    }

    @Override
    public void initView() {
        checkInt = 0;
        findGameAdapter2 = new FindGameAdapter2();
        find_rc = findView(R.id.find_rc);
        refreshLayout = findView(R.id.refreshLayout);
        find_rc.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        find_rc.setAdapter(findGameAdapter2);

        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                checkInt = 0;
                getData();
            }
        });
    }

    @Override
    public void onClick(View v, int id) {

    }

    @Override
    public void initData() {

    }

    private void getData() {
        ApiManager.getInstance().getFindData(getActivity(), new DataCallback<List<FindDataBean.DataDTO>>() {
            @Override
            public void callback(List<FindDataBean.DataDTO> data) {
                // The refresh spinner is stopped in both branches. An empty or null reply leaves
                // the rows already shown in place.
                if (data != null && data.size() > 0) {
                    refreshLayout.finishRefresh();
                    FindGameDataConverter converter = FindGameDataConverter.INSTANCE;
                    List<BaseNode> dat = converter.convertMainData(data);
                    findGameAdapter2.setList(dat);
                    find_rc.setAdapter(findGameAdapter2);
                } else {
                    refreshLayout.finishRefresh();
                }
            }
        });
    }

    public void refreshFragment() {
        // Scrolls back to the top only once the view exists and rows are laid out. Otherwise it
        // does nothing.
        if (find_rc != null && refreshLayout != null && find_rc.getChildCount() > 0) {
            find_rc.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter and the refresh layout are both created in initView, so a non-null adapter
        // means refreshLayout is set too. An empty list, as after an empty fetch, starts a new
        // refresh on each resume.
        if (findGameAdapter2 != null) {
            List<BaseNode> dataDTOS = findGameAdapter2.getData();
            if (dataDTOS.size() <= 0) {
                refreshLayout.autoRefresh();
            }
        }
    }
}
