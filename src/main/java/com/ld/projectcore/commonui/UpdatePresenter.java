/*
 * Asks the game service about each saved APK's package and hands the view the first match, or null
 * when nothing comes back, once per request.
 */
package com.ld.projectcore.commonui;

import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.bean.ApkInfo;
import com.ld.projectcore.net.ApiClientManager;

import java.util.List;

/** Looks up the store's current version of saved APKs by package name, one answer each. */
public class UpdatePresenter extends RxPresenter<UpdateContract.View2> implements UpdateContract.Presenter {

    @Override
    public void requestDetail(String pkgName) {
        // An empty or null answer becomes null.
        request(api(ApiClientManager.GAME_SERVICE).packgenameforGame(pkgName),
                data -> view.onDetailLoaded(data == null || data.isEmpty() ? null : data.get(0)), false);
    }

    @Override
    public void checkApkUpdates(List<ApkInfo> localApks) {
        // One request per APK; localApks must not be null.
        for (ApkInfo apk : localApks) {
            requestDetail(apk.packageName);
        }
    }
}
