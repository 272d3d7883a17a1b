/*
 * Shows the signed-in user's cloud phones either as a swipeable preview carousel (phonePicker with
 * PhoneViewAdapter) or as a vertical list (mRecyclerView with PhoneListAdapter). The code treats
 * the field list as the data of both views: index 0 is always a placeholder record with itemType 1
 * that renders as the buy card, and devices follow from index 1. Pages of five devices are
 * requested through YunPhonePresenter and delivered to getYunPhone, which resets or appends the
 * list and then asks the order SDK for each device's status and screenshot. Reaching the end of
 * either view increments currentPage and fetches the next page, while refresh, group selection and
 * RxBus events restart at page 1. A Timer re-polls every device every 30 seconds and posts that
 * work to a Handler, and popups and dialogs provide the menu, the group filter, remarks, reboot,
 * reset and device replacement.
 */
package com.ld.yunphone.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.base.util.DisplayUtils;
import com.blankj.utilcode.util.CacheDiskStaticUtils;
import com.zalrezo.ddysdk.device.base.constants.DdyDeviceErrorConstants;
import com.zalrezo.ddysdk.device.command.DdyDeviceCommandContract;
import com.zalrezo.ddysdk.device.command.DdyDeviceCommandHelper;
import com.zalrezo.ddysdk.order.DdyOrderContract;
import com.zalrezo.ddysdk.order.DdyOrderHelper;
import com.zalrezo.ddysdk.order.base.bean.DdyOrderInfo;
import com.zalrezo.ddysdk.order.base.constants.DdyOrderErrorConstants;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.bean.GroupRsps;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.bean.SaleInfo;
import com.ld.projectcore.bean.CphPrice;
import com.ld.projectcore.event.RxBus;
import com.ld.projectcore.router.RouteNavigator;
import com.ld.projectcore.router.RouterHelper;
import com.ld.projectcore.utils.LogUtils;
import com.ld.projectcore.utils.NetworkUtils;
import com.ld.projectcore.utils.SpUtil;
import com.ld.projectcore.utils.StatisticsUtils;
import com.ld.projectcore.utils.ToastUtils;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.view.CustomDialog;
import com.ld.projectcore.view.SelectDialog;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.yunphone.R;
import com.ld.yunphone.activity.BatchPhoneMoreActivity;
import com.ld.yunphone.activity.DeviceMediaActivity;
import com.ld.yunphone.adapter.MyListAdapter;
import com.ld.yunphone.adapter.PhoneListAdapter;
import com.ld.yunphone.adapter.PhoneViewAdapter;
import com.ld.yunphone.iview.IYunPhoneView;
import com.ld.yunphone.presenter.YunPhonePresenter;
import com.ld.yunphone.utils.MyUtils;
import com.ld.yunphone.utils.OnLoadMoreListener;
import com.ld.yunphone.utils.PhoneMoreDialog;
import com.ld.yunphone.view.CustomEditTextDialog;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts both as the presenter's view, receiving list, group, sale and result callbacks, and as the
 * carousel's scroll listener, which drives preview-mode paging in onScrollEnd.
 */
public class YunPhoneFragment extends BaseFragment implements IYunPhoneView.view, DiscreteScrollView.ScrollStateChangeListener<RecyclerView.ViewHolder> {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.menu)
    ImageView menu;
    @BindView(R.id.top)
    View top;
    @BindView(R.id.home_tab)
    TextView homeTab;
    @BindView(R.id.rv_transform_picker)
    DiscreteScrollView phonePicker;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * List-mode adapter. It is built on the same list object as the carousel, so a change to list
     * only needs a notify on this adapter.
     */
    private PhoneListAdapter mPhoneListAdapter;
    private int scrollPosition = 0;
    private YunPhonePresenter yunPhonePresenter;
    /**
     * Shared device list. Index 0 holds recordsBean, the buy-card placeholder, so device n of the
     * loaded pages sits at index n + 1. The paging checks subtract 1 from its size for this
     * reason.
     */
    private List<PhoneRsp.RecordsBean> list = new ArrayList<>();
    /**
     * Page size used by both load-more checks. It has to match the literal 5 that getPhoneList
     * sends to the presenter, or the "full page" comparisons stop matching.
     */
    private int pageSize = 5;
    /**
     * One-based page index of the last page requested. Load-more raises it before the request is
     * sent, and getYunPhoneError lowers it again when that request fails.
     */
    private int currentPage = 1;
    private int allPages;
    //菜单弹窗
    private TextView tv_buy;
    private TextView tv_list;
    private TextView tv_perview;
    private TextView tv_batch;
    private TextView tv_help;
    private TextView tv_upload;
    private TextView tv_group;
    private PopupWindow popWindow;
    private PopupWindow popupWindowGroup;
    private PhoneViewAdapter phoneViewAdapter;
    /**
     * The placeholder at index 0. It is recreated whenever the list is reset, and it carries the
     * SaleInfo delivered by getSaleInfo.
     */
    private PhoneRsp.RecordsBean recordsBean;
    /**
     * Group filter sent with every list request. 0 is the id that getYunGroup gives the "默认分组"
     * entry it inserts.
     */
    private int groupId = 0;
    /**
     * Chooses the visible view and which load-more path is active: onScrollEnd for the carousel,
     * onLoadMore for the list.
     */
    private boolean isPreviewMode = true;//是否是预览模式
    //分组显示
    private String homeTabStrStart = "默认分组(";
    /**
     * Total device count reported by the server for the current group, not the number loaded so
     * far.
     */
    private int phoneAllNums = 0;
    /**
     * Footer text in list mode. Being non-null also marks that showListType has already added the
     * footer and the scroll listener.
     */
    private TextView tv_footer_tips;

    private Timer timer;//定时器
    private Task task;
    private Handler handler;
    private int timeNum = 0;
    /**
     * Lets the first page-1 response snap the carousel to index 1, the first real device, so that
     * the buy card is not what shows first.
     */
    private boolean isFrist = true; //控制第一次进入停留在第一个item

    /**
     * False for fresh loads and true for carousel load-more. getPhoneList snaps the carousel back
     * to index 1 only when it is false, so appending a page leaves the user where they were.
     */
    private boolean isLoadMore = false; //是否加载更多
    private static final String urlHelp = "http://yunphone-help.example/tab.html";
    private long mLastClickTime;
    private boolean isRequest = true;//是否能继续请求

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_yun_phone2;
    }

    @Override
    public void configViews() {
        phoneViewAdapter = new PhoneViewAdapter();
        phonePicker.setSlideOnFling(false);//禁止一次滑动多个
        phonePicker.setAdapter(phoneViewAdapter);
        phonePicker.addScrollStateChangeListener(this);
        // Items away from the centre of the carousel are scaled down to 0.8 of their size.
        phonePicker.setItemTransformer(new ScaleTransformer.Builder()
                .setMinScale(0.8f)
                .build());

        initItemClick();

        mPhoneListAdapter = new PhoneListAdapter(list,"更多");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(baseActivity));
        mPhoneListAdapter.openLoadAnimation();
        mRecyclerView.setAdapter(mPhoneListAdapter);

        StatService.onPageStart(baseActivity, "YunPhoneFragment");//手动统计
        // Stored view mode: 0 starts in the carousel and any other value starts in the list. The
        // menu writes 0 or 1 to this key.
        int viewType = SpUtil.getInt(baseActivity,"show_view_type",0);
        if (viewType == 0) showPreviewType();
        else showListType();
        // The RxBus subscriptions are registered through addDisposable, which ties their lifetime
        // to the base fragment's disposable handling.
        initRxBus();
    }

    /**
     * 预览模式下设置文字显示
     */
    private void setViewMode(){
        // Writes the header as prefix + total + ")". For example, 3 devices in the default group
        // give "默认分组(3)".
        if (isPreviewMode){
            homeTab.setText(homeTabStrStart + phoneAllNums + ")");
        }else {
            homeTab.setText(homeTabStrStart + phoneAllNums + ")");
        }
    }

    /**
     * 切换至列表模式
     */
    void showListType() {
        // Switches to list mode. It can run many times from the menu, so the footer and the scroll
        // listener are guarded to be added once.
        isPreviewMode = false;
        setViewMode();
        mRecyclerView.setVisibility(View.VISIBLE);
        phonePicker.setVisibility(View.GONE);
        if (mPhoneListAdapter==null){
            mPhoneListAdapter = new PhoneListAdapter(list,"更多");
            mRecyclerView.setLayoutManager(new LinearLayoutManager(baseActivity));
            mPhoneListAdapter.openLoadAnimation();
            mRecyclerView.setAdapter(mPhoneListAdapter);
        }
        mPhoneListAdapter.notifyDataSetChanged();
        // This is read before the footer block below, because that block sets tv_footer_tips and
        // would otherwise hide that this is the first call.
        boolean scrollListenerAdded = tv_footer_tips != null;
        if (tv_footer_tips == null) {
            View view = getLayoutInflater().inflate(R.layout.footer_view_textview, (ViewGroup) mRecyclerView.getParent(), false);
            mPhoneListAdapter.addFooterView(view);
            tv_footer_tips = view.findViewById(R.id.tv_footer_tips);
        }

        // The row listeners are set again on every call to showListType; the scroll listener is
        // added only on the first call.
        mPhoneListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                    // Positions match list indices because the list adapter wraps the same list,
                    // and position 0 is the placeholder buy card.
                    PhoneRsp.RecordsBean bean = list.get(position);
                    if (position == 0){
                        StatisticsUtils.yun_buy();
                        jumpCommonActivity("购买云手机", RouteNavigator.getPurchaseFragment().getClass());
                    }else {
                        // Caches the record on disk under "yun_phone" plus its orderId before the
                        // bottom dialog opens for that row.
                        CacheDiskStaticUtils.put("yun_phone" + bean.orderId, bean);
                        showBottomDialog(position);
                    }
        });
        mPhoneListAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (position == 0){
                    jumpCommonActivity("购买云手机", RouteNavigator.getPurchaseFragment().getClass());
                }else {
                    PhoneRsp.RecordsBean bean = list.get(position);
                    // Unlike a carousel tap, a list-row tap checks the account login first and
                    // sends the user to login otherwise.
                    if (AccountApiImpl.getInstance().isLogin()) {
                        DeviceMediaActivity.startActivity(baseActivity, bean.orderId, bean.deviceId);
                    }else {
                        RouterHelper.toLogin();
                    }
                }
        });
        // The scroll listener is attached only the first time. Later calls stop here, after the
        // row listeners have been set again.
        if (scrollListenerAdded) return;
        mRecyclerView.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The listener stays attached after switching back to the carousel, so this check
                // keeps it from paging while preview mode is active.
                if (!isPreviewMode){//如果是列表模式
                    LogUtils.e("列表模式currentPage=" + currentPage);
                    // The data includes the placeholder, so a full set of pages gives size =
                    // currentPage * pageSize + 1, and the placeholder is subtracted. Example: page
                    // 1 returning 5 devices gives 6, minus 1 is 5, which is not below 5, so page 2
                    // is requested. If page 2 returns 3 devices, the size is 9, minus 1 is 8,
                    // which is below 10, so the footer reports the end and no request is sent.
                    if (mPhoneListAdapter.getData().size() - 1 < currentPage * pageSize) {
                        //滑动到底部需要更新UI
                        if (phoneAllNums == 0) {
                            tv_footer_tips.setText("---还没有设备，请购买---");
                        } else {
                            tv_footer_tips.setText("---全部" + phoneAllNums + "台设备，已加载完毕---");
                        }
                    } else {
                        tv_footer_tips.setText("---加载更多设备中---");
                        // The page is raised before the request is sent. If the request fails,
                        // getYunPhoneError moves it back so that the next scroll asks for the same
                        // page again.
                        currentPage++;
                        getPhoneList();
                    }
                }
            }

        });
    }


    /**
     * 获取手机列表
     */
    private void getPhoneList() {
        // Snaps the carousel to the first real device on fresh loads. This happens before the
        // login and network checks, so the snap also happens when no request ends up being sent.
        if (phoneViewAdapter.getData().size() > 1 && !isLoadMore) {
            phonePicker.scrollToPosition(1);
        }
        // Without a session the call returns silently. A missing network shows a toast instead.
        if (!UserSession.getInstance().isLoggedIn()) {
            return;
        }
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showSingleToast("连不上网，请检测网络");
            return;
        }
        mLastClickTime = System.currentTimeMillis();
        // Sends a fixed 5 per page, which matches pageSize, and the current groupId. The result
        // arrives in getYunPhone or, on failure, in getYunPhoneError.
        yunPhonePresenter.getYunPhoneList(UserSession.getInstance().getUserId(), UserSession.getInstance().getToken(), 5, currentPage, null, groupId, false);
    }

    /**
     * 预览模式
     */
    private void showPreviewType() {
        // Switches to carousel mode. The adapter was already built in configViews, so normally
        // only the visibility and the header change, and the carousel data is not re-notified
        // here.
        isPreviewMode = true;
        setViewMode();
        mRecyclerView.setVisibility(View.GONE);
        phonePicker.setVisibility(View.VISIBLE);

        // If the adapter has to be created here, the listeners from initItemClick are not attached
        // to the new instance.
        if (phoneViewAdapter == null) {
            phoneViewAdapter = new PhoneViewAdapter();
            phonePicker.setSlideOnFling(false);//禁止一次滑动多个
            phonePicker.setAdapter(phoneViewAdapter);
            phonePicker.addScrollStateChangeListener(this);

            phonePicker.scrollToPosition(1);

            phonePicker.setItemTransformer(new ScaleTransformer.Builder()
                    .setMinScale(0.8f)
                    .build());
        }
    }


    /**
     * Carousel tap handling. A tap on the placeholder at position 0 opens the purchase screen, and
     * a tap on any other item opens the device media screen with no login check, unlike list mode.
     */
    private void initItemClick() {
        phoneViewAdapter.setOnItemClickListener((adapter, view, position) -> {
            PhoneRsp.RecordsBean bean = phoneViewAdapter.getData().get(position);
            if (position == 0){
                jumpCommonActivity("购买云手机", RouteNavigator.getPurchaseFragment().getClass());
            }else {
                DeviceMediaActivity.startActivity(baseActivity, bean.orderId, bean.deviceId);
            }
        });
        phoneViewAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            PhoneRsp.RecordsBean bean = phoneViewAdapter.getData().get(position);
            int id = view.getId();
            if (id == R.id.bt2buy) {//购买
                jumpCommonActivity("购买云手机", RouteNavigator.getPurchaseFragment().getClass());
            } else if (id == R.id.tv_remark_note) { //备注
                showDialog2EditRemark(bean.note, bean.deviceId, position);
            } else if (id == R.id.tv_renew) { //续费
                // Renewal passes the device id as a string together with the pay type and the
                // record's card type in the bundle for YunPhonePayFragment.
                Bundle bundle = new Bundle();
                bundle.putString("pay_id", "" + bean.deviceId);
                bundle.putInt("pay_type", 222);
                bundle.putInt("cardType", bean.cardType);
                jumpCommonActivity(getString(R.string.buy), YunPhonePayFragment.class, bundle);
            } else if (id == R.id.tv_refresh) { //刷新当前
                // Refreshes only this item by re-fetching its order status and screenshot through
                // getImg, at this position.
                getImg(bean, position);
            } else if (id == R.id.tv_more) { //更多
                showBottomDialog(position);
            }
        });
    }


    /**
     * Seeds the list with the placeholder before anything is loaded, so index 0 exists before the
     * sale info or the first page arrives. Then it starts the 30-second polling.
     */
    @Override
    public void initData() {
        recordsBean = new PhoneRsp.RecordsBean();
        recordsBean.itemType = 1;
        list.add(recordsBean);
        phoneViewAdapter.setNewData(list);
        yunPhonePresenter.getSaleInfo();
        getPhoneList();
        // The first run comes 30 s after this call and repeats every 30 s. Task runs on the Timer
        // thread and only posts work to handler.
        timer = new Timer();
        task = new Task();
        handler = new Handler();
        timer.schedule(task, 30000, 30000);// 30s后 每隔30s运行一次
    }

    /**
     * Subscribes to three RxBus event codes. Code 13 does nothing, code 1 clears everything, and
     * code 11 carries a numeric result that decides whether to reload.
     */
    private void initRxBus() {
        addDisposable(RxBus.builder(13)
                .onNext(o -> {

                }).create());

        addDisposable(RxBus.builder(1)
                .onNext(o -> {
                    // Event 1 drops all devices and groups and leaves only a fresh placeholder,
                    // which has no SaleInfo, with the header showing 0.
                    list.clear();
                    recordsBean = new PhoneRsp.RecordsBean();
                    recordsBean.itemType = 1;
                    list.add(recordsBean);
                    phoneViewAdapter.notifyDataSetChanged();
                    phoneAllNums = 0;
                    mPhoneListAdapter.notifyDataSetChanged();
                    listGroup.clear();
                    homeTab.setText(homeTabStrStart + "0)");
                }).create());

        addDisposable(RxBus.builder(11)
                .onNext(o -> {
                    // The payload's string form must be an integer, or parseInt throws inside the
                    // subscriber.
                    int result = Integer.parseInt(o.toString());
                    // The values -1 and -3 both reload page 1 and show the purchase dialog, each
                    // with its own message. Other values at or below 0 reload silently. Positive
                    // values are ignored.
                    if (result == -1) {
                        currentPage = 1;
                        isLoadMore = false;
                        getPhoneList();
                        showTipDialog("可点击刷新按钮刷新设备。若长时间未更新，请联系客服");
                    } else if (result == -3){ //预计1分钟内到账，可点击刷新按钮刷新。若长时间未到，请联系客服"
                        currentPage = 1;
                        isLoadMore = false;
                        getPhoneList();
                        showTipDialog("预计1分钟内到账，可点击刷新按钮刷新。若长时间未到，请联系客服");
                    }else if (result <= 0) {
                        // -4 also re-attaches the same presenter to this fragment before
                        // reloading.
                        if (result == -4){
                            // a switched account: the requests still pending are dropped
                            yunPhonePresenter.detachView();
                            yunPhonePresenter.attachView(this);
                        }
                        currentPage = 1;
                        isLoadMore = false;
                        getPhoneList();
                    }
                }).create());

    }

    @Override
    public RxPresenter bindRxPresenter() {
        yunPhonePresenter = new YunPhonePresenter();
        yunPhonePresenter.attachView(this);
        return yunPhonePresenter;
    }

    /**
     * Handles a list page. Page 1 rebuilds the list from a new placeholder, and later pages are
     * appended. A null response changes nothing, and records must be non-null.
     */
    @Override
    public void getYunPhone(PhoneRsp phoneRsp) {
        if (null != phoneRsp) {
            phoneAllNums = phoneRsp.total;
            allPages = phoneRsp.pages;
            // list.size() > 1 means at least one device is already loaded. Only then is the list
            // rebuilt, and the old placeholder's SaleInfo is carried over so the buy card keeps
            // its sale data.
            if (currentPage == 1) {
                if (list.size() > 1){
                    SaleInfo saleInfo = recordsBean.saleInfo;
                    list.clear();
                    recordsBean = new PhoneRsp.RecordsBean();
                    recordsBean.itemType = 1;
                    recordsBean.saleInfo = saleInfo;
                    list.add(recordsBean);
                }
                // The screenshot requests use i + 1 because the placeholder occupies index 0. For
                // example, three records map to positions 1, 2 and 3.
                for (int i = 0; i < phoneRsp.records.size(); i++) {
                    getImg(phoneRsp.records.get(i),i+1);
                }
                // Records are added after the requests are started, but the callbacks are
                // asynchronous, so the positions they notify are already filled.
                list.addAll(phoneRsp.records);

                // Passes the rebuilt list to the carousel adapter, then notifies the list adapter,
                // which wraps the same list.
                phoneViewAdapter.setNewData(list);

                mPhoneListAdapter.notifyDataSetChanged();
                homeTab.setText(homeTabStrStart + phoneAllNums + ")");

                // Only the first page-1 reply after creation snaps the carousel. Later refreshes
                // rely on the snap done in getPhoneList.
                if (isFrist) {
                    phonePicker.scrollToPosition(1);
                    isFrist = false;
                }
                setViewMode();
            } else {
                for (int i = 0; i < phoneRsp.records.size(); i++) {
                    // Positions are computed before addData, so they point to where each new
                    // record will land. For example, with 6 items (placeholder plus 5), page 2
                    // records go to 6, 7 and onward.
                    getImg(phoneRsp.records.get(i),list.size() + i);
                }
                // Appending through the carousel adapter also grows list, which is why the list
                // adapter only needs a notify.
                phoneViewAdapter.addData(phoneRsp.records);
                mPhoneListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Fetches the order detail for one record, stores its status, and then either just redraws the
     * item or requests a screenshot. position is fixed when the call is made, so the notify
     * targets that index even if the list has changed since.
     */
    private void getImg(PhoneRsp.RecordsBean records,int position) {
        DdyOrderHelper.getInstance().requestOrderDetail(records.orderId, "YOUR_DDY_APP_KEY", new DdyOrderContract.TCallback<DdyOrderInfo>() {
            @Override
            public void onSuccess(DdyOrderInfo ddyOrderInfo) {
                if (ddyOrderInfo != null) {
                    // A record with orderId 0 is left unchanged.
                    if (records.orderId == 0) {
                        return;
                    }
                    records.deviceStatus = ddyOrderInfo.OrderStatus;

                    // 5 and 7 are the statuses that the reboot and reset callbacks set locally. In
                    // those states no screenshot is taken and only the status is redrawn.
                    if (records.deviceStatus == 5 || records.deviceStatus == 7) {
                        phoneViewAdapter.notifyItemChanged(position);
                    } else {
                        // The screenshot is requested at the screen width and 184 dp of height. A
                        // screenshot failure is ignored, so the old image stays.
                        DdyDeviceCommandHelper.getInstance().screencap(ddyOrderInfo,
                                DisplayUtils.getScreenWidth(baseActivity),
                                DisplayUtils.dpToPx(baseActivity, 184),
                                new DdyDeviceCommandContract.ScreenCap.IView() {

                            @Override
                            public void updateScreenCapFailure(long orderId, DdyDeviceErrorConstants code, String message) {
                            }

                            @Override
                            public void updateScreenCap(long orderId, byte[] bytes) {
                                // The image bytes are kept on the record so the adapter can draw
                                // them on the next bind.
                                records.bg = bytes;
                                phoneViewAdapter.notifyItemChanged(position);
                            }
                        });
                    }
                }
            }

            @Override
            public void onFail(DdyOrderErrorConstants code, String message) {
                String txt = "";
                txt = txt.concat(" code=" + code.value());
                txt = txt.concat(" msg=" + message);
            }
        });
    }

    @Override
    public void getYunPP(List<CphPrice> list) {

    }

    /**
     * Page-load failure. The code must be non-null, because equals is called on it.
     */
    @Override
    public void getYunPhoneError(String code, String msg, String token) {
        // "-3" clears the stored session, so later getPhoneList calls return early until the user
        // logs in again.
        if (code.equals("-3")) { //登录失效
            UserSession.getInstance().clearSession(baseActivity);
        }
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showSingleToast(msg);
        }
        // Undoes the load-more increment. For example, if page 2 fails, currentPage goes back to
        // 1, and the next scroll end retries page 2. Page 1 stays at 1.
        if (currentPage > 1) {
            currentPage--;
        }
    }

    /**
     * Group choices for the group popup. Index 0 is always the inserted default group with id 0.
     */
    private List<GroupRsps.DataBean> listGroup = new ArrayList<>();
    private MyListAdapter mMyListAdapter;
    private RecyclerView fatherLV;

    /**
     * Rebuilds listGroup on every reply: first the default group, then the server's groups in the
     * order received.
     */
    @Override
    public void getYunGroup(List<GroupRsps.DataBean> groupList) {
        listGroup.clear();
        GroupRsps.DataBean dataBean = new GroupRsps.DataBean();
        dataBean.setGroupName("默认分组");
        dataBean.setId(0);
        listGroup.add(dataBean);
        listGroup.addAll(groupList);
        // If the adapter already exists, it shows listGroup, so a notify is enough. Otherwise the
        // adapter is created and set on fatherLV.
        if (mMyListAdapter != null) {
            mMyListAdapter.notifyDataSetChanged();
        } else {
            mMyListAdapter = new MyListAdapter();
            mMyListAdapter.setNewData(listGroup);
            fatherLV.setAdapter(mMyListAdapter);
        }
    }

    @Override
    public void getResult(int result) {

    }

    @Override
    public void getResult(int result, String errmsg) {

    }

    @Override
    public void getError(String code, String msg) {

    }

    @Override
    public void setPhoneRemark() {
        ToastUtils.showSingleToast("修改备注成功");
    }

    @Override
    public void getReplace() {
        ToastUtils.showSingleToast("设备更换成功");
    }

    /**
     * Stores the sale data on the current placeholder and redraws the buy card at index 0.
     */
    @Override
    public void getSaleInfo(SaleInfo saleInfo) {
        recordsBean.saleInfo = saleInfo;
        phoneViewAdapter.notifyItemChanged(0);
    }

    @Override
    public void onScrollStart(RecyclerView.ViewHolder viewHolder, int adapterPosition) {

    }

    /**
     * Carousel load-more runs whenever a scroll settles, wherever it stops. It needs a logged-in
     * account and preview mode.
     */
    @Override
    public void onScrollEnd(RecyclerView.ViewHolder viewHolder, int adapterPosition) {
        if (AccountApiImpl.getInstance().isLogin() && isPreviewMode) {
            // Asks for the next page only when the carousel holds exactly currentPage full pages
            // plus the placeholder. For example, 6 items on page 1 gives 5 == 5, so page 2 is
            // requested. If page 2 brings 3 devices, 9 items gives 8 ≠ 10, so loading stops.
            if (phoneViewAdapter.getData().size() - 1 == currentPage * pageSize) {
                currentPage++;
                // Setting isLoadMore keeps getPhoneList from snapping the carousel back to the
                // first device while a page is appended.
                isLoadMore = true;
                getPhoneList();
            }
        }
    }

    @Override
    public void onScroll(float scrollPosition, int currentPosition, int newPosition, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder newCurrent) {

    }

    /**
     * Header buttons: back spins and reloads page 1, menu opens the options popup, and the tab
     * opens the group filter.
     */
    @OnClick({R.id.back, R.id.menu, R.id.home_tab})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.back) { //刷新
            back.setAnimation(initAnim());
            StatisticsUtils.yun_refresh();
            // Resetting to page 1 with isLoadMore false makes getYunPhone rebuild the list and
            // getPhoneList snap to the first device.
            currentPage = 1;
            isLoadMore = false;
            if (UserSession.getInstance().isLoggedIn()) {
                getPhoneList();
            } else {
                ToastUtils.showSingleToast("未登录");
            }
        } else if (id == R.id.menu) { //菜单
            initPopWindow(view);
        } else if (id == R.id.home_tab) { //分组列表显示
            initPopWindowGroup(view);
        }
    }

    /**
     * 创建旋转动画
     */
    private RotateAnimation initAnim() {
        // 创建RotateAnimation，参数意义分别是：
        // fromDegrees：旋转的开始角度。
        // toDegrees：旋转的结束角度。
        // pivotXType：X轴的伸缩模式，可以取值为ABSOLUTE、RELATIVE_TO_SELF、RELATIVE_TO_PARENT。
        // pivotXValue：X坐标的伸缩值。
        // pivotYType：Y轴的伸缩模式，可以取值为ABSOLUTE、RELATIVE_TO_SELF、RELATIVE_TO_PARENT。
        // pivotYValue：Y坐标的伸缩值。
        RotateAnimation rotate = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // 设置旋转插值器。
        rotate.setInterpolator(new LinearInterpolator());
        // 设置动画持续时间。
        rotate.setDuration(1000);
        // 设置旋转次数，如果是rotate.setRepeatCount(Animation.INFINITE)，则表示无限旋转。
        rotate.setRepeatCount(0);
        // 当动画执行完成以后，是否停在动画结束时的那一针状态。true表示停留在结束
        // 时的状态；false表示回到初始状态。
        rotate.setFillAfter(true);
        // 设置动画开始时间。
        rotate.setStartOffset(10);
        return rotate;
    }

    /**
     * Holds the latest purchase-tip dialog. Each call to showTipDialog replaces it.
     */
    private CustomDialog customDialog = null;

    /**
     * 购买成功后弹窗
     * @param msg
     */
    private void showTipDialog(String msg){
        // Confirming does the same as the refresh button: a page-1 reload. The title is always
        // "购买成功", whichever message is passed.
        customDialog = new CustomDialog(baseActivity, new CustomDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                currentPage = 1;
                isLoadMore = false;
                getPhoneList();
            }

            @Override
            public void onCancel() {

            }
        });
        customDialog.setTitle("购买成功");
        customDialog.setMessage(msg);
        customDialog.setCancelText("取消");
        customDialog.setConfirmText("刷新");
        customDialog.show();
    }

    /**
     * These are shared by the remark dialog's listeners, and each new dialog overwrites them.
     */
    EditText editText;
    String newNote;

    /**
     * 设备备注Dialog
     * @param note
     * @param deviceId
     */
    public void showDialog2EditRemark(String note, int deviceId, int position) {
        // Opens a remark editor prefilled with the current note, with the cursor placed at its
        // end.
        CustomEditTextDialog CustomEditTextDialog = new CustomEditTextDialog(baseActivity);
        editText = CustomEditTextDialog.getEditText();
        editText.setHint("请输入备注");
        if (!TextUtils.isEmpty(note)) {
            editText.setText(note);
            editText.setSelection(note.length());
        }

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                int selectionStart = editText.getSelectionStart();
                int selectionEnd = editText.getSelectionEnd();
                // MyUtils.getCharacterNum decides the limit of 16. Above it, the character just
                // before the cursor is removed. For example, a 17th character typed at offset n
                // deletes [n - 1, n).
                if (MyUtils.getCharacterNum(editable.toString()) > 16) {
                    ToastUtils.showSingleToast("你输入的字数已经超过了限制！");
                    // Editing the Editable inside afterTextChanged triggers the watcher again, so
                    // trimming repeats while the count stays above 16.
                    editable.delete(selectionStart - 1, selectionEnd);
                    editText.setSelection(selectionStart - 1);
                }
            }
        });
        //确认按钮点击事件
        CustomEditTextDialog.setOnConfirmListener(text -> {
            // Reads the field itself rather than the text passed to the lambda. Empty input keeps
            // the dialog open.
            newNote = editText.getText().toString();
            if (TextUtils.isEmpty(newNote)) {
                ToastUtils.showSingleToast("请填写备注内容");
            } else {
                // The request is sent and the local record is updated and redrawn at once, without
                // waiting for setPhoneRemark.
                modifyNote(newNote, deviceId);
                phoneViewAdapter.getData().get(position).note = newNote;
                phoneViewAdapter.notifyItemChanged(position);
                CustomEditTextDialog.dismiss();
            }
        });
        CustomEditTextDialog.setTitle("修改备注");
        CustomEditTextDialog.show();
    }

    private void modifyNote(String newNote, int deviceId) {
        // Uses the account session id and sign rather than UserSession, and passes null for the
        // fourth argument.
        yunPhonePresenter.setPhoneRemark(AccountApiImpl.getInstance().getCurSession().sessionId, AccountApiImpl.getInstance().getCurSession().sign, deviceId, null, newNote);
    }

    /**
     * 显示底部dialog
     * @param position
     */
    private void showBottomDialog(int position){
        // Reads from the carousel adapter's data. Because both views share list, a list-mode
        // position picks the same record.
        PhoneRsp.RecordsBean bean = phoneViewAdapter.getData().get(position);
        FragmentManager fm = getChildFragmentManager();
        // The dialog receives the record, its position and this fragment through setmBaseActivity.
        PhoneMoreDialog bottomDialog = new PhoneMoreDialog(bean,position);
        bottomDialog.setmBaseActivity(this);
        bottomDialog.show(fm, "fragment_bottom_dialog");
    }
    /**
     * 展示单个设备的dialog
     * type
     * phone_reset 重启
     * phone_back2factory 重置
     * phone_change 更换设备
     *
     * @param content
     * @param type
     */
    public void showDialog(String content, int position, String type) {
        // The record is looked up when the dialog opens. The confirm branch for replacement uses
        // its deviceId.
        PhoneRsp.RecordsBean recordsBean = phoneViewAdapter.getData().get(position);
        CustomDialog mCustomDialog = new CustomDialog(baseActivity, new CustomDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                // The type string chooses the action, and any type other than the three listed
                // does nothing on confirm.
                if ("phone_reset".equals(type)) {
                    StatisticsUtils.yun_reset();
                    requestOrderReboot(position);
                } else if ("phone_back2factory".equals(type)) {
                    StatisticsUtils.yun_factory();
                    requestOrderReset(position);
                } else if ("phone_change".equals(type)) {
                    StatisticsUtils.yun_changePhone();
                    changePhone(recordsBean.deviceId);
                }
            }

            @Override
            public void onCancel() {

            }
        });
        mCustomDialog.setTitle("温馨提示");
        mCustomDialog.setMessage(content);
        mCustomDialog.show();
    }

    private void requestOrderReboot(int position) {
        PhoneRsp.RecordsBean recordsBean = phoneViewAdapter.getData().get(position);
        // The order id is cast to int for the reboot request. On success the record is marked
        // status 5, so getImg and the timer skip screenshots for it.
        DdyOrderHelper.getInstance().requestOrderReboot((int) recordsBean.orderId, "YOUR_DDY_APP_KEY", new DdyOrderContract.Callback() {
            @Override
            public void onSuccess(Object o) {
                ToastUtils.showSingleToast("重启中...");
                recordsBean.deviceStatusDesc = "重启中...";
                // The local status is set to 5 before the next poll reads the real status from the
                // order detail.
                recordsBean.deviceStatus = 5;
                phoneViewAdapter.notifyItemChanged(position);
            }

            @Override
            public void onFail(DdyOrderErrorConstants code, String message) {
                ToastUtils.showSingleToast(message);
            }
        });
    }

    private void requestOrderReset(int position) {
        PhoneRsp.RecordsBean recordsBean = phoneViewAdapter.getData().get(position);
        DdyOrderHelper.getInstance().requestOrderReset((int) recordsBean.orderId, "YOUR_DDY_APP_KEY", new DdyOrderContract.Callback() {
            @Override
            public void onSuccess(Object o) {
                ToastUtils.showSingleToast("重置中...");
                recordsBean.deviceStatusDesc = "重置中...";
                // Reset uses status 7, the other value that getImg and Task treat as not ready for
                // a screenshot.
                recordsBean.deviceStatus = 7;
                phoneViewAdapter.notifyItemChanged(position);
            }

            @Override
            public void onFail(DdyOrderErrorConstants code, String message) {
                ToastUtils.showSingleToast(message);
            }
        });
    }

    private void changePhone(long deviceId) {
        // Replacement needs an account login. Without one, login opens for a result with request
        // code 10001, and the getReplace callback shows a toast on success.
        if (AccountApiImpl.getInstance().isLogin()){
            ToastUtils.showSingleToast("更换设备中...");
            yunPhonePresenter.getReplace(AccountApiImpl.getInstance().getCurSession().sessionId, AccountApiImpl.getInstance().getCurSession().sign, (int) deviceId);
        }else {
            RouterHelper.toLoginForResult(baseActivity, 10001);
        }
    }


    /**
     * 菜单弹窗
     */
    private void initPopWindow(View view) {
        // The menu popup and all its listeners are built once, on first open. Later opens reuse it
        // and only refresh which mode entry is visible.
        if (popWindow == null) {
            View item = LayoutInflater.from(baseActivity).inflate(R.layout.item_popup,
                    null, false);

            tv_buy = item.findViewById(R.id.tv_buy);
            tv_list = item.findViewById(R.id.tv_list);
            tv_perview = item.findViewById(R.id.tv_perview);
            tv_batch = item.findViewById(R.id.tv_batch);
            tv_help = item.findViewById(R.id.tv_help);
            tv_upload = item.findViewById(R.id.tv_upload);
            tv_group = item.findViewById(R.id.tv_group);
            // Only the entry for the other mode is shown: "list" while in preview and "preview"
            // while in list mode.
            if (isPreviewMode) { //如果是预览模式
                tv_list.setVisibility(View.VISIBLE);
                tv_perview.setVisibility(View.GONE);
            }else {
                tv_list.setVisibility(View.GONE);
                tv_perview.setVisibility(View.VISIBLE);
            }

            // Sized to its content and created focusable.
            popWindow = new PopupWindow(item,
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    true);
            popWindow.setAnimationStyle(R.anim.anim_pop);
            popWindow.setTouchable(true);
            // Returning false leaves every touch to the popup's normal handling.
            popWindow.setTouchInterceptor((v, motionEvent) -> false);
            popWindow.setBackgroundDrawable(new ColorDrawable(0));

            tv_buy.setOnClickListener(view12 -> {
                StatisticsUtils.yun_more_buy();
                jumpCommonActivity("购买云手机", RouteNavigator.getPurchaseFragment().getClass());
                popWindow.dismiss();
            });

            tv_list.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Saving 1 makes the next configViews start in list mode. The preview entry
                    // saves 0.
                    SpUtil.putInt(baseActivity,"show_view_type",1);
                    StatisticsUtils.yun_list();
                    tv_list.setVisibility(View.GONE);
                    tv_perview.setVisibility(View.VISIBLE);
                    popWindow.dismiss();

                    showListType();
                }
            });

            tv_group.setOnClickListener(view1 -> {
                jumpWithLogin(getString(R.string.group_management), YunPhoneGroupFragment.class);
                popWindow.dismiss();
            });

            tv_perview.setOnClickListener(view1 -> {
                SpUtil.putInt(baseActivity,"show_view_type",0);
                StatisticsUtils.yun_pre();
                tv_list.setVisibility(View.VISIBLE);
                tv_perview.setVisibility(View.GONE);
                popWindow.dismiss();

                showPreviewType();
            });
            tv_batch.setOnClickListener(view2 -> {
                StatisticsUtils.yun_more_batch();
                BatchPhoneMoreActivity.launch(baseActivity, groupId);
                popWindow.dismiss();
            });
            tv_help.setOnClickListener(view3 -> {
                StatisticsUtils.yun_more_help();
                Bundle bundle = new Bundle();
                bundle.putString("url", urlHelp);
                jumpCommonActivity("使用帮助", RouterHelper.toWeb().getClass(), bundle);
                popWindow.dismiss();
            });
            tv_upload.setOnClickListener(view4 -> {
                StatisticsUtils.yun_upload();
                // A size above 1 means at least one device has loaded besides the placeholder.
                // Otherwise a prompt offers the purchase screen.
                if (list.size() > 1) {
                    jumpWithLogin("上传列表", YunUploadFragment.class);
                } else {
                    new SelectDialog(baseActivity)
                            .setTitleText("提示")
                            .setContentText("您还未拥有云手机")
                            .setLeftText("取消")
                            .setRightText("购买")
                            .setRightClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    jumpCommonActivity("购买云手机", RouteNavigator.getPurchaseFragment().getClass());
                                }
                            })
                            .show();
                }
            });
        }
        // Shown below the menu icon, offset 50 px to the right. The mode entries are then updated,
        // because the mode may have changed since the popup was built.
        popWindow.showAsDropDown(view, 50, 0);
        if (tv_list != null && tv_perview != null) {
            if (isPreviewMode) { //如果是预览模式
                tv_list.setVisibility(View.VISIBLE);
                tv_perview.setVisibility(View.GONE);
            }else {
                tv_list.setVisibility(View.GONE);
                tv_perview.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 分组列表
     */
    private void initPopWindowGroup(View view) {
        // Requests fresh groups each time the popup opens. The reply updates listGroup through
        // getYunGroup, after the popup may already be showing.
        if (AccountApiImpl.getInstance().isLogin()) {
            yunPhonePresenter.groupList(AccountApiImpl.getInstance().getCurSession().sessionId, AccountApiImpl.getInstance().getCurSession().sign,"");
        }
        /***弹出窗口***/
        if (popupWindowGroup == null) {
            // Built once. Its adapter is attached to listGroup, and the else branch only
            // re-notifies it.
            View item = LayoutInflater.from(baseActivity).inflate(R.layout.item_popup_group,
                    null, false);
            fatherLV = item.findViewById(R.id.father_lv);
            fatherLV.setLayoutManager(new LinearLayoutManager(getContext()));
            mMyListAdapter = new MyListAdapter();
            mMyListAdapter.setNewData(listGroup);
            fatherLV.setAdapter(mMyListAdapter);
            // Choosing a group closes the popup, filters by its id and reloads page 1.
            mMyListAdapter.setOnItemClickListener((adapter, view1, position) -> {
                popupWindowGroup.dismiss();
                groupId = listGroup.get(position).getId();
                currentPage = 1;
                isLoadMore = false;
                getPhoneList();

                // The prefix is changed after the request is sent, but the header is redrawn with
                // it when the asynchronous reply reaches getYunPhone.
                homeTabStrStart = listGroup.get(position).getGroupName() + "(";

            });
            popupWindowGroup = new PopupWindow(item,
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    true);
            popupWindowGroup.setAnimationStyle(R.anim.anim_pop);
            popupWindowGroup.setTouchable(true);
            popupWindowGroup.setFocusable(true);
            popupWindowGroup.setTouchInterceptor(new View.OnTouchListener() {
                 @Override
                 public boolean onTouch(View v, MotionEvent event) {
                     return false;
                }
            });
            popupWindowGroup.setBackgroundDrawable(new ColorDrawable(0));
        }else{
            mMyListAdapter.notifyDataSetChanged();
        }
        popupWindowGroup.showAsDropDown(view, 0, 0);
        popupWindowGroup.showAtLocation(view, Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /** Set by the host (YunPhoneHomeActivity): back there returns to the discovery tab. */
    private boolean loading;

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Stops polling before the view goes away. cancel prevents further Timer runs, and
     * removeCallbacksAndMessages drops refreshes already posted to the handler.
     */
    @Override
    public void onDestroy() {
        StatService.onPageEnd(baseActivity, "YunPhoneFragment");
        if (timer != null) timer.cancel();
        if (handler != null) handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Periodic refresh of every loaded device's status and screenshot. It repeats the getImg
     * logic, but the positions come from the loop.
     */
    private class Task extends TimerTask {

        /**
         * Runs on the Timer's thread, so all adapter reads and notifies are posted to handler,
         * which was created on the thread that ran initData.
         */
        @Override
        public void run() { //定时刷新各设备状态与截图
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (phoneViewAdapter == null)return;
                    // Works on the adapter's current data, which is the shared list. Callbacks
                    // later index into the same object.
                    List<PhoneRsp.RecordsBean> data = phoneViewAdapter.getData();
                    // A size above 1 means at least one device is loaded. The placeholder alone is
                    // skipped.
                    if(data.size() > 1){
                        for (int i = 0; i < data.size(); i++) {
                            // Only device rows are polled. The placeholder has itemType 1.
                            if (data.get(i).itemType == 0) {
                                // The index is copied to an effectively final local so that the
                                // asynchronous callbacks can use it.
                                int position = i;
                                DdyOrderHelper.getInstance().requestOrderDetail(data.get(i).orderId, "YOUR_DDY_APP_KEY", new DdyOrderContract.TCallback<DdyOrderInfo>() {
                                    @Override
                                    public void onSuccess(DdyOrderInfo ddyOrderInfo) {
                                        if (ddyOrderInfo != null) {
                                            // Re-reads the record at the captured index, which may
                                            // have changed since the request was sent. An orderId
                                            // of 0 stops here.
                                            if (data.get(position).orderId == 0) {
                                                return;
                                            }
                                            data.get(position).deviceStatus = ddyOrderInfo.OrderStatus;

                                            // The statuses from reboot (5) and reset (7) only
                                            // redraw the row. Any other status fetches a fresh
                                            // screenshot.
                                            if (ddyOrderInfo.OrderStatus == 5 || ddyOrderInfo.OrderStatus == 7) {
                                                phoneViewAdapter.notifyItemChanged(position);
                                            } else {
                                                DdyDeviceCommandHelper.getInstance().screencap(ddyOrderInfo,
                                                        DisplayUtils.getScreenWidth(baseActivity),
                                                        DisplayUtils.dpToPx(baseActivity, 184),
                                                        new DdyDeviceCommandContract.ScreenCap.IView() {

                                                            @Override
                                                            public void updateScreenCapFailure(long orderId, DdyDeviceErrorConstants code, String message) {
                                                            }

                                                            @Override
                                                            public void updateScreenCap(long orderId, byte[] bytes) {
                                                                // Stores the new screenshot on whatever record now
                                                                // sits at the captured index, then redraws that
                                                                // index.
                                                                data.get(position).bg = bytes;
                                                                phoneViewAdapter.notifyItemChanged(position);
                                                            }
                                                        });
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFail(DdyOrderErrorConstants code, String message) {
                                        String txt = "";
                                        txt = txt.concat(" code=" + code.value());
                                        txt = txt.concat(" msg=" + message);
                                    }
                                });
                            }
                        }
                    }
                }
            });

        }
    }
}
