/*
 * Lets the user choose a device card type for an existing device and reports the choice back.
 * configViews reads the old and new card types from the arguments and builds the list adapter with
 * a header; initData and refresh ask the presenter for the available types, and
 * showChangeCardTypeResult groups the reply by name, preselects the entry matching the new type
 * and fills the adapter. The adapter reports taps through onCardSelected, and the pay button posts
 * the chosen type on the app event bus and closes the activity. Each reply also writes card type
 * values into a static map shared by all instances.
 */
package com.ld.yunphone.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ld.progress.progressactivity.ProgressFrameLayout;
import com.ld.projectcore.ChannelHelper;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.base.view.PageStateListener;
import com.ld.projectcore.bean.ChangeDeviceCardTypeRsp;
import com.ld.projectcore.event.AppEventBus;
import com.ld.projectcore.router.RouteNavigator;
import com.ld.projectcore.utils.ToastHelper;
import com.ld.yunphone.R;
import com.ld.yunphone.adapter.YunSelectCardTypeAdapter;
import com.ld.yunphone.bean.ChangeDeviceBean;
import com.ld.yunphone.bean.DeviceItemBean;
import com.ld.yunphone.bean.DeviceItemType;
import com.ld.yunphone.contract.CardTypeChangeContract;
import com.ld.yunphone.presenter.PhoneFilterPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as page-state listener for the progress layout, selection listener for the adapter and view
 * for the presenter's card type results.
 */
public class YunSelectCardTypeFragment extends BaseFragment implements PageStateListener, YunSelectCardTypeAdapter.OnCardSelectListener, CardTypeChangeContract.View2 {

    public static final String KEY_OLD_DEVICE_CARD_TYPE = "select_old_device_card_type";
    public static final String KEY_NEW_DEVICE_CARD_TYPE = "select_new_device_card_type";
    public static final String KEY_IS_SYNC_CHANGE = "PARAMS_IS_SYNC_CHANGE";
    @BindView(R.id.rcy_game)
    RecyclerView rcy_game;
    @BindView(R.id.pay)
    TextView pay;
    @BindView(R.id.progress_layout)
    ProgressFrameLayout mProgressFrameLayout;
    YunSelectCardTypeAdapter adapter;
    /**
     * Replaced wholesale by each presenter reply, so it may become null.
     */
    List<ChangeDeviceCardTypeRsp> cardTypeList = new ArrayList<>();
    /**
     * Null until a reply contains the preselected type or the user taps a card; pay refuses to
     * proceed while it is null.
     */
    ChangeDeviceCardTypeRsp selectedCardType;
    PhoneFilterPresenter presenter;
    private int oldDeviceCardType;
    private String newDeviceCardType;
    private boolean isSyncChange;
    /**
     * Static, keyed by card type; each reply adds or overwrites entries and nothing here removes
     * them, so values from earlier loads stay visible to other code.
     */
    public static Map<Integer, Integer> cardTypeValues = new HashMap<>();

    public YunSelectCardTypeFragment() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.frag_yun_select_card_type;
    }

    @Override
    public RxPresenter bindRxPresenter() {
        // initData and refresh call this presenter, so it must be created and attached before
        // either runs.
        presenter = new PhoneFilterPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void configViews() {
        setProgressLayout(mProgressFrameLayout, this);
        Bundle extra = getArguments();
        if (extra != null) {
            newDeviceCardType = extra.getString(KEY_NEW_DEVICE_CARD_TYPE);
            oldDeviceCardType = extra.getInt(KEY_OLD_DEVICE_CARD_TYPE);
            // With old type 3 and no new type in the arguments, newDeviceCardType becomes "3", so
            // the current type is the one preselected in the results.
            if (TextUtils.isEmpty(newDeviceCardType)) {
                newDeviceCardType = String.valueOf(oldDeviceCardType);
            }
            isSyncChange = extra.getBoolean(KEY_IS_SYNC_CHANGE, false);
        }
        // Starts with null data; rows arrive later through setNewData.
        adapter = new YunSelectCardTypeAdapter(getBaseActivity(), null, oldDeviceCardType, newDeviceCardType);
        adapter.setOnCardSelectListener(this);
        rcy_game.setLayoutManager(new LinearLayoutManager(baseActivity));
        adapter.setEmptyView(R.layout.item_empty_common, rcy_game);
        // Inflated with the list's parent only for layout parameters and not attached, because
        // addHeaderView adds it to the adapter.
        View view = LayoutInflater.from(getBaseActivity()).inflate(R.layout.item_yun_select_card_type_head, (ViewGroup) rcy_game.getParent(), false);
        view.findViewById(R.id.tv_device_parameter_details).setOnClickListener(v -> {
            openDeviceParamDetails(v);
        });
        adapter.addHeaderView(view);
        rcy_game.setAdapter(adapter);
    }

    //打开设备参数详情
    private void openDeviceParamDetails(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("url", "https://cloudphone.example/app/app_devices_setting_new.html?sun_channel_id=" + ChannelHelper.getSunChannelId());
        jumpWithBundle("设备参数详情", RouteNavigator.getWelfareWebFragment().getClass(), bundle);
    }

    @Override
    public void initData() {
        // Passes the old type as a string together with the sync flag read from the arguments.
        presenter.changeCardType(oldDeviceCardType + "", true, isSyncChange);
    }

    @Override
    public void refresh() {
        presenter.changeCardType(oldDeviceCardType + "", true, isSyncChange);
    }

    @Override
    public void showChangeCardTypeResult(List<ChangeDeviceCardTypeRsp> data) {
        cardTypeList = data;
        // A null or empty reply leaves the adapter rows and the current selection unchanged.
        if (cardTypeList != null && cardTypeList.size() > 0) {
            // Groups entries by name; group order follows HashMap iteration rather than the reply
            // order, while entries inside a group keep reply order.
            Map<String, List<ChangeDeviceCardTypeRsp>> dataMap = new HashMap<>();
            for (int i = 0; i < cardTypeList.size(); i++) {
                ChangeDeviceCardTypeRsp cardTypeRsp = cardTypeList.get(i);
                if (cardTypeRsp != null) {
                    // With newDeviceCardType "5", an entry whose cardType is 5 becomes the
                    // selection; if several match, the last one wins.
                    if (!TextUtils.isEmpty(newDeviceCardType) && Integer.parseInt(newDeviceCardType) == cardTypeRsp.cardType) {
                        selectedCardType = cardTypeRsp;
                    }
                    List<ChangeDeviceCardTypeRsp> tempList;
                    // A missing key and a key mapped to null both start a fresh list.
                    if (!dataMap.containsKey(cardTypeRsp.name) || dataMap.get(cardTypeRsp.name) == null) {
                        tempList = new ArrayList<>();
                        dataMap.put(cardTypeRsp.name, tempList);
                    } else {
                        tempList = dataMap.get(cardTypeRsp.name);
                    }
                    tempList.add(cardTypeRsp);
                    // If two entries share a cardType, the later entry's values remain.
                    cardTypeValues.put(cardTypeRsp.cardType, cardTypeRsp.values);
                }
            }
            // Each adapter item is a list of entries sharing one name.
            adapter.setNewData(new ArrayList<>(dataMap.values()));
        }
    }

    @OnClick({R.id.pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pay:
                // With nothing selected the user only gets a toast and the screen stays open.
                if (selectedCardType == null) {
                    ToastHelper.showToast("请选择套餐");
                } else {
                    // The chosen type is wrapped as a new-device item and posted under event code
                    // 38 before the activity closes.
                    DeviceItemBean deviceItemBean = new DeviceItemBean(null, selectedCardType.cardType);
                    ChangeDeviceBean changeDeviceBean = new ChangeDeviceBean(deviceItemBean, DeviceItemType.NEW_DEVICE_ITEM_TYPE);
                    AppEventBus.getInstance().post(38, changeDeviceBean);
                    finishActivity();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCardSelected(ChangeDeviceCardTypeRsp cardTypeRsp) {
        // Overrides any selection made from the presenter reply.
        selectedCardType = cardTypeRsp;
    }
}
