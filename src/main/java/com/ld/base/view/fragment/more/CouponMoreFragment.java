/*
 * Shows the coupons held in mList with DetailsCouponAdapter and, alongside, fetches the game info
 * for mAboutId. Tapping a coupon's receive button launches the game when it is installed, or
 * builds a GameCouponDialog with the game info otherwise. A null or empty mList finishes the
 * activity before any of this is set up.
 */
package com.ld.base.view.fragment.more;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.ld.base.R;
import com.ld.base.adapter.DetailsCouponAdapter;
import com.ld.base.dialog.GameCouponDialog;
import com.ld.base.network.ApiManager;
import com.ld.base.network.callback.DataCallback;
import com.ld.base.network.entry.GameInfoBean;
import com.ld.game.utils.ApkPackageUtils;
import com.ld.game.utils.PackageUtils;
import com.ld.base.view.fragment.BasePageFragment;

public class CouponMoreFragment extends BasePageFragment {

    private GameInfoBean mGameInfoBean;

    @Override
    public int setLayoutId() {
        return R.layout.recycler_layout;
    }

    @Override
    public void initView() {

        if (mList == null || mList.size() == 0) {
            finishActivity();
        } else {
            RecyclerView recyclerView = findView(R.id.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
            DetailsCouponAdapter adapter = new DetailsCouponAdapter(0);
            adapter.setNewInstance(mList);
            recyclerView.setAdapter(adapter);
            ApiManager.getInstance().getGameInfo(this, "" + mAboutId, new DataCallback<GameInfoBean>() {
                @Override
                public void callback(GameInfoBean data) {
                    // Kept for the click handler; until this callback has run, receive taps are
                    // ignored.
                    mGameInfoBean = data;
                }
            });
            // Registering this id is what lets the child click listener below receive taps on
            // receive_btn.
            adapter.addChildClickViewIds(R.id.receive_btn);
            adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (view.getId() == R.id.receive_btn) {
                        if (mGameInfoBean != null) {
                            // Installation is checked with mType, while the launch uses the
                            // package name from the fetched game info.
                            boolean installed = ApkPackageUtils.isInstallApp(mType);
                            if (installed) {
                                PackageUtils.start(mActivity, mGameInfoBean.app_package_name);
                            } else {
                                new GameCouponDialog(mActivity,mGameInfoBean);
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public String getTitle() {
        return "优惠券";
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v, int id) {

    }
}
