/*
 * Builds a fixed two-column grid of four discovery entries and routes taps on them. The first two
 * open web pages and the third opens the app list screen. The fourth posts an RxBus event and
 * switches the host activity to its first tab. configViews starts the statistics page and builds
 * the list, and onDestroy ends the page.
 */
package com.ld.yunphone.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.bean.YunDiscoveryBean;
import com.ld.projectcore.event.RxBus;
import com.ld.projectcore.router.RouterHelper;
import com.ld.yunphone.R;
import com.ld.yunphone.R2;
import com.ld.dianquan.activity.YunPhoneHomeActivity;
import com.ld.yunphone.adapter.YunDiscoveryAdapter;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryFragment extends BaseFragment {

    @BindView(R2.id.rv_list)
    RecyclerView mRecyclerView;
    private YunDiscoveryAdapter adapter;
    /**
     * titles, des and icons are read by the same index. All three arrays must keep the same length
     * and order, since the click switch below also depends on that order.
     */
    String[] titles = {"云手机教程", "使用帮助", "上传应用", "我的设备"};
    String[] des = {"第三方工具使用教程", "FAQ", "上传本地应用到云手机", "管理您的云设备"};
    int[] icons = {R.mipmap.discovry_chm, R.mipmap.discovry_faq, R.mipmap.discovry_upload, R.mipmap.discovry_phones};
    private YunPhoneHomeActivity mYunPhoneHomeActivity;

    List<YunDiscoveryBean> data = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_discovery;
    }


    @Override
    public void initData() {

    }

    @Override
    public void configViews() {
        StatService.onPageStart(getContext(), "DiscoveryFragment");
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        initAdapter();
    }

    /**
     * 设置数据
     */
    private void initAdapter() {
        // Cleared first so a second call rebuilds the four entries instead of appending
        // duplicates.
        data.clear();

        for (int i = 0; i < titles.length; i++) {
            YunDiscoveryBean yunDiscoveryBean = new YunDiscoveryBean(titles[i], des[i], i, icons[i], i);
            data.add(yunDiscoveryBean);
        }
        adapter = new YunDiscoveryAdapter(data);
        adapter.openLoadAnimation();
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                // Keyed on list position, not on the bean, so it follows the array order.
                // Positions 0 and 1 open web pages titled from titles, and 2 opens
                // AppListFragment.
                switch (position) {
                    case 0:
                        go2WebView(urlHelp, titles[position]);
                        break;
                    case 1:
                        go2WebView(urlTip, titles[position]);
                        break;
                    case 2:
                        jumpCommonActivity("应用列表", AppListFragment.class);
                        break;
                    case 3:
                        // The host activity is cast on first use and cached, which assumes this
                        // fragment sits in a YunPhoneHomeActivity.
                        if (mYunPhoneHomeActivity == null) {
                            mYunPhoneHomeActivity = (YunPhoneHomeActivity) getActivity();
                        }
                        // Sends code 10 with value 0 before the tab switch, so listeners see the
                        // event first.
                        RxBus.getInstance().send(10, 0);
                        mYunPhoneHomeActivity.switchTab(0);
                        break;

                }

            }
        });

    }

    private static final String urlHelp = "http://docs.example/ddyun/help.html";
    private static final String urlTip = "http://docs.example/ddyun/tab.html";

    private void go2WebView(String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        // The URL travels in the bundle under the key "url"; the target class is that of the
        // object RouterHelper.toWeb() returns.
        jumpCommonActivity(title, RouterHelper.toWeb().getClass(), bundle);
    }

    @OnClick(R2.id.iv_back)
    public void onViewClicked(View view) {
        finishActivity();
    }

    @Override
    public void onDestroy() {
        StatService.onPageEnd(getContext(), "DiscoveryFragment");
        super.onDestroy();
    }
}
