/*
 * Shows the signed-in user's cloud phones in one of two views over the same phoneList: a
 * DiscreteScrollView picker, which is the default, or a RecyclerView list. Index 0 of phoneList
 * holds a synthetic header record that opens the purchase screen. loadPhones resolves a uid and
 * token from the AccountApi session or from preferences, then calls PhonePresenter.getPhoneList.
 * The results come back through onPhonesLoaded, onPriceLoaded and onLoadFailed. The requesting
 * flag blocks overlapping requests and is cleared by those callbacks and by event 13. EventCenter
 * subscriptions drive mode switches, list resets, short polling bursts and single-row updates.
 */
package com.ld.dianquan.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.i_2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ld.dianquan.HomeActivity;
import com.ld.dianquan.R;
import com.ld.dianquan.activity.AppListActivity;
import com.ld.dianquan.activity.BatchPhoneActivity;
import com.ld.dianquan.activity.DeviceMediaActivity;
import com.ld.dianquan.activity.YunPhonePayActivity;
import com.ld.dianquan.adapter.PhoneListAdapter;
import com.ld.dianquan.adapter.PhonePickerAdapter;
import com.ld.dianquan.base.view.BaseFragment;
import com.ld.dianquan.common.LogUtil;
import com.ld.dianquan.common.NetworkUtil;
import com.ld.dianquan.common.OnLoadMoreListener;
import com.ld.dianquan.common.ToastUtils;
import com.ld.dianquan.contract.PhoneContract;
import com.ld.dianquan.data.PhoneRsp;
import com.ld.dianquan.data.CphPrice;
import com.ld.dianquan.event.EventCenter;
import com.ld.dianquan.function.main.WebFragment;
import com.ld.dianquan.mvp.base.BasePresenter;
import com.ld.dianquan.presenter.PhonePresenter;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import sdk.account.core.api.AccountApi;

import java.util.ArrayList;
import java.util.List;

public class YunPhoneFragment extends BaseFragment implements DiscreteScrollView.d_2<PhonePickerAdapter.PickerViewHolder>, DiscreteScrollView.b<PhonePickerAdapter.PickerViewHolder>, View.OnClickListener, PhoneContract.PhoneView {
    /**
     * Three seconds in milliseconds; loadPhones compares the time elapsed since lastRequestTime
     * against it before it decides whether to stop the refresh spinner.
     */
    public static final long REQUEST_TIMEOUT = 3 * 1000L;
    private static final String HELP_URL = "http://help.example/guide/help.html";
    private static final String TAB_URL = "http://help.example/guide/tab.html";

    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.phone_picker)
    DiscreteScrollView phonePicker;
    @BindView(R.id.phone_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.home_tab)
    TextView home_tab;
    @BindView(R.id.menu)
    ImageView menu;
    /**
     * Stays -1 until onPriceLoaded takes the id of the first price entry; every header record
     * built afterwards carries this value.
     */
    private int deviceId = -1;
    /**
     * Count of real devices, which is the phoneList size minus the header; it is the denominator
     * in the picker title.
     */
    private int deviceCount = 0;
    /**
     * Total reported by the server; the picker asks for another page only while deviceCount is
     * below it.
     */
    private int totalCount = 0;
    private int pageSize = 5;
    /**
     * 1-based page number sent with the next request; refresh, polling and event 11 reset it to 1,
     * and paging increments it.
     */
    private int pageNum = 1;
    /**
     * Page count from the last response; list load-more stops once pageNum passes it.
     */
    private int totalPages;
    /**
     * Picker position within phoneList, where 0 is the header, so it doubles as the 1-based device
     * number in the title.
     */
    private int selectedIndex = 0;
    /**
     * True while the picker is shown and false in list mode; it chooses which adapter is notified
     * after phoneList changes.
     */
    private boolean previewMode = true;
    private boolean loading = false;
    /**
     * Both adapters are constructed with this same list, so every mutation must be followed by a
     * notify on the adapter that is showing it.
     */
    private ArrayList<PhoneRsp.RecordsBean> phoneList = new ArrayList<>();
    private PopupWindow popupWindow;
    private TextView buyTextView;
    private TextView listTextView;
    private TextView previewTextView;
    private TextView batchTextView;
    private TextView helpTextView;

    String userToken;
    String userId;
    PhonePickerAdapter pickerAdapter;
    private PhonePresenter presenter;
    private AccountApi loginManager;
    PhoneListAdapter listAdapter;
    TextView footerText;
    private TextView uploadTextView;
    /**
     * Cast from t() when the fragment object is constructed; the more-button handler casts again
     * if this is still null.
     */
    HomeActivity homeActivity = (HomeActivity) t();
    private long lastRequestTime;
    /**
     * True from presenter.getPhoneList until a load callback, event 13 or the offline path clears
     * it; while it is true, loadPhones returns immediately.
     */
    private boolean requesting = false;
    private int initialPosition = 0;
    /**
     * Counts pollRunnable runs; s0 sets it to 100 so that no further runs repost.
     */
    int pollCount = 0;

    Handler handler = new Handler();

    /**
     * Each run reloads page 1 and reposts itself after 2000 ms while the incremented count is
     * below 4. Starting from 0, it loads at 0 s, 2 s and 4 s; the run at 6 s brings the count to 4
     * and stops.
     */
    Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            pollCount++;
            if (pollCount < 4) {
                pageNum = 1;
                loadPhones();
                LogUtil.d("定时 " + pollCount);

                // Reposts onto handler, so every run happens on the thread that owns handler.
                handler.postDelayed(this, 2000);
            }
        }
    };

    @Override
    protected void registerEvents() {
        super.registerEvents();

        // Event 10 sets the loading flag and moves a picker view into list mode.
        addDisposable(EventCenter.observe(10)
                .onEvent(event -> {
                    setLoading(true);
                    if (previewMode) {
                        showListMode();
                    }
                }).build());

        // Event 13 stops the spinner and releases the request guard so the next loadPhones can go
        // out.
        addDisposable(EventCenter.observe(13)
                .onEvent(event -> {
                    refresh.setRefreshing(false);
                    requesting = false;
                }).build());

        // Event 15 replaces the AccountApi instance, so later isLogin and getSession calls go to
        // the new one.
        addDisposable(EventCenter.observe(15)
                .onEvent(event -> {
                    loginManager = new AccountApi();
                }).build());

        // Event 1 drops all device records and keeps only a fresh header.
        addDisposable(EventCenter.observe(1)
                .onEvent(event -> {
                    resetPhoneList();
                }).build());

        addDisposable(EventCenter.observe(11)
                .onEvent(event -> {
                    // The payload's string form is read as an int: -2 starts polling, a positive
                    // value is a phoneList index to refresh, and 0 or any other negative reloads
                    // page 1.
                    int parseInt = Integer.parseInt(event.toString());
                    LogUtil.d("云手机刷新list.num=" + parseInt);
                    if (parseInt == -2) {
                        // Resetting the count lets a new burst of three loads run, even after an
                        // earlier burst has finished.
                        pollCount = 0;
                        //轮询 定时器
                        handler.post(pollRunnable);
                    } else if (parseInt > 0) {
                        // In list mode both adapters are notified, because the hidden picker
                        // shares the same records.
                        if (previewMode == false && listAdapter != null) {
                            // The key is "yun_phone" plus the order id, the same key the list
                            // click handlers pass to i_2.a along with the record; only the note
                            // and status description are copied over.
                            PhoneRsp.RecordsBean tmpCache = (PhoneRsp.RecordsBean) i_2.f("yun_phone" + phoneList.get(parseInt).getOrderId());
                            phoneList.get(parseInt).setNote(tmpCache.getNote());
                            phoneList.get(parseInt).setDeviceStatusDesc(tmpCache.getDeviceStatusDesc());

                            pickerAdapter.notifyItemChanged(parseInt);
                            listAdapter.notifyItemChanged(parseInt);
                        } else if (previewMode == true && pickerAdapter != null) {
                            PhoneRsp.RecordsBean tmpCache = (PhoneRsp.RecordsBean) i_2.f("yun_phone" + phoneList.get(parseInt).getOrderId());
                            phoneList.get(parseInt).setNote(tmpCache.getNote());
                            phoneList.get(parseInt).setDeviceStatusDesc(tmpCache.getDeviceStatusDesc());
                            pickerAdapter.notifyItemChanged(parseInt);
                            if (listAdapter != null) {
                                listAdapter.notifyItemChanged(parseInt);
                            }
                        }

                    } else {
                        // The back button posts event 11 with 0, which ends up here and reloads
                        // the first page.
                        pageNum = 1;
                        loadPhones();
                    }
                }).build());
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * With only the header present (size below 2) there is nothing to clear; otherwise the list is
     * rebuilt as a single header that carries the current deviceId.
     */
    private void resetPhoneList() {
        if (phoneList.size() < 2) return;

        phoneList.clear();
        PhoneRsp.RecordsBean yunPhoneHeader = new PhoneRsp.RecordsBean(1, deviceId, 0L, ",", "", "", 0, "", "");
        yunPhoneHeader.setItemType(1);
        phoneList.add(yunPhoneHeader);
        if (previewMode) {
            pickerAdapter.notifyDataSetChanged();
        } else {
            listAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Checks run in this order: connectivity, the in-flight guard, the stale-spinner check, then
     * login. Only a logged-in user with resolved credentials reaches the presenter call.
     */
    private void loadPhones() {
        // When offline it shows a toast and stops any pull-to-refresh spinner, which would
        // otherwise keep spinning because no callback will arrive.
        if (!NetworkUtil.isConnected()) {
            ToastUtils.show("连不上网，请检测网络");
            if (refresh.isRefreshing()) {
                refresh.setRefreshing(false);
                requesting = false;
            }
            return;
        }
        // Calls made while a request is in flight are dropped, not queued, so a refresh during a
        // poll does nothing.
        if (requesting) return;

        // If more than REQUEST_TIMEOUT has passed since lastRequestTime, the spinner is cleared
        // before a new request is made.
        if (System.currentTimeMillis() - lastRequestTime > REQUEST_TIMEOUT) {
            requesting = false;
            if (refresh.isRefreshing()) {
                refresh.setRefreshing(false);
            }
        }
        // When userToken is empty, the session supplies the credentials, which are saved to
        // preferences if valid; otherwise preferences are used. When a token is already held, the
        // saved preference values replace it.
        if (loginManager.isLogin()) {
            if (TextUtils.isEmpty(userToken)) {
                if (loginManager == null) {
                    loginManager = new AccountApi();
                }
                userId = loginManager.getSession().uid;
                userToken = loginManager.getSession().token;
                LogUtil.d("云手机in：uid=" + userId);
                // The literal string "null" counts as a missing token, just like an empty one.
                if (TextUtils.isEmpty(userToken) || "null".equals(userToken)) {
                    userId = "" + preferences.getString("userid");
                    userToken = preferences.getString("user_token");
                } else {
                    preferences.put("userid", userId);
                    preferences.put("user_token", userToken);
                }
                LogUtil.d("云手机in2：uid=" + userId);

            } else {
                userId = preferences.getString("userid");
                userToken = preferences.getString("user_token");
            }
            LogUtil.d("云手机：uid=" + userId);

            // A second chance for an empty token: the session is read again, and only a non-empty
            // token is saved.
            if (TextUtils.isEmpty(userToken) && loginManager != null && loginManager.getSession() != null) {
                userId = loginManager.getSession().uid;
                userToken = loginManager.getSession().token;
                if (!TextUtils.isEmpty(userToken)) {
                    preferences.put("userid", "" + userId);
                    preferences.put("user_token", "" + userToken);
                }
            }
            LogUtil.d("云手机：uid out2=" + userId);
            // Set before the call so that whichever result callback arrives can clear it.
            requesting = true;
            presenter.getPhoneList(userId, userToken, pageSize, pageNum);
        } else {
            // When logged out, the list is cut back to the header and the token is cleared, so the
            // next logged-in call reads the session again.
            resetPhoneList();
            userToken = "";
            ToastUtils.show(c(R.string.please_login));
            return;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_yun_phone;
    }

    /**
     * Keeps its own typed reference for getPhoneList; attachView makes this fragment the PhoneView
     * that receives the load callbacks.
     */
    @Override
    public BasePresenter createPresenter() {
        presenter = new PhonePresenter();
        presenter.attachView(this);
        return presenter;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            goBack();
        }
    }

    /**
     * Setting pollCount to 100 stops a run that is already executing from reposting, and
     * removeCallbacksAndMessages(null) drops every queued run and message on handler.
     */
    @Override
    public void s0() {
        super.s0();
        pollCount = 100;
        //关闭轮询
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * Dismisses the popup and nulls it, so the next showPopupMenu inflates a new one with new view
     * references.
     */
    @Override
    public void u0() {
        super.u0();
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * The popup and its listeners are built on the first call and reused afterwards; of the list
     * and preview entries, only the one that switches away from the current mode is visible.
     */
    private void showPopupMenu(View view) {
        if (popupWindow == null) {
            View contentView = LayoutInflater.from(mActivity).inflate(R.layout.item_popup, null, false);
            buyTextView = (TextView) contentView.findViewById(R.id.tv_buy);
            listTextView = (TextView) contentView.findViewById(R.id.tv_list);
            previewTextView = (TextView) contentView.findViewById(R.id.tv_perview);
            batchTextView = (TextView) contentView.findViewById(R.id.tv_batch);
            helpTextView = (TextView) contentView.findViewById(R.id.tv_help);
            uploadTextView = (TextView) contentView.findViewById(R.id.tv_upload);
            if (previewMode) {
                listTextView.setVisibility(View.VISIBLE);
                previewTextView.setVisibility(View.GONE);
            } else {
                listTextView.setVisibility(View.GONE);
                previewTextView.setVisibility(View.VISIBLE);
            }

            //处理popWindow 显示内容
            popupWindow = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setAnimationStyle(R.anim.anim_pop); //设置加载动画

            popupWindow.setTouchable(true);
            // Returning false lets touches go on to the popup's own views instead of being
            // consumed here.
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000)); //设置透明背景
            //设置各个控件的点击响应
            buyTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the same arguments as the header row's purchase launch in the list
                    // handlers.
                    YunPhonePayActivity.start(mActivity, 0, 111, -1, 0L);
                    popupWindow.dismiss();
                }
            });

            // Switches to list mode and flips the entries so that the preview option is the one
            // shown next time.
            listTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listTextView.setVisibility(View.GONE);
                    previewTextView.setVisibility(View.VISIBLE);
                    popupWindow.dismiss();
                    showListMode();
                }
            });
            previewTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listTextView.setVisibility(View.VISIBLE);
                    previewTextView.setVisibility(View.GONE);
                    popupWindow.dismiss();
                    showPickerMode();
                }
            });
            batchTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BatchPhoneActivity.start(mActivity);
                    popupWindow.dismiss();
                }
            });
            helpTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openWebPage(TAB_URL, "使用帮助");
                    popupWindow.dismiss();
                }
            });
            uploadTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens AppListActivity through a(intent) with t() as the context.
                    Intent intent = new Intent(t(), AppListActivity.class);
                    a(intent);
                    popupWindow.dismiss();
                }
            });
        }

        //控制popWindow的显示位置
        popupWindow.showAsDropDown(view, 50, 0);

        // The popup is reused, so the entries are set again on every show to match a mode that may
        // have changed since it was built.
        if (listTextView != null && previewTextView != null) {
            if (previewMode) {
                listTextView.setVisibility(View.VISIBLE);
                previewTextView.setVisibility(View.GONE);
            } else {
                listTextView.setVisibility(View.GONE);
                previewTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void initView() {
        loginManager = new AccountApi();

        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupMenu(v);
            }
        });
        // While nothing is stored under "phone_first", the menu shows the red icon and
        // menuDotShown records that.
        if (TextUtils.isEmpty(i_2.g("phone_first"))) {
            menu.setImageResource(R.mipmap.menu_red);
            menuDotShown = true;
        }
        // Seeds the header so that the picker has an item 0 before the first response arrives.
        phoneList.clear();
        // 第0项为购买入口
        PhoneRsp.RecordsBean yunPhoneHeader = new PhoneRsp.RecordsBean(1, deviceId, 0L, ",", "", "", 0, "", "");
        yunPhoneHeader.setItemType(1);
        phoneList.add(yunPhoneHeader);

        // Pull-to-refresh always restarts at page 1; refreshTitle enables it only in list mode.
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                loadPhones();
            }
        });
        // Replaces the listener set above; this one also passes "phone_first" to i_2.b and
        // restores the plain icon before showing the popup.
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                i_2.b("phone_first", "hha");
                if (menuDotShown) {
                    menu.setImageResource(R.mipmap.menu);
                }
                showPopupMenu(view);
            }
        });
        //默认为picker 模式
        showPickerMode();
    }

    /**
     * WebFragment receives the address under the "url" key, and the title is passed to
     * startFragment.
     */
    private void openWebPage(String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        startFragment(title, WebFragment.class, bundle);
    }

    @Override
    public void b(@NonNull PhonePickerAdapter.PickerViewHolder holder, int position) {
        if (position != 0)
            holder.stopPreview();
    }

    /**
     * A logged-in session provides the credentials; otherwise mActivity's uid and token are used.
     * Either way, an empty token falls back to preferences before the first load.
     */
    @Override
    public void initData() {
        if (loginManager != null && loginManager.isLogin()) {
            userId = loginManager.getSession().uid;
            userToken = loginManager.getSession().token;
            if (TextUtils.isEmpty(userToken)) {
                userId = preferences.getString("userid");
                userToken = preferences.getString("user_token");
            }

        } else {
            userId = mActivity.uid;
            userToken = mActivity.token;
            if (TextUtils.isEmpty(userToken)) {
                userId = preferences.getString("userid");
                userToken = preferences.getString("user_token");
            }
        }
        loadPhones();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts event 11 with 0, which the subscription treats as a page-1 reload.
                EventCenter.getInstance().post(11, 0);
            }
        });
    }

    @Override
    public void a(float f, int position, int i1, @Nullable PhonePickerAdapter.PickerViewHolder holder, @Nullable PhonePickerAdapter.PickerViewHolder holder1) {
        PhoneRsp.RecordsBean phone = phoneList.get(position);
        if (i1 >= 0 && i1 < phonePicker.getAdapter().getItemCount()) {
            PhoneRsp.RecordsBean nextphone = phoneList.get(i1);
        }
    }

    @Override
    public void onPickerScrollStateChanged(int i) {

    }

    private void openDeviceMedia(long orderId, int deviceId) {
        // Media opens only for a logged-in user; otherwise a please-login toast is shown.
        if (loginManager.isLogin()) {
            DeviceMediaActivity.start2(mActivity, orderId, deviceId);
        } else {
            ToastUtils.show(c(R.string.please_login));
        }

    }

    @Override
    public void c(@Nullable PhonePickerAdapter.PickerViewHolder holder, int position) {
        if (holder != null && position > 0) {
            holder.startPreview(position);
        }
    }

    /**
     * Page 1 rebuilds the list as a header followed by the records, and later pages append to it.
     * After page 1 in picker mode with devices, for example 5 records, the size is 6, deviceCount
     * is 5, index 1 is selected and the title shows (1/5).
     */
    @Override
    public void onPhonesLoaded(PhoneRsp phoneRsp) {
        refresh.setRefreshing(false);
        requesting = false;
        totalCount = phoneRsp.getTotal();
        totalPages = phoneRsp.getPages();
        if (pageNum == 1) {
            phoneList.clear();
            PhoneRsp.RecordsBean yunPhoneHeader = new PhoneRsp.RecordsBean(1, deviceId, 0L, ",", "", "", 0, "", "");
            yunPhoneHeader.setItemType(1);
            phoneList.add(yunPhoneHeader);
        }
        phoneList.addAll(phoneRsp.getRecords());
        refreshTitle();

        if (previewMode) {
            LogUtil.d("刷新云手机isPreviewMode=" + previewMode);
            pickerAdapter.notifyDataSetChanged();
            if (pageNum == 1 && phoneList.size() > 1) {
                deviceCount = phoneList.size() - 1;
                selectedIndex = 1;
                phonePicker.m(selectedIndex);
                home_tab.setText("我的设备(" + "1" + "/" + deviceCount + ")");
            }
        } else {
            listAdapter.notifyDataSetChanged();
        }
        requesting = false;
    }

    /**
     * Picker mode turns off pull-to-refresh and shows the selection count; list mode turns it on
     * and shows the plain title. deviceCount is recalculated here on every call.
     */
    private void refreshTitle() {
        if (previewMode) {
            refresh.setEnabled(false);
            deviceCount = phoneList.size() - 1;
            if (selectedIndex == 0) {
                home_tab.setText("我的设备");
            } else {
                home_tab.setText("我的设备(" + selectedIndex + "/" + deviceCount + ")");
            }
        } else {
            refresh.setEnabled(true);
            home_tab.setText("我的设备");
        }
    }

    private boolean menuDotShown = false;

    @Override
    public void onPriceLoaded(List<CphPrice> list) {
        if (list != null && list.size() > 0) {
            deviceId = list.get(0).getId();
            phoneList.get(0).setDeviceId(deviceId);
            pickerAdapter.notifyItemChanged(0);
        }
    }

    @Override
    public void onLoadFailed(BasePresenter.LoadError loadError) {
        requesting = false;
        refresh.setRefreshing(false);
    }

    @Override
    public void a(@NonNull PhonePickerAdapter.PickerViewHolder holder, int selectedIndex) {
        if (deviceCount < 0) {
            return;
        }

        this.selectedIndex = selectedIndex;
        if (this.selectedIndex == 0) {
            home_tab.setText("我的设备");
        } else {
            home_tab.setText("我的设备(" + selectedIndex + "/" + deviceCount + ")");
            if (this.selectedIndex == this.deviceCount && this.deviceCount < this.totalCount) {
                pageNum++;
                loadPhones();
            }
        }
    }

    /**
     * The adapter, footer and touch listeners are created only on the first call; later calls only
     * switch visibility and refresh the title and data.
     */
    void showListMode() {
        previewMode = false;
        refreshTitle();
        mRecyclerView.setVisibility(View.VISIBLE);
        phonePicker.setVisibility(View.GONE);

        if (listAdapter == null) {
            listAdapter = new PhoneListAdapter(phoneList, "更多");
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
            listAdapter.openLoadAnimation();
            mRecyclerView.setAdapter(listAdapter);
        }
        listAdapter.notifyDataSetChanged();

        // Captured before the footer is created, so the first call goes on to add the listeners
        // and later calls return early.
        boolean listenersAdded = footerText != null;
        if (footerText == null) {
            View view = I().inflate(R.layout.footer_view_textview, (ViewGroup) mRecyclerView.getParent(), false);
            listAdapter.addFooterView(view);
            footerText = view.findViewById(R.id.tv_footer_tips);
        }
        // These listeners are added only on the first switch to list mode.
        if (listenersAdded) return;
        // Binds a click handler to the tapped row's tv_more view. The header opens purchase; any
        // other row passes its record to i_2.a under its key and opens the more dialog for its
        // device and order.
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                TextView textView = view.findViewById(R.id.tv_more);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhoneRsp.RecordsBean yunPhone = phoneList.get(position);
                        if (position == 0) {
                            YunPhonePayActivity.start(mActivity, 0, 111, -1, 0L);
                        } else {
                            i_2.a("yun_phone" + yunPhone.getOrderId(), yunPhone);
                            if (homeActivity == null) {
                                homeActivity = (HomeActivity) t();
                            }
                            homeActivity.showMoreDialog(yunPhone.getDeviceId(), yunPhone.getOrderId());
                        }
                    }
                });
            }
        });
        // A tap on the header opens purchase; a tap on a device row opens its media, which needs
        // login, and passes the record to i_2.a under its key.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (position == 0) {
                    YunPhonePayActivity.start(mActivity, 0, 111, -1, 0L);
                } else {
                    PhoneRsp.RecordsBean yunPhone = phoneList.get(position);
                    openDeviceMedia(yunPhone.getOrderId(), yunPhone.getDeviceId());
                    i_2.a("yun_phone" + yunPhone.getOrderId(), yunPhone);
                }
            }
        });

        mRecyclerView.a(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Skips while a request is in flight; otherwise it advances the page and either
                // loads it or, once past totalPages, shows a footer summary.
                if (requesting) return;
                pageNum++;
                if (pageNum > totalPages) {
                    if (deviceCount == 0) {
                        footerText.setText("---还没有云手机，请购买---");
                    } else {
                        // For example, with 7 device rows after the header, the footer text
                        // reports 7 devices, all loaded.
                        if (phoneList.size() - 1 > 0) {
                            footerText.setText("---全部" + (phoneList.size() - 1) + "台设备，已加载完毕---");
                        } else {
                            footerText.setText("---还没有设备，请购买---");
                        }
                    }
                    return;
                }
                // The footer shows the loading text until the next load-more call replaces it.
                loadPhones();
                footerText.setText("---加载更多设备中---");
            }
        });
    }

    /**
     * The picker adapter is created and wired once, with this fragment as both scroll callback
     * listeners. Each call then refreshes it and selects the first device if there is one.
     */
    void showPickerMode() {
        previewMode = true;
        refreshTitle();
        // Visibility is swapped only when the list is currently shown.
        if (mRecyclerView.isShown()) {
            mRecyclerView.setVisibility(View.GONE);
            phonePicker.setVisibility(View.VISIBLE);
        }
        if (pickerAdapter == null) {
            pickerAdapter = new PhonePickerAdapter(phoneList, (HomeActivity) t());
            phonePicker.setSlideOnFling(false);
            phonePicker.setAdapter(pickerAdapter);
            phonePicker.a((DiscreteScrollView.b) this);
            phonePicker.a((DiscreteScrollView.d_2) this);
            // initialPosition is 0, so the picker starts on the header until onPhonesLoaded or the
            // step below moves it to index 1.
            phonePicker.m(initialPosition);
            phonePicker.setItemTransformer(
                    new com.yarolegovich.discretescrollview.g.c.a()
                            .b(0.8f)
                            .a()
            );
        }
        pickerAdapter.notifyDataSetChanged();
        if (phoneList.size() > 1) {
            selectedIndex = 1;
            phonePicker.m(selectedIndex);
        }
    }
}
