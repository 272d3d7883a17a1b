/*
 * Shows updates for locally recorded apps. initData reads the saved list under "apkInfos" and, for
 * each package not already in TaskDataBase, asks the presenter for its detail. Each reply arrives
 * in onDetailLoaded, which adds the game when its server version code is higher than the local
 * one, along with the local version name. Tapping a row opens the game's detail page by id.
 */
package com.ld.projectcore.commonui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ld.projectcore.R;
import com.ld.projectcore.R2;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.bean.ApkInfo;
import com.ld.projectcore.bean.GameDetailRsp;
import com.ld.projectcore.bean.TaskDataBase;
import com.ld.projectcore.router.RouteNavigator;
import com.ld.projectcore.utils.SpUtil;
import com.ld.rvadapter.base.BaseRecyclerAdapter;

import java.util.List;

public class UpdateAppFragment extends BaseFragment implements UpdateContract.View2 {
	@BindView(R2.id.rcy_update)
	RecyclerView rcyUpdate;
	private UpdateAdapter adapter;
	private UpdatePresenter presenter;
	private List<ApkInfo> localApks;

	@Override
	public int getLayoutResId() {
		return R.layout.frag_update_app;
	}

	@Override
	public void configViews() {
		rcyUpdate.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
		adapter = new UpdateAdapter();
		rcyUpdate.setAdapter(adapter);
		adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseRecyclerAdapter baseAdapter, View view, int position) {
				GameDetailRsp item = adapter.getData().get(position);
				RouteNavigator.openGameDetail(item.id);
			}
		});
	}

	@Override
	public void initData() {
		// presenter must already be set by bindRxPresenter, because it is used in the loop below.
		localApks = SpUtil.getList(BaseApplication.getsInstance(), "apkInfos");
		if (localApks != null) {
			for (ApkInfo localApk : localApks) {
				if (!TaskDataBase.getInstance().isExists(localApk.packageName)) {
					// One request per package, so replies come back one at a time through
					// onDetailLoaded.
					presenter.requestDetail(localApk.packageName);
				}
			}
		}
	}

	@Override
	public void onDetailLoaded(GameDetailRsp detail) {
		if (detail != null) {
			if (localApks != null) {
				for (ApkInfo localApk : localApks) {
					// When several saved entries share the package name, each one with a lower
					// version code adds the detail again.
					if (detail.app_package_name.equals(localApk.packageName)) {
						if (detail.version_code > localApk.versionCode) {
							detail.oldVersionName = localApk.versionName;
							adapter.addData(detail);
						}
					}
				}
			}
		}
		// Runs after every reply, including a null one. When no request is made, nothing here sets
		// the empty view.
		adapter.setEmptyView(R.layout.item_empty_common);
	}

	@Override
	public RxPresenter bindRxPresenter() {
		presenter = new UpdatePresenter();
		presenter.attachView(this);
		return presenter;
	}
}
