/*
 * Hosts two AuthorizePhoneListFragment tabs, authorizing and returned, under a tab indicator with
 * a search box and a popup that switches between lending and borrowing records. configViews picks
 * the side from the "authorize_record" argument, builds both child fragments with that side's
 * endpoint and list type, and wires pager, indicator and search box. The children are driven over
 * the event bus: search text goes out as code 88 and the popup posts 73 or 74. listType here
 * tracks the current side, so the popup highlight and the right-icon target follow it, and code 11
 * finishes the activity.
 */
package com.ld.yunphone.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.event.EventBus;
import com.ld.projectcore.utils.DisplayUtils2;
import com.ld.yunphone.R;
import com.ld.yunphone.adapter.TitledFragmentPagerAdapter;
import com.ld.yunphone.view.CustomAuthorizePagerTitleView;
import com.ruffian.library.widget.RTextView;
import com.zyyoona7.popup.EasyPopup;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * <p>
 * 类描述:授权记录
 */
public class AuthorizeRecordFragment extends BaseFragment implements CommonActivity.OnRightMenuClickListener, CommonActivity.RightIconProvider {

    @BindView(6300)
    ViewPager viewpager;
    @BindView(5790)
    EditText editSearch;
    @BindView(4533)
    MagicIndicator authorizeTab;

    /**
     * Set in configViews and by the popup handlers; read by showFilterPopup and onRightIconClick.
     */
    private AuthorizeRecordListType listType = AuthorizeRecordListType.AUTHORIZE_RECORD;

    /**
     * Separate from AuthorizePhoneListFragment.ListType; the popup handlers map it when posting 73
     * or 74.
     */
    public enum AuthorizeRecordListType {
        AUTHORIZE_RECORD,
        AUTHORIZED_RECORD
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_authorize_record;
    }

    @Override
    public void initData() {

    }

    @Override
    public void configViews() {
        // Order matters: index 0 is the authorizing tab and index 1 the returned tab, matching the
        // titles below.
        List<Fragment> fragments = new ArrayList<>();

        // 如果是被授权里边
        if (getArguments() != null && getArguments().getString("authorize_record")
                .equals(System.getProperty("backend.url", "https://cloud.example/") + "api/rest/cph/device/borrow/history")) {
            listType = AuthorizeRecordListType.AUTHORIZED_RECORD;
            ((CommonActivity) baseActivity).setTitleText("被授权记录");
            //授权中
            fragments.add(AuthorizePhoneListFragment.newInstance(System.getProperty("backend.url", "https://cloud.example/") + "api/rest/cph/device/borrow/history", true, AuthorizePhoneListFragment.ListType.AUTHORIZED_RECORD));
            //已归还
            fragments.add(AuthorizePhoneListFragment.newInstance(System.getProperty("backend.url", "https://cloud.example/") + "api/rest/cph/device/borrow/history", false, AuthorizePhoneListFragment.ListType.AUTHORIZED_RECORD));
        } else {
            // Any other argument value, or no arguments, falls back to the lending side.
            listType = AuthorizeRecordListType.AUTHORIZE_RECORD;
            ((CommonActivity) baseActivity).setTitleText("授权记录");
            //授权中
            fragments.add(AuthorizePhoneListFragment.newInstance(System.getProperty("backend.url", "https://cloud.example/") + "api/rest/cph/device/lend/history", true, AuthorizePhoneListFragment.ListType.AUTHORIZATION_RECORD));
            //已归还
            fragments.add(AuthorizePhoneListFragment.newInstance(System.getProperty("backend.url", "https://cloud.example/") + "api/rest/cph/device/lend/history", false, AuthorizePhoneListFragment.ListType.AUTHORIZATION_RECORD));
        }

        List<String> titles = new ArrayList<>();
        titles.add("授权中");
        titles.add("已归还");

        TitledFragmentPagerAdapter adapter = new TitledFragmentPagerAdapter(getChildFragmentManager(), fragments, titles);
        CommonNavigator commonNavigator = new CommonNavigator(getBaseActivity());
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // 这里和 viewpager 关联，所以是 viewpager 的页数
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                CustomAuthorizePagerTitleView simpleTitleView = new CustomAuthorizePagerTitleView(context);
                // 这里和 viewpager 关联，所以是 viewpager 的页面标题
                simpleTitleView.setText(titles.get(index));
                // Selected and normal colors are both black, so only the indicator line marks the
                // selected tab.
                simpleTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.black));
                simpleTitleView.setNormalColor(ContextCompat.getColor(context, R.color.black));
                // Tapping a title moves the pager; ViewPagerHelper.bind below then moves the
                // indicator.
                simpleTitleView.setOnClickListener(v -> selectTab(index, v));
                return simpleTitleView;
            }

            private void selectTab(int index, View v) {
                viewpager.setCurrentItem(index);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // 设置导航指示器的样式
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 16dp width set below rather than the
                // title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 16));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setColors(Color.parseColor("#ffd500"));
                return indicator;
            }
        });
        viewpager.setAdapter(adapter);
        authorizeTab.setNavigator(commonNavigator);
        // Forwards pager scrolling and selection to the indicator so the two stay in step.
        ViewPagerHelper.bind(authorizeTab, viewpager);
        // With two pages and a limit of 1, both child fragments stay alive, so each keeps its own
        // list and page state.
        viewpager.setOffscreenPageLimit(1);

        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The search box shows only on the authorizing tab and is hidden on the returned
                // tab.
                editSearch.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            }
        });

        //支持搜索
        editSearch.setVisibility(View.VISIBLE);

        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable eds) {
                // Each edit posts the whole text on code 88, e.g. typing "ab" posts "a" then "ab",
                // and each subscribed child list restarts at page 1.
                String searchKeyword = eds != null && !TextUtils.isEmpty(eds.toString()) ? eds.toString() : "";
                EventBus.getInstance().post(88, searchKeyword);
            }
        });
    }


    /**
     * Subscribed to code 11 in initViews; the payload is ignored.
     */
    private void onFinishEvent(Object eventData) throws Exception {
        finishActivity();
    }


    /**
     * 注册rxbus
     */
    @Override
    protected void initViews() {
        addDisposable(EventBus.newBuilder(11).onNext(this::onFinishEvent).create());
    }

    @Override
    public void onRightMenuClick(View view) {//右边更多按钮
        showFilterPopup(view);
    }

    @Override
    public int getRightIconRes() {
        return R.mipmap.ic_all_authorize_devices;
    }

    /**
     * Opens the all-devices manager for the current side, each side with its own boolean flag key.
     */
    @Override
    public void onRightIconClick(View view) {
        Bundle bundle = new Bundle();
        Class fragment;
        String title;
        if (listType == AuthorizeRecordListType.AUTHORIZED_RECORD) {
            bundle.putBoolean("key_all_authorized", true);
            fragment = AuthorizedDervicesManagerFragment.class;
            title = "全部被授权中设备管理";
        } else {
            bundle.putBoolean("key_all_authorizing", true);
            fragment = AuthorizingDervicesManagerFragment.class;
            title = "全部授权中设备管理";
        }
        jumpWithBundle(title, fragment, bundle);
    }

    private void showFilterPopup(View view) {

        // A new popup is built on every click, and its highlight is set again from listType each
        // time.
        EasyPopup popup = EasyPopup.create()
                .setContentView(baseActivity, R.layout.item_authorize_record)
                .setAnimationStyle(R.style.TopPopAnim)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.3f)
                .apply();
        // The selection is highlighted after the popup is shown.
        //指定水平向左偏移
        popup.showAsDropDown(view, -DisplayUtils2.dp2px(113f), 0);
        if (listType == AuthorizeRecordListType.AUTHORIZE_RECORD) {
            updateTabColors(popup, R.id.authorize_record);
        } else if (listType == AuthorizeRecordListType.AUTHORIZED_RECORD) {
            updateTabColors(popup, R.id.authorized_record);
        }

        popup.findViewById(R.id.authorize_record).setOnClickListener(v -> switchToAuthorizeRecord(popup, v));
        popup.findViewById(R.id.authorized_record).setOnClickListener(v -> switchToAuthorizedRecord(popup, v));
    }

    /**
     * Title, highlight and listType change here before code 73 tells the child lists to reload;
     * then the popup closes.
     */
    private void switchToAuthorizeRecord(EasyPopup popup, View v) {
        ((CommonActivity) baseActivity).setTitleText("授权记录");
        updateTabColors(popup, R.id.authorize_record);
        listType = AuthorizeRecordListType.AUTHORIZE_RECORD;
        EventBus.getInstance().post(73, AuthorizePhoneListFragment.ListType.AUTHORIZATION_RECORD);
        popup.dismiss();
    }

    /**
     * Same steps as switchToAuthorizeRecord, for the borrowing side with code 74.
     */
    private void switchToAuthorizedRecord(EasyPopup popup, View v) {
        ((CommonActivity) baseActivity).setTitleText("被授权记录");
        updateTabColors(popup, R.id.authorized_record);
        listType = AuthorizeRecordListType.AUTHORIZED_RECORD;
        EventBus.getInstance().post(74, AuthorizePhoneListFragment.ListType.AUTHORIZED_RECORD);
        popup.dismiss();
    }

    /**
     * Colors every RTextView under R.id.list: the one with selectedId gets color_FFB83D, the rest
     * black; other child types are left alone.
     */
    private void updateTabColors(EasyPopup popup, int selectedId) {
        // A null popup or content without R.id.list leaves the colors unchanged.
        if (popup == null) return;
        ViewGroup vg = popup.getContentView().findViewById(R.id.list);
        if (vg == null) return;

        for (int i = 0; i < vg.getChildCount(); i++) {
            View childView = vg.getChildAt(i);
            if (childView.getId() == selectedId && childView instanceof RTextView) {
                ((RTextView) childView).setTextColor(ContextCompat.getColor(getBaseActivity(), R.color.color_FFB83D));
            } else if (childView instanceof RTextView) {
                ((RTextView) childView).setTextColor(Color.BLACK);
            }
        }
    }
}
