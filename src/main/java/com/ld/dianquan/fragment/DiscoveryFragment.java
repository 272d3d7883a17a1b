/*
 * Shows a two-column grid of four shortcut tiles and handles taps on them. initView sets the grid
 * layout and calls initAdapter, which builds one YunDiscoveryBean from each index of the parallel
 * titles, subtitles and icons arrays and installs the click listener. The tapped position picks
 * the action, so the order of the tiles in the arrays must match the switch cases. The first two
 * tiles open a WebFragment at a fixed address, the third starts AppListActivity, and the fourth
 * posts an EventBus event and switches the host activity to tab 0.
 */
package com.ld.dianquan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ld.dianquan.R;
import com.ld.dianquan.activity.AppListActivity;
import com.ld.dianquan.activity.YunPhoneHomeActivity;
import com.ld.dianquan.adapter.YunDiscoveryAdapter;
import com.ld.dianquan.base.view.BaseFragment;
import com.ld.dianquan.data.YunDiscoveryBean;
import com.ld.dianquan.event.EventBus;
import com.ld.dianquan.function.main.WebFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 云手机发现界面fragment
 */
public class DiscoveryFragment extends BaseFragment {
    private YunDiscoveryAdapter adapter;
    /**
     * titles, subtitles and icons are read at the same index, and the loop runs up to
     * titles.length, so a shorter subtitles or icons array throws ArrayIndexOutOfBoundsException.
     */
    String[] titles = {"云手机教程", "使用帮助", "上传应用", "我的设备"};
    String[] subtitles = {"第三方工具使用教程", "FAQ", "上传本地应用到云手机", "管理您的云设备"};
    int icons[] = {R.mipmap.discovry_chm, R.mipmap.discovry_faq, R.mipmap.discovry_upload, R.mipmap.discovry_phones};
    List<YunDiscoveryBean> beans = new ArrayList<>();
    private YunPhoneHomeActivity homeActivity;

    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;

    private static final String HELP_URL = "http://docs.example/cloud/help.html";
    private static final String TAB_URL = "http://docs.example/cloud/tab.html";

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_discovery;
    }

    @Override
    public void initView() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(A(), 2));
        initAdapter();
    }

    private void initAdapter() {
        // Cleared first so that a second call to initView does not append another four tiles.
        beans.clear();
        for (int i = 0; i < titles.length; i++) {
            YunDiscoveryBean bean = new YunDiscoveryBean(titles[i], subtitles[i], i, icons[i], i);
            beans.add(bean);
        }
        adapter = new YunDiscoveryAdapter(beans);
        adapter.openLoadAnimation();
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                switch (position) {
                    case 0:
                        openWebPage(HELP_URL, titles[position]);
                        break;
                    case 1:
                        openWebPage(TAB_URL, titles[position]);
                        break;
                    case 2:
                        Intent intent = new Intent(t(), AppListActivity.class);
                        a(intent);
                        break;
                    case 3:
                        // The result of t() is cast and kept on the first tap of this tile; if it
                        // is not a YunPhoneHomeActivity, the cast throws ClassCastException.
                        if (homeActivity == null) {
                            homeActivity = (YunPhoneHomeActivity) t();
                        }
                        EventBus.getInstance().post(10, 0);
                        homeActivity.switchTab(0);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void openWebPage(String url, String title) {
        Bundle bundle = new Bundle();
        // The address goes into the bundle under the key url, and the tile title is passed
        // separately as the first argument to openFragment.
        bundle.putString("url", url);
        openFragment(title, WebFragment.class, bundle);
    }

    /**
     * DiscoveryFragment_ViewBinding attaches this to the back view and forwards each debounced
     * click here.
     */
    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                goBack();
                break;
        }
    }
}
