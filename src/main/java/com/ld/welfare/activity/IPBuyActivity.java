/*
 * Shows IP service meals grouped into type tabs, lets the user pick one meal and a set of devices,
 * totals the price and then orders and pays. Tab titles and types come from two stored lists or
 * from defaults. Choosing a tab clears the device choice and asks the presenter for that type's
 * meals, which come back through showIpMeals. Devices arrive over RxBus after the user picks them
 * on a separate device screen. Buying checks in turn for a meal, a bound phone and devices, warns
 * when the meal is longer than any device's remaining time, then asks the presenter to order, and
 * onPayResult either starts payment or closes the screen.
 */
package com.ld.welfare.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ld.pay.ChargeLauncher;
import com.ld.projectcore.IpBuyDefaults;
import com.ld.projectcore.callback.PayResultCallback;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseActivity;
import com.ld.projectcore.bean.IpRsp;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.bean.YunPhonePayBean;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.router.RouteNavigator;
import com.ld.projectcore.net.SmileException;
import com.ld.projectcore.event.RxBus;
import com.ld.projectcore.utils.SpUtil;
import com.ld.projectcore.utils.ToastUtils;
import com.ld.projectcore.view.SelectDialog;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.info.Session;
import com.ld.welfare.IPDeviceFragment;
import com.ld.welfare.IPBuyContract;
import com.ld.welfare.R;
import com.ld.welfare.R2;
import com.ld.welfare.adapter.IPBuyAdapter;
import com.ld.welfare.presenter.IPBuyPresenter;

import java.util.Arrays;
import java.util.List;

/**
 * 购买IP界面
 */
public class IPBuyActivity extends BaseActivity implements IPBuyContract.View2 {

    @BindView(R2.id.ip_content_ll)
    LinearLayout contentLl;
    @BindView(R2.id.tv_active_device)
    TextView tv_active_device;
    @BindView(R2.id.rcy_ip_meal)
    RecyclerView rcy_ip_meal;
    @BindView(R2.id.tv_number)
    TextView tv_number;
    @BindView(R2.id.tv_price)
    TextView tv_price;
    @BindView(R2.id.tv_more)
    TextView tv_more;
    @BindView(R2.id.fl_more)
    FrameLayout fl_more;//查看更多


    /**
     * Created and attached in bindRxPresenter; every meal request and order goes through it.
     */
    IPBuyPresenter presenter;
    private boolean expanded = false;
    IPBuyAdapter adapter;

    private List<IpRsp> ipList;

    /**
     * Parsed from the stored type list; a value of 1 sends ipType -2 to the device screen and
     * meal_type -1 to payment, and any other value sends the opposite pair.
     */
    private int selectedType;//当前选中的IP类型
    private IpRsp selectedMeal;//选择的套餐类型
    /**
     * Kept equal to devices.size() once a device list has arrived, and reset to 0 whenever a tab
     * refreshes its meals.
     */
    private int selectedDeviceCount = 0; /*选择激活设备数量 */
    /**
     * Null means no devices chosen yet, and the buy button refuses to proceed until RxBus delivers
     * a list.
     */
    private List<PhoneRsp.RecordsBean> devices = null; /*选择的设备*/

    /**
     * Number of meals shown while the list is collapsed; longer lists get the "more" toggle.
     */
    public static final int PAGE_SIZE = 5;

    //支付
    ChargeLauncher payHelper;
    private PayResultCallback payCallback;

    private SelectDialog ruleDialog;

    @Override
    public int getLayoutResId() {
        return R.layout.act_buy_ip_layout;
    }


    @Override
    public RxPresenter bindRxPresenter() {
        presenter = new IPBuyPresenter();
        presenter.attachView(this);
        return presenter;
    }


    @Override
    public void configViews() {
        Intent intent = getIntent();
        // A missing intent or extra selects tab 0; an index outside the tab range highlights no
        // tab and never requests meals.
        addTypeTabs(intent == null ? 0 : intent.getIntExtra("position", 0));
        adapter = new IPBuyAdapter();
        rcy_ip_meal.setLayoutManager(new LinearLayoutManager(this));
        rcy_ip_meal.setAdapter(adapter);
        // Clearing isCheck runs over the full ipList, not only the visible page, so exactly one
        // meal stays marked after the list is expanded or collapsed.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            List<IpRsp> list = (List<IpRsp>) adapter.getData();
            if (list == null || list.size() <= 0 || position < 0) {
                return;
            }
            selectedMeal = list.get(position);
            if (!selectedMeal.isCheck) {
                for (IpRsp rsp : ipList) {
                    rsp.isCheck = false;
                }
                selectedMeal.isCheck = true;
            }
            // Redraws the check marks, and the total is recomputed for the newly chosen meal.
            adapter.notifyDataSetChanged();
            updatePriceView();
        });
        // The RxBus subscription is made once, here, and stays for the life of the activity.
        loadDevices();
    }


    /**
     * 初始化分组tab
     *
     * @param initPosition 选择的分组位置坐标
     */
    private void addTypeTabs(int initPosition) {
        List<String> titles = (List<String>) SpUtil.<String>getList(BaseApplication.getsInstance(), "buy_ip");
        List<String> ts = (List<String>) SpUtil.<String>getList(BaseApplication.getsInstance(), "buy_ip_type");
        // The stored lists are used only when both are non-empty and of equal length, because
        // names and types are paired index by index.
        if (titles == null || ts == null || titles.size() == 0 || ts.size() == 0 || titles.size() != ts.size()) {
            titles = Arrays.asList(IpBuyDefaults.BUY_IP_NAMES);
            ts = Arrays.asList(IpBuyDefaults.BUY_IP_TYPES);
        }
        final int count = ts.size();
        // Keyed by the parsed type, so a tab click can restyle every tab by type.
        final SparseArray<View> selectViews = new SparseArray<>(count);
        final SparseArray<TextView> titleViews = new SparseArray<>(count);
        for (int i = 0; i < count; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_buy_ip_content_title, null);
            // Each pass overwrites selectedType; after the loop it is set back to the selected
            // tab's type, and the refreshMeals call below runs mid-loop while it holds that type.
            selectedType = Integer.parseInt(ts.get(i));
            view.setTag(selectedType);
            TextView titleNameTv = (TextView) view.findViewById(R.id.title_name_tv);
            View selectV = view.findViewById(R.id.select_v);
            selectViews.put(selectedType, selectV);
            titleViews.put(selectedType, titleNameTv);
            // Only the tab at initPosition starts highlighted.
            updateTabState(initPosition == i, selectV, titleNameTv);
            titleNameTv.setText("购买" + titles.get(i));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedType = (int) v.getTag();
                    for (int i = 0; i < count; ++i) {
                        int type = selectViews.keyAt(i);
                        updateTabState(type == selectedType, selectViews.get(type), titleViews.get(type));
                    }
                    refreshMeals();
                }
            });
            contentLl.addView(view);
            // Meals are requested once, for the initial tab only.
            if (i == initPosition) {
                refreshMeals();
            }
        }
        if (initPosition >= 0 && initPosition < count) {
            selectedType = Integer.parseInt(ts.get(initPosition));
        }
    }

    private void updateTabState(boolean selected, View selectView, TextView titleTv) {
        selectView.setVisibility(selected ? View.VISIBLE : View.GONE);
        titleTv.setTextColor(selected ? getResources().getColor(R.color.color_333333) :
                getResources().getColor(R.color.color_757575));
    }


    /**
     * 刷新购买套餐
     */
    public void refreshMeals() {
        // The old device choice is dropped so each tab needs its own selection; the labels catch
        // up when showIpMeals calls updatePriceView.
        devices = null;
        selectedDeviceCount = 0;
        presenter.getIpMeals(selectedType);
    }

    /**
     * 刷新界面展示价格内容
     */
    private void updatePriceView() {
        float price;
        if (null == selectedMeal) {
            price = 0f;
        } else {
            // Price is a per-device amount multiplied by the count and then scaled by 0.01; for
            // example 3 devices at 1500 give 4500, shown as ¥45.00.
            price = selectedDeviceCount * selectedMeal.price;
        }
        price *= 0.01f;
        // Clamps a negative product to zero so the total never shows a minus sign.
        if (price < 0f) {
            price = 0f;
        }
        String content = "合计：<font color=\"#FE3253\">¥" + String.format("%.2f", price) + "</font>";
        tv_price.setText(Html.fromHtml(content));

        {
            int count = 0;
            // The device count is shown only once a device list has arrived; before that both
            // labels read 0.
            if (devices != null) {
                count = selectedDeviceCount;
            }
            tv_active_device.setText(count + "台");
            tv_number.setText("已选设备：" + count + "台");
        }
    }

    /**
     * 加载设备列表
     */
    @Override
    public void loadDevices() {
        //接收选择的设备
        addDisposable(RxBus.builder(36)
                .onNext(this::onDevicesLoaded)
                .create());
    }


    /**
     * The RxBus payload is cast straight to a device list, and a null payload counts as zero
     * devices.
     */
    private void onDevicesLoaded(Object data) throws Exception {
        devices = (List<PhoneRsp.RecordsBean>) data;
        selectedDeviceCount = devices == null ? 0 : devices.size();
        updatePriceView();
    }

    @Override
    public void showIpMeals(List<IpRsp> list) {
        if (list != null && list.size() > 0) {
            // New meals always start collapsed, with the first meal auto-selected and priced.
            expanded = false;
            ipList = list;
            tv_more.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getResources().getDrawable(R.drawable.ic_list_off), null);
            selectedMeal = list.get(0);
            selectedMeal.isCheck = true;
            updatePriceView();
            if (list.size() > PAGE_SIZE) {
                fl_more.setVisibility(View.VISIBLE);
                // subList shows only the first PAGE_SIZE entries; expanding swaps in the full
                // ipList.
                adapter.setNewData(list.subList(0, PAGE_SIZE));
            } else {
                fl_more.setVisibility(View.GONE);
                adapter.setNewData(list);
            }
        } else {
            // On an empty result no meal stays selected and the "more" toggle is hidden.
            selectedMeal = null;
            fl_more.setVisibility(View.GONE);
            adapter.setNewData(null);
            updatePriceView();
        }
    }

    @OnClick({R2.id.fl_more, R2.id.tv_buy, R2.id.rl_active_device, R2.id.iv_ip_explan})
    public void onViewClick(View v) {
        int id = v.getId();
        if (id == R.id.fl_more) {
            if (expanded) {
                expanded = false;
                // Collapsing trims whatever the adapter currently holds back to its first
                // PAGE_SIZE entries.
                List<IpRsp> list = (List<IpRsp>) adapter.getData();
                if (list.size() > PAGE_SIZE) {
                    adapter.setNewData(list.subList(0, PAGE_SIZE));
                }
                tv_more.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        getResources().getDrawable(R.drawable.ic_list_off), null);
            } else {
                expanded = true;
                adapter.setNewData(ipList);
                tv_more.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        getResources().getDrawable(R.drawable.ic_list_on), null);
            }
        } else if (id == R.id.rl_active_device) {
            Bundle bundle = new Bundle();
            bundle.putInt("ipType", selectedType == 1 ? -2 : -1);
            jumpCommonActivity("选择购买设备", IPDeviceFragment.class, bundle);
        } else if (id == R.id.tv_buy) {
            if (selectedMeal == null) {
                ToastUtils.show("请选择套餐");
                return;
            }
            // When there is no session, the phone-binding check is skipped and the purchase
            // continues.
            final Session session = AccountApiImpl.getInstance().getCurSession();
            if (session != null && !session.hasPhone) {
                SelectDialog dialog = new SelectDialog(this);
                dialog.setContent("购买IP服务需绑定手机号码,请绑定后再来购买!");
                dialog.setConfirmText("去绑定");
                dialog.setCancelText("取消");
                dialog.setConfirmListener(v2 -> {
                    jumpCommonActivity("绑定手机", RouteNavigator.getBindPhoneFragment().getClass());
                });
                dialog.show();
                return;
            }
            if (devices == null) {
                ToastUtils.show("请选择激活设备");
                return;
            }
            checkDuration();
        } else if (id == R.id.iv_ip_explan) {
            onMenuRightClick(v);
        }
    }

    private void buyIp() {
        // Joins device ids with commas, for example ids 11 and 12 become "11,12".
        int size = devices.size();
        StringBuilder allIds = new StringBuilder();
        for (int i = 0; i < size; ++i) {
            PhoneRsp.RecordsBean records = devices.get(i);
            allIds.append(records.deviceId);
            if (i != size - 1) {
                allIds.append(",");
            }
        }
        presenter.buyIp(selectedMeal.id, allIds.toString());
    }


    /**
     * 检测IP所选时长与设备剩余时长是否同步
     */
    private void checkDuration() {
        int duration = selectedMeal.duration;
        for (PhoneRsp.RecordsBean records : devices) {
            // remainTime is divided by 60 and truncated before comparison; remainTime 7259 gives
            // 120, so a meal duration of 121 triggers the warning.
            int time = (int) (records.remainTime / 60);
            if (duration > time) {
                showDurationWarning();
                return;
            }
        }
        buyIp();
    }

    /**
     * 套餐时长与设备时长不一致,给用户提示
     */
    private void showDurationWarning() {
        SelectDialog dialog = new SelectDialog(this);
        dialog.setTitleText("提示");
        dialog.setContent("您选择的IP套餐时长，已超过部分你勾选设备的剩余时长。");
        dialog.setSubContent("设备到期后不会保留IP时长。若确认购买请注意设备续费。");
        dialog.setConfirmText("继续购买");
        dialog.setCancelText("取消");
        // Confirming buys anyway, for all selected devices.
        dialog.setConfirmListener(v -> buyIp());
        dialog.show();
    }


    @Override
    public void showMessage(String msg) {

    }


    @Override
    public void showError(String msg) {

    }


    @Override
    public void hideLoading() {

    }


    @Override
    public void onLoadFinished() {

    }


    @Override
    public void onPayResult(YunPhonePayBean yunPhonePayBean, SmileException error) {
        if (yunPhonePayBean != null) {
            int id = yunPhonePayBean.getId();

            // A non-zero payAmount starts payment with payAmount plus ipPayAmount as the price,
            // for example 500 and 300 give "800"; a zero payAmount closes the screen.
            if (yunPhonePayBean.getPayAmount() != 0) {
                startPay(String.valueOf(yunPhonePayBean.getPayAmount() + yunPhonePayBean.getIpPayAmount()), String.valueOf(id));
            } else {
                finish();
            }

        } else {
            // A generic network message is shown when the result carries no error.
            ToastUtils.show((error == null) ? "网络异常，请重试！" : error.getMessage());
        }
    }

    public void startPay(String payPrice, String orderNo) {
        //传递套餐及设备数据
        Bundle bundle = new Bundle();
        bundle.putInt("meal_type", selectedType == 1 ? -1 : -2);
        bundle.putFloat("meal_price", selectedMeal.price);
        bundle.putString("meal_name", selectedMeal.name);
        bundle.putInt("meal_num", selectedDeviceCount);

        payCallback = new PayResultCallback(this);
        // The launcher and callback are kept in fields so they stay referenced while payment runs.
        payHelper = UserSession.getInstance().pay(this, selectedMeal.name, payPrice, orderNo, bundle, "ld_pay", payCallback);
    }


    public void onMenuRightClick(View view) {
        // The rules dialog is built on the first tap and reused for every later tap.
        if (null == ruleDialog) {
            ruleDialog = new SelectDialog(this, false, true);
            ruleDialog.setTitleText("IP说明")
                    .setContent("1、云手机有自带默认跟随服务器的IP，不额外购买星河IP服务，不影响云手机正常使用；\n" +
                            "2、星河静态IP服务，提供了固定的IP地址，可以手动切换各个地区不同节点的IP；\n" +
                            "3、星河动态IP服务，提供了更为纯净的IP地址，可以手动切换各个地区不同节点的IP，可以IP网络情况不好的时候自动切换另一个IP；\n" +
                            "4、星河IP服务，可以随时购买到设备激活服务，设备到期后，IP服务时长将同时清空，不保留剩余时长。");
            ruleDialog.setConfirmText("好的");
            ruleDialog.setConfirmListener(v -> ruleDialog.dismiss());
        }
        ruleDialog.show();
    }


}
