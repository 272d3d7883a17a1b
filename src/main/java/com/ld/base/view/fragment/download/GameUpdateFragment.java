/*
 * Lists installed games that have a newer version on the server and are not already downloading.
 * The installed package list is sent to the server once, and the reply is kept in infoBeanList.
 * loadData then filters that reply locally, first with the badge allowed. Two seconds later the
 * fragment starts observing download tasks, and every task change filters the reply again without
 * the badge. The parent manager fragment set through setFragment is used only to show its badge.
 */
package com.ld.base.view.fragment.download;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ld.base.R;
import com.ld.base.adapter.download.UpdateGameAdapter;
import com.ld.base.bean.TasksManagerModel;
import com.ld.base.download.DownloadManager;
import com.ld.base.network.ApiManager;
import com.ld.base.network.entry.GameInfoBean;
import com.ld.base.network.callback.DataCallback;
import com.ld.base.utils.AppInstallUtils;
import com.ld.base.view.fragment.BasePageFragment;
import com.ld.base.view.fragment.GameManagerFragment;

import java.util.ArrayList;
import java.util.List;

public class GameUpdateFragment extends BasePageFragment {

    private UpdateGameAdapter updateGameAdapter;
    private List<GameInfoBean> infoBeanList;
    /**
     * Optional parent. While it is null, no badge is shown.
     */
    private GameManagerFragment mFragment;

    @Override
    public int setLayoutId() {
        return R.layout.recycler_empty_img_layout;
    }

    @Override
    public void initView() {
        recyclerView = findView(R.id.content_recycler);
        updateGameAdapter = new UpdateGameAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(updateGameAdapter);
    }

    @Override
    public void onClick(View v, int id) {

    }

    /**
     * Must be set before the server reply arrives, or the first load, the only one allowed to
     * raise the badge, will skip it.
     */
    public void setFragment(GameManagerFragment fragment){
        mFragment=fragment;
    }

    @Override
    public void initData() {

        ApiManager.getInstance().getUpdateGames(this, AppInstallUtils.getInstalledPackages(), new DataCallback<List<GameInfoBean>>() {
            @Override
            public void callback(List<GameInfoBean> data) {
                infoBeanList = data;
                loadData(true);
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Once observing begins, LiveData delivers the current task list at once
                        // if it holds one. The list is recomputed right away and again on each
                        // later change.
                        observe();
                    }
                }, 2_000);
            }
        });
    }

    private void observe() {
        DownloadManager.getInstance().tasks.observe(this, new Observer<List<TasksManagerModel>>() {
            @Override
            public void onChanged(@Nullable List<TasksManagerModel> tasksManagerModelList) {
                loadData(false);
            }
        });
    }

    /**
     * Rebuilds the shown list from the stored reply. A game is kept only when it still needs an
     * update and has no running download. For example, three reply entries where one is up to date
     * and one is downloading leave one row. With no stored reply, the empty picture shows and the
     * adapter is left as it is.
     */
    private synchronized void loadData(boolean canShowRed) {
        if (infoBeanList != null && infoBeanList.size() > 0) {
            final List<GameInfoBean> updateList = new ArrayList<>();
            for (GameInfoBean infoBean : infoBeanList) {
                final String packageName = infoBean.app_package_name;
                if (AppInstallUtils.needsUpdate(packageName, infoBean.version_code)
                        && !DownloadManager.getInstance().isTaskRunning(packageName)) {
                    updateList.add(infoBean);
                }
            }
            // The badge is raised only on the first load and only with at least one row. It is
            // never cleared here.
            if (mFragment != null && updateList.size() > 0 && canShowRed) {
                mFragment.showHot(true);
            }

            if (updateList.size() == 0) {
                showEmptyImageView(R.drawable.un_updata_img);
            }else {
                hideEmptyImageView();
            }
            updateGameAdapter.setNewInstance(updateList);
        } else {
            showEmptyImageView(R.drawable.un_updata_img);
        }
    }
}
