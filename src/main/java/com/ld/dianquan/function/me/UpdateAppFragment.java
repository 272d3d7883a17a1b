/*
 * Lists installed apps that have a newer version on the server. loadData reads the cached ApkInfo
 * list and asks UpdatePresenter for the game detail of each package that has no download task.
 * Each answer arrives in onDetailLoaded, which matches it to a cached entry by package name. It
 * adds the entry to UpdateAdapter only when the server version code is higher. apkInfoList is the
 * state shared by those two steps, and tapping a row opens GameDetailFragment for that game's id.
 */
package com.ld.dianquan.function.me;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ld.dianquan.App;
import com.ld.dianquan.R;
import com.ld.dianquan.base.view.BaseFragment;
import com.ld.dianquan.common.CacheUtils;
import com.ld.dianquan.data.ApkInfo;
import com.ld.dianquan.data.GameDetailRsp;
import com.ld.dianquan.download.DownloadManager;
import com.ld.dianquan.function.find.game.GameDetailFragment;
import com.ld.dianquan.function.me.presenter.UpdatePresenter;
import com.ld.dianquan.mvp.presenter.BasePresenter;

import java.util.List;

public class UpdateAppFragment extends BaseFragment implements UpdateContract.View {


    @BindView(R.id.rcy_update)
    RecyclerView rcyUpdate;
    Unbinder unbinder;

    private List<ApkInfo> apkInfoList;
    private UpdateAdapter updateAdapter;
    private UpdatePresenter updatePresenter;
    @Override
    public void loadData() {
        if (App.instance != null) {
            // When nothing is read the loop is skipped and no detail is requested.
            apkInfoList = CacheUtils.readObject(App.getContext(), "apkInfos");
            if (apkInfoList != null) {
                for (ApkInfo apkInfo : apkInfoList) {
                    // Packages that already have a download task are skipped, so they never reach
                    // onDetailLoaded and are not listed.
                    if (!DownloadManager.getInstance().hasTask(apkInfo.packageName)) {
                        updatePresenter.getGameDetail(apkInfo.packageName);
                    }
                }
            }

        }
    }

    @Override
    public BasePresenter createPresenter() {
        // The presenter is kept in a field because loadData calls it directly.
        updatePresenter = new UpdatePresenter();
        updatePresenter.attachView(this);
        return updatePresenter;
    }

    @Override
    public void initViews() {
        rcyUpdate.setLayoutManager(new LinearLayoutManager(c()));
        updateAdapter = new UpdateAdapter();
        rcyUpdate.setAdapter(updateAdapter);
        updateAdapter.setOnItemClickListener((adapter, view, position) -> {
            GameDetailRsp data = updateAdapter.getData().get(position);
            GameDetailFragment.start(c(), data.id);
        });
    }

    @Override
    public void u0() {
        super.u0();
        unbinder.unbind();
    }

    @Override
    public void onDetailLoaded(GameDetailRsp rsp) {
        if (rsp != null) {
            for (ApkInfo apkInfo : apkInfoList) {
                if (rsp.app_package_name.equals(apkInfo.packageName)) {
                    // Example: a cached versionCode of 5 and a server version_code of 6 add the
                    // row, with the cached versionName as the old version. Equal codes add
                    // nothing.
                    if (rsp.version_code > apkInfo.versionCode) {
                        rsp.oldVersionName = apkInfo.versionName;
                        updateAdapter.addData(rsp);
                    }
                }
            }
        }
        // This is set after every response, whether or not a row was added, so the empty layout
        // shows while the adapter holds no data.
        updateAdapter.setEmptyView(R.layout.item_update_app_empy,rcyUpdate);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_update_app;
    }
}
