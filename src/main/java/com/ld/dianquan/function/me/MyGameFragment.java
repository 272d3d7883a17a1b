/*
 * Fragment with no data or view setup of its own; it gives its hosting common activity a
 * right-side menu icon and opens the download-task screen when that menu is tapped.
 */
package com.ld.dianquan.function.me;

import android.view.View;

import com.ld.dianquan.R;
import com.ld.dianquan.base.view.BaseFragment;
import com.ld.dianquan.base.view.CommonActivity;

public class MyGameFragment extends BaseFragment implements CommonActivity.OnMenuRightClickListener {

    @Override
    public int getLayoutResId() {
        return R.layout.frag_my_game;
    }

    @Override
    public void initData() {

    }

    @Override
    public void configViews() {

    }

    @Override
    public int getMenuRightIcon() {
        return R.drawable.ic_downlaod;
    }

    @Override
    public String getMenuRightTitle() {
        return "";
    }

    @Override
    public void onMenuRightClick(View view) {
        // Opens DownLoadTaskFragment in a common activity titled "download tasks".
        jumpCommonActivity("下载任务", DownLoadTaskFragment.class);
    }
}
