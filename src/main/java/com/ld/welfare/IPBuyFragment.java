/*
 * Lets the user buy an IP plan for chosen cloud phone devices. configViews builds one tab per IP
 * type from stored lists, or from IpBuyDefaults, then sets up the plan list and subscribes to
 * device selections. Picking a tab clears the devices and asks IPBuyPresenter for that type's
 * plans, which are handled in onIpMealsLoaded. The fields ipType, selectedIp, devices and
 * deviceCount are shared: updateSummary reads them for the total and the device count, and the buy
 * path reads them for the order. Buying checks the plan, a bound phone and the devices, warns when
 * the plan outlasts a device, and creates the order; onOrderCreated either starts payment or
 * closes the screen.
 */
package com.ld.welfare;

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
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.bean.IpRsp;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.bean.YunPhonePayBean;
import com.ld.projectcore.callback.PayResultCallback;
import com.ld.projectcore.net.SmileException;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.event.EventBus;
import com.ld.projectcore.router.RouteNavigator;
import com.ld.projectcore.utils.SpUtil;
import com.ld.projectcore.utils.ToastUtils;
import com.ld.projectcore.view.SelectDialog;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.info.Session;
import com.ld.welfare.adapter.IPBuyAdapter;
import com.ld.welfare.contract.IPBuyView;
import com.ld.welfare.presenter.IPBuyPresenter;

import java.util.Arrays;
import java.util.List;

public class IPBuyFragment extends BaseFragment implements CommonActivity.TitleRightListener, IPBuyView {
    
    /**
     * Number of plans shown while the list is collapsed; fl_more is shown only when the list has
     * more plans than this.
     */
    public static final int MAX_PREVIEW_COUNT = 5;
    @BindView(R2.id.ip_content_ll)
    LinearLayout contentLl;
    @BindView(R2.id.tv_active_device)
    TextView     tv_active_device;
    /// IP套餐
    @BindView(R2.id.rcy_ip_meal)
    RecyclerView rcy_ip_meal;
    @BindView(R2.id.tv_number)
    TextView     tv_number;
    @BindView(R2.id.tv_price)
    TextView     tv_price;
    @BindView(R2.id.tv_more)
    TextView     tv_more;
    @BindView(R2.id.fl_more)
    FrameLayout  fl_more;
    
    IPBuyPresenter          presenter;
    IPBuyAdapter            adapter;          // 套餐列表
    /**
     * True while the adapter shows the full ipList instead of the first MAX_PREVIEW_COUNT plans;
     * it is reset to false for each new plan list.
     */
    private boolean         showAll   = false;//是否展示所有的
    /**
     * Type of the selected tab, parsed from the stored type names; it is used for the plan
     * request, the device picker's bundle and the payment extras.
     */
    private int             ipType;// 购买IP的选项
    private List<IpRsp>     ipList;   // IP套餐列表
    private IpRsp           selectedIp;//被选中的IP套餐
    /**
     * Kept equal to the size of devices by loadData and reset to 0 by reloadDevices.
     */
    private int             deviceCount     = 0; // 设备数量
    /**
     * Null until a device list arrives through loadData's subscription; tv_buy refuses to buy
     * while it is null.
     */
    private List<PhoneRsp.RecordsBean> devices         = null;//设备列表
    ChargeLauncher          payTask;//支付的任务
    private PayResultCallback payCallback;
    
    /**
     * Built on the first tap of the title's right view and reused on later taps.
     */
    private SelectDialog infoDialog;
    
    @Override
    public int getLayoutResId() {
        return R.layout.frag_ip_buy;
    }
    
    @Override
    public RxPresenter bindRxPresenter() {
        presenter = new IPBuyPresenter();
        // The presenter is also kept in a field because reloadDevices and submitOrder call it
        // directly.
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void configViews() {
        // position comes from the arguments, 0 when they are absent, and picks the tab that starts
        // selected.
        Bundle arguments = getArguments();
        int     position = 0;
        if (arguments != null) {
            position = arguments.getInt("position", 0);
        }
        buildTabs(position);
        
        adapter = new IPBuyAdapter();
        rcy_ip_meal.setLayoutManager(new LinearLayoutManager(baseActivity));
        rcy_ip_meal.setAdapter(adapter);
        adapter.setOnItemClickListener((quickAdapter, view, i) -> {
            List<IpRsp> data = adapter.getData();
            // Only negative indexes are rejected here; rows come from the adapter's own data.
            if (data != null && data.size() > 0 && i >= 0) {
                selectedIp = data.get(i);
                // Clearing runs over the full ipList, not just the rows shown, so every other plan
                // is unchecked even while the list is collapsed.
                if (!selectedIp.isCheck) {
                    for (IpRsp ipRsp : ipList) {
                        ipRsp.isCheck = false;
                    }
                    selectedIp.isCheck = true;
                }
                adapter.notifyDataSetChanged();
                // The total follows the new plan's price at once.
                updateSummary();
            }
        });
        loadData();
    }

    
    private void buildTabs(int position) {
        List<String> ipNames = (List<String>) SpUtil.<String>getList(BaseApplication.getsInstance(), "buy_ip");
        List<String> ipTypeName = (List<String>) SpUtil.<String>getList(BaseApplication.getsInstance(), "buy_ip_type");
        // Falls back to the defaults when either stored list is missing or empty, or when their
        // sizes differ, because names and types are paired by index.
        if (ipNames == null || ipTypeName == null || ipNames.size() == 0 || ipTypeName.size() == 0 || ipNames.size() != ipTypeName
                .size()) {
            ipNames = Arrays.asList(IpBuyDefaults.DEFAULT_IP_NAMES);
            ipTypeName = Arrays.asList(IpBuyDefaults.DEFAULT_IP_TYPES);
        }
        
        final int                 count          = ipTypeName.size();
        final SparseArray<View>     selectViews    = new SparseArray<>(count);
        final SparseArray<TextView> titleViews     = new SparseArray<>(count);
        for (int i = 0; i < count; i++) {
            View inflate = LayoutInflater.from(getContext()).inflate(R.layout.layout_buy_ip_content_title, null);
            // Each type name must parse as an int or Integer.parseInt throws. The parsed type is
            // both the view tag and the key in the SparseArrays. After the loop, ipType is set
            // back to the initial tab's type.
            ipType = Integer.parseInt(ipTypeName.get(i));
            inflate.setTag(ipType);
            TextView tv_name = inflate.findViewById(R.id.title_name_tv);
            View     select_v    = inflate.findViewById(R.id.select_v);
            selectViews.put(ipType, select_v);
            titleViews.put(ipType, tv_name);
            
            // Only the tab at position starts selected. If position is outside 0..count-1, no tab
            // is selected, reloadDevices is not called here, and ipType keeps the last tab's type.
            final boolean b = position == i;
            updateTabState(b, select_v, tv_name);
            tv_name.setText("购买" + ipNames.get(i));
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag holds the tab's type, so a tap sets ipType, redraws all tabs with
                    // only this one selected, and reloads for that type.
                    ipType = (int) v.getTag();
                    for (int j = 0; j < count; j++) {
                        int key = selectViews.keyAt(j);
                        View vTag = selectViews.get(key);
                        TextView nameTv = titleViews.get(key);
                        updateTabState(key == ipType, vTag, nameTv);
                    }
                    reloadDevices();
                }
            });
    
            contentLl.addView(inflate);
            if (position == i) {
                // The initial tab loads at once, without waiting for a tap.
                reloadDevices();
            }
        }
        if (position >= 0 && position < count) {
            ipType = Integer.parseInt(ipTypeName.get(position));
        }
    }

    /**
     * 更新Tab的状态
     */
    private void updateTabState(boolean select, View selectV, TextView name) {
        selectV.setVisibility(select ? View.VISIBLE : View.GONE);
        name.setTextColor(select ? getResources().getColor(R.color.color_333333) : getResources().getColor(R.color.color_757575));
    }
    
    /**
     * 清空已选设备，并按当前IP类型重新请求
     */
    public void reloadDevices() {
        // Devices chosen under one IP type are dropped on a type change; the next updateSummary
        // shows 0, and tv_buy asks for devices again.
        devices = null;
        deviceCount = 0;
        presenter.loadIpMeals(ipType);//从后台请求
    }

    /**
     * 更新IP套餐购买信息
     */
    private void updateSummary() {
        // The price is multiplied by the device count and scaled by 0.01. For example, price 1999
        // with 3 devices gives 59.97, shown as ¥59.97. A null plan gives 0, and a negative result
        // is clamped to 0.
        float selectedPrice = selectedIp == null ? 0 : (selectedIp.price * deviceCount) * 0.01f;
        if (selectedPrice < 0)
            selectedPrice = 0;
        // Html.fromHtml renders the font tag, so only the amount is coloured.
        String str = "合计：<font color=\"#FE3253\">¥" + String.format("%.2f", selectedPrice) + "</font>";
        tv_price.setText(Html.fromHtml(str));
        
        // A null devices list counts as 0 whatever deviceCount holds.
        int count = devices == null ? 0 : deviceCount;
        tv_active_device.setText(count + "台");
        tv_number.setText("已选设备：" + count + "台");
    }
    
    /**
     * 加载设备
     */
    @Override
    public void loadData() {
        // Each list published on this EventBus event replaces devices and deviceCount and
        // refreshes the summary; a null list gives a count of 0. The subscription is handed to
        // addDisposable.
        addDisposable(EventBus.newBuilder(36).onNext(datas -> {
            devices = (List<PhoneRsp.RecordsBean>) datas;
            deviceCount = (devices == null) ? 0 : devices.size();
            updateSummary();
        }).build());
    }


    @Override
    public void onIpMealsLoaded(List<IpRsp> ipRsp) {
        // A new meal list resets the view to collapsed and preselects the first meal. An empty or
        // null list clears the adapter and the selected meal, and hides the "more" toggle.
        if (ipRsp != null && ipRsp.size() > 0) {
            showAll = false;
            ipList = ipRsp;
            tv_more.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_list_off), null);
            selectedIp = ipRsp.get(0);
            selectedIp.isCheck = true;
            updateSummary();
            // With more plans than MAX_PREVIEW_COUNT, for example 8, the adapter gets the first 5
            // and fl_more is shown so the rest can be expanded.
            if (ipRsp.size() > MAX_PREVIEW_COUNT) {
                fl_more.setVisibility(View.VISIBLE);
                adapter.setNewData(ipRsp.subList(0, MAX_PREVIEW_COUNT));
            } else {
                fl_more.setVisibility(View.GONE);
                adapter.setNewData(ipRsp);
            }
        } else {
            selectedIp = null;
            updateSummary();
            fl_more.setVisibility(View.GONE);
            adapter.setNewData(null);
        }
    }

    @OnClick({R2.id.fl_more, R2.id.tv_buy, R2.id.rl_active_device})
    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.fl_more) {//更多
            // Collapsing trims the adapter's current data back to the first MAX_PREVIEW_COUNT
            // plans, and expanding shows the whole ipList; the arrow icon follows the state.
            if (showAll) {
                showAll = false;
                List<IpRsp> datas = adapter.getData();
                if (datas.size() > MAX_PREVIEW_COUNT) {
                    adapter.setNewData(datas.subList(0, MAX_PREVIEW_COUNT));
                }
                tv_more.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_list_off), null);
            } else {
                showAll = true;
                adapter.setNewData(ipList);
                tv_more.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_list_on), null);
            }
        } else if (id == R.id.rl_active_device) {//选择设备
            Bundle bundle = new Bundle();
            // The picker gets the IP type, so it lists the devices that type may go on.
            bundle.putInt("ipType", ipType == 1 ? -2 : -1);
            jumpWithBundle("选择购买设备", IPDeviceFragment.class, bundle);
        } else if (id == R.id.tv_buy) {
            // Checks run in this order: a plan must be chosen, the current session must have a
            // bound phone, and devices must be chosen. Only then is the duration check reached.
            if (selectedIp == null) {
                ToastUtils.show("请选择套餐");
                return;
            }
            if (selectedIp != null) {
                Session info = AccountApiImpl.getInstance().getCurSession();
                // With no current session, the phone check is skipped.
                if (info != null) {
                    if (!info.hasPhone) {
                        SelectDialog dialog = new SelectDialog(baseActivity);
                        dialog.setContent("购买IP服务需绑定手机号码,请绑定后再来购买!");
                        dialog.setConfirmText("去绑定");
                        dialog.setCancelText("取消");
                        dialog.setOnConfirmListener(view1 -> onBindPhoneClick(view1));
                        dialog.show();
                        return;
                    }
                }
            }
            if (devices == null) {
                ToastUtils.show("请选择激活设备");
                return;
            }
            checkDurationAndBuy();
        }
    }

    private void onBindPhoneClick(View view1) {
        // Opens the bind-phone screen using the class of the fragment that RouteNavigator returns.
        jumpCommonActivity("绑定手机", RouteNavigator.getBindPhoneFragment().getClass());
    }

    private void submitOrder() {
        // Joins the device ids with commas; for example, ids 11 and 12 give "11,12", and an empty
        // device list gives an empty string.
        StringBuilder sb = new StringBuilder();
        int size = devices.size();
        for (int i = 0; i < size; i++) {
            sb.append(devices.get(i).deviceId);
            if (i != size - 1)
                sb.append(",");
        }
        presenter.createOrder(selectedIp.id, sb.toString());
    }

    /**
     * 检查IP时长 选择购买
     */
    private void checkDurationAndBuy() {
        // Each device's remainTime is divided by 60, truncated, and compared with the plan
        // duration. For example, remainTime 7200 gives 120, so a duration of 150 shows the
        // warning. One such device is enough; if none is found, the order goes straight out.
        int tempDuration = selectedIp.duration;
        for (PhoneRsp.RecordsBean device : devices) {
            long remainTime = device.remainTime;
            if (tempDuration > (int) (remainTime / 60)) {
                showDurationWarning();
                return;
            }
        }
        submitOrder();
    }
    
    private void showDurationWarning() {
        SelectDialog dialog = new SelectDialog(baseActivity);
        dialog.setTitleText("提示");
        dialog.setContent("您选择的IP套餐时长，已超过部分你勾选设备的剩余时长。");
        dialog.setSubContent("设备到期后不会保留IP时长。若确认购买请注意设备续费。");
        dialog.setConfirmText("继续购买");
        dialog.setCancelText("取消");
        // Confirming sends the same order that submitOrder would have sent without the warning.
        dialog.setOnConfirmListener(view -> onConfirmContinue(view));
        dialog.show();
    }

    private void onConfirmContinue(View view) {
        submitOrder();
    }

    @Override
    public void onOrderCreated(YunPhonePayBean data, SmileException e) {
        // A non-zero payAmount starts payment for the sum of payAmount and ipPayAmount, passed as
        // a string, under the order id. A zero payAmount closes the screen without paying. With no
        // data, the error's message is shown, or a network error text when e is null too.
        if (data != null) {
            int id = data.getId();
            if (data.getPayAmount() != 0) {
                startPay(String.valueOf(data.getPayAmount()+data.getIpPayAmount()), String.valueOf(id));
            } else {
                finishActivity();
            }
        } else {
            ToastUtils.show(e != null ? e.getMessage() : "网络异常，请重试！");
        }
    }
    
    public void startPay(String price, String orderId) {
        Bundle bundle = new Bundle();
        // The extras describe the selected plan and device count for the pay flow; the returned
        // payTask and the callback are kept in fields.
        bundle.putInt("meal_type", ipType == 1 ? -1 : -2);
        bundle.putFloat("meal_price", selectedIp.price);
        bundle.putString("meal_name", selectedIp.name);
        bundle.putInt("meal_num", deviceCount);
        payCallback = new PayResultCallback(baseActivity);
        payTask = UserSession.getInstance().pay(getActivity(), selectedIp.name, price, orderId, bundle, "ld_pay", payCallback);
    }


    @Override
    public void onTitleRightClick(View view) {
        // The dialog and its text are built only once; later taps show the same instance.
        if (infoDialog == null) {
            infoDialog = new SelectDialog(baseActivity, false, true);
            infoDialog.setTitleText("IP说明").setContent("1、云手机有自带默认跟随服务器的IP，不额外购买星云IP服务，不影响云手机正常使用；" +
                    "\n2、星云静态IP服务，提供了固定的IP地址，可以手动切换各个地区不同节点的IP；" +
                    "\n3、星云动态IP服务，提供了更为纯净的IP地址，可以手动切换各个地区不同节点的IP，可以IP网络情况不好的时候自动切换另一个IP；" +
                    "\n4、星云IP服务，可以随时购买到设备激活服务，设备到期后，IP服务时长将同时清空，不保留剩余时长。");
            infoDialog.setConfirmText("好的");
            infoDialog.setOnConfirmListener(view12 -> dismissInfoDialog(view12));
        }
        infoDialog.show();
    }

    private void dismissInfoDialog(View view) {
        infoDialog.dismiss();
    }

    @Override
    public void initTitleRightView(TextView titleRightTv) {
    }

    @Override
    public String getTitleRightText() {
        // Text for the title's right view; taps on it arrive in onTitleRightClick.
        return "IP说明";
    }

    
}
