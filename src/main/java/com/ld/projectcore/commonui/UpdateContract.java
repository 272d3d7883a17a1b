/*
 * Pairs the presenter requests for game details with the callback that delivers each detail,
 * possibly null, to the update list view.
 */
package com.ld.projectcore.commonui;

import com.ld.projectcore.base.view.BaseView2;
import com.ld.projectcore.bean.ApkInfo;
import com.ld.projectcore.bean.GameDetailRsp;

import java.util.List;

public interface UpdateContract {
	interface Presenter {
		void requestDetail(String pkgName);

		void checkApkUpdates(List<ApkInfo> localApks);
	}

	interface View2 extends BaseView2 {
		void onDetailLoaded(GameDetailRsp detail);
	}

}
