/*
 * Shows a paged, searchable, sortable list of the user's devices so the user can pick targets for
 * a transfer, a backup or a clone, the mode being chosen by the operationType argument.
 * configViews reads the arguments to set the mode, the clone source and its card type. loadDevices
 * then asks DevicePresenter for a page using the shared pageNo, groupId, deviceType, orderBy and
 * keyword, and the answer arrives in showDeviceList. When a card type is given, each page is
 * pushed through an RxJava PublishProcessor that drops records whose OS differs from the source's,
 * and only then does showDevices2 fill the adapter. Confirm posts the selection on the EventBus
 * for a transfer, or sends it to BackupClonePresenter for a backup or clone.
 */
package com.ld.yunphone.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ld.progress.progressactivity.ProgressFrameLayout;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.base.view.PageStateListener;
import com.ld.projectcore.bean.DeviceCloneItem;
import com.ld.projectcore.bean.GroupRsps;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.cache.QueryModel;
import com.ld.projectcore.event.EventBus;
import com.ld.projectcore.presenter.BasePresenter;
import com.ld.projectcore.router.RouteNavigator;
import com.ld.projectcore.utils.CardTypeManager;
import com.ld.projectcore.utils.ToastHelper;
import com.ld.projectcore.view.SelectDialog;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.yunphone.R;
import com.ld.yunphone.adapter.MyListAdapter;
import com.ld.yunphone.adapter.TranserCheckPhoneAdapter;
import com.ld.yunphone.bean.DeviceOrderBy;
import com.ld.yunphone.bean.TransferDeviceBean;
import com.ld.yunphone.contract.DeviceCloneContract;
import com.ld.yunphone.contract2.DeviceContract;
import com.ld.yunphone.input.ToggleListener;
import com.ld.yunphone.presenter.BackupClonePresenter;
import com.ld.yunphone.presenter2.DevicePresenter;
import com.ld.yunphone.utils.DeviceOrderByUtils;
import com.ld.yunphone.view.DataBackupDialog;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;
import com.zyyoona7.popup.EasyPopup;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择转移设备、备份还原
 */
public class TransferCheckPhoneFragment extends BaseFragment implements CommonActivity.TitleClickListener, CommonActivity.ActivityCallback, PageStateListener, DeviceCloneContract.View2, DeviceContract.DeviceView, Consumer<PhoneRsp> {

    /**
     * Built afresh each time the group popup opens; selectGroup reads it, so a group can only be
     * applied after createGroupView has run.
     */
    private MyListAdapter groupAdapter;
    private TranserCheckPhoneAdapter deviceAdapter;
    /**
     * Bundle keys read in configViews: the mode as an OperationType value, the clone source id and
     * that source's card type.
     */
    public static final String OPERATION_TYPE = "operationType";
    public static final String CLONE_ID = "cloneId";
    public static final String CLONE_CARD_TYPE = "clonecCardType";

    @BindView(5569)
    ProgressFrameLayout mProgressFrameLayout;
    @BindView(4679)
    CheckBox cb_all;
    @BindView(5646)
    RecyclerView rcyDevice;
    @BindView(5389)
    RLinearLayout lydeviceState;
    @BindView(5785)
    REditText search;

    /**
     * 1-based page counter; loadDevices resets or increments it before each request, and
     * showDeviceList and showDevices2 compare it against the response.
     */
    private int pageNo = 1;

    //排序
    private DeviceOrderBy orderBy = DeviceOrderBy.ORDER_BY_DEFAULT;

    //列表搜索条件
    private String keyword = "";

    /**
     * Same list the presenter delivered to showGroups, with the synthetic all-devices entry
     * inserted first.
     */
    private List<GroupRsps.DataBean> groups;
    //分组的id
    private int groupId = -1;
    /**
     * Stays TRANSFER when the argument is missing or matches neither BACKUP nor CLONE.
     */
    private OperationType operationType = OperationType.TRANSFER;
    private int cloneId = -1;
    /**
     * 0 turns card-type filtering off; any other value sends every non-empty page through the
     * filter pipeline.
     */
    private int cardType = 0;

    /**
     * getValue is the int stored under OPERATION_TYPE, so these numbers must match the value
     * written into the arguments.
     */
    public enum OperationType {
        TRANSFER(0),
        BACKUP(1),
        CLONE(2);

        private final int value;

        OperationType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private DevicePresenter listPresenter;
    private BackupClonePresenter clonePresenter;

    private String phone;

    @Override
    public int getLayoutResId() {
        return R.layout.frag_transfer_check_phone;
    }

    /**
     * Passed unchanged to loadMyDevices; configViews sets -2 for backup and clone and leaves 0 for
     * transfer.
     */
    private int deviceType = 0;

    @Override
    public void configViews() {
        // Mode setup has to come before the adapter is built below, because
        // TranserCheckPhoneAdapter takes operationType in its constructor; backup and clone also
        // subscribe this fragment as the consumer of filtered pages.
        if (getArguments() != null) {
            int opType = getArguments().getInt(OPERATION_TYPE, -1);
            if (opType == OperationType.BACKUP.getValue()) {
                operationType = OperationType.BACKUP;
                deviceType = -2;
                subscribeResponses(this);
            } else if (opType == OperationType.CLONE.getValue()) {
                operationType = OperationType.CLONE;
                deviceType = -2;
                subscribeResponses(this);
            }
            // Missing keys give cloneId -1 and cardType 0, and cardType 0 makes showDeviceList
            // skip filtering.
            cloneId = getArguments().getInt(CLONE_ID, -1);
            cardType = getArguments().getInt(CLONE_CARD_TYPE, 0);
        }
        setProgressLayout(mProgressFrameLayout,this);
        deviceAdapter = new TranserCheckPhoneAdapter(operationType);
        //备份需要单选
        if (operationType == OperationType.BACKUP) {
            deviceAdapter.setSingleSelect(true);
            // With only one selection allowed, select-all has no use, so the box is hidden.
            cb_all.setVisibility(View.GONE);
        }
        rcyDevice.setLayoutManager(new LinearLayoutManager(baseActivity));
        rcyDevice.setAdapter(deviceAdapter);
        deviceAdapter.setEmptyView(R.layout.item_empty_common);
        // Each load-more event increments pageNo and requests that page.
        deviceAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> loadNextPage());
        //输入搜索
        search.addTextChangedListener(new TextWatcher() {

            // Every edit clears the current selection and reloads page 1, so selected devices
            // never refer to rows from an earlier search; an empty field sets keyword to null, not
            // to an empty string.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (deviceAdapter != null) {
                    deviceAdapter.selectAll(false);
                }
                if (s == null || s.toString().isEmpty()) {
                    keyword = null;
                } else {
                    keyword = s.toString().trim();
                }
                loadDevices(true, false);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        search.setOnEditorActionListener((v, actionId, event) -> onSearchEditorAction(v, actionId, event));
        // Relabels the select-all box with the selection count, so three selected devices give
        // 全选(3), and copies the adapter's checked flag onto the box.
        deviceAdapter.setSelectionListener((ToggleListener) isChecked -> {
            if (deviceAdapter != null && deviceAdapter.getSelectedDevices() != null && deviceAdapter.getSelectedDevices().size() > 0) {
                List<PhoneRsp.RecordsBean> selectItems = deviceAdapter.getSelectedDevices();
                cb_all.setText("全选("+selectItems.size()+")");
            } else {
                cb_all.setText("全选");
            }
            cb_all.setChecked(isChecked);
        });
    }

    private void loadNextPage() {
        loadDevices(false, false);
    }

    /**
     * For IME_NULL from a hardware Enter, only the ACTION_DOWN event acts, so the matching
     * ACTION_UP returns false and no second load starts; returns true once page 1 has been
     * requested.
     */
    private boolean onSearchEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }
            if (search.getText() != null && !search.getText().toString().isEmpty()) {
                keyword = search.getText().toString().trim();
            } else {
                keyword = null;
            }
            loadDevices(true, false);
            return true;
        }
        return false;
    }

    @Override
    public void initData() {
        Bundle createUserBundle = getArguments();
        if (createUserBundle != null) {
            phone = createUserBundle.getString("phone");
        }
        // Groups are requested with an empty string, then page 1 of devices with progress shown;
        // both answers come back later through showGroups and showDeviceList.
        listPresenter.loadGroups("");
        loadDevices(true, true);
    }

    @Override
    public void refresh() {
        // Reloads from page 1, keeping the current group, order and keyword.
        loadDevices(true, true);
    }

    /**
     * 加载设备列表
     *
     * @param isFirstPage true：第一页
     */
    private void loadDevices(boolean isFirstPage, boolean showProgress) {
        // Relies on listPresenter, which createPresenter sets. pageNo moves before the request, so
        // a next-page call made while on page 2 asks for page 3.
        if (isFirstPage) {
            //重置页面为第一页
            pageNo = 1;
        } else {
            //加载下一页数据
            pageNo++;
        }
        // The order is converted to its request parameter here; groupId -1 is the all-devices
        // entry that showGroups adds.
        listPresenter.loadMyDevices(pageNo, groupId, deviceType, DeviceOrderByUtils.toOrderParam(orderBy), keyword, showProgress);
    }

    @Override
    public BasePresenter createPresenter() {
        // Only listPresenter is returned; clonePresenter is attached to this fragment by hand so
        // that its callbacks, onCloneStarted and showCloneItems, reach it.
        listPresenter = new DevicePresenter(this);
        clonePresenter = new BackupClonePresenter();
        clonePresenter.attachView(this);
        return listPresenter;
    }

    /**
     * One handler serves the confirm, state and select-all views, told apart by view id below.
     */
    @OnClick({4752, 5885, 4679})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.confirm) {
            // getData() is the adapter's full list and getSelectedDevices() the selection; an empty list and an empty
            // selection give different messages.
            if (deviceAdapter.getData().size() == 0) {
                ToastHelper.showToast("当前没有可操作的设备");
                return;
            }
            List<PhoneRsp.RecordsBean> selected = deviceAdapter.getSelectedDevices();
            if (selected.isEmpty()) {
                ToastHelper.showToast("请选择设备");
                return;
            }
            // A transfer hands the whole selection on through the EventBus and closes the screen;
            // backup and clone first ask for confirmation in a dialog.
            if (operationType == OperationType.TRANSFER) {
                //转移设备，设置选中设备
                EventBus.getInstance().post(59, new TransferDeviceBean(selected));
                finishActivity();
            } else if (operationType == OperationType.BACKUP) {
                //备份
                DataBackupDialog dialog = new DataBackupDialog(getContext(), selected.get(0));
                dialog.setListener(new DataBackupDialog.ConfirmListener() {
                    @Override
                    public void onConfirm(String backupName) {
                        // The progress dialog is not cancelable; onCloneStarted, which shows the
                        // backup-submitted toast, finishes the activity.
                        showProgressDialogCancelable("备份提交中...", false);
                        clonePresenter.restoreBackup(backupName, selected.get(0).deviceId);
                    }
                });
                dialog.show();
            } else if (operationType == OperationType.CLONE) {
                // A clone takes at most 20 targets: with 21 selected devices the limit toast is
                // shown and nothing is sent.
                if (selected.size() > 20) {
                    ToastHelper.showToast("一次仅限克隆20台设备");
                    return;
                }
                List<Integer> deviceIds = new ArrayList<>();
                for (PhoneRsp.RecordsBean record : selected) {
                    deviceIds.add(record.deviceId);
                }

                SelectDialog dialog = new SelectDialog(getContext(), true, true);
                dialog.setTitleText("提示");
                // The message is built in three runs: a bold black question, a warning in the
                // parsed colour, then a plain note; each span covers only the text appended since
                // start was last taken.
                SpannableStringBuilder builder = new SpannableStringBuilder();
                int start = builder.length();
                builder.append("确认克隆数据到目标云手机吗?\n");
                builder.setSpan(new StyleSpan(Typeface.BOLD), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(Color.BLACK), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = builder.length();
                builder.append("将覆盖目标云手机上所有数据，且不可逆转。");
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3B30")), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append("目标云手机克隆完成前无法使用，克隆完成后云手机将自动重启。");

                dialog.setSpannableContent(builder);

                dialog.setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the confirming button starts the clone, with the source cloneId and
                        // the ids collected when confirm was tapped.
                        clonePresenter.cloneDevices(cloneId, deviceIds);
                    }
                });
                dialog.show();


            }
        } else if (id == R.id.state) {
            showStatePopup(view);
        } else if (id == R.id.cb_all) {
            // The CheckBox has already toggled by the time the click arrives, so its new checked
            // state is used as the select-all value.
            deviceAdapter.selectAll(cb_all.isChecked());
        }
    }

    /**
     * True when there is no adapter or fewer than 15 rows are loaded; this result is passed to
     * loadMoreEnd whenever paging stops.
     */
    private boolean canSelectMore() {
        if (deviceAdapter == null)
            return true;
        return deviceAdapter.getData().size() < 15;
    }

    @Override
    public void showDeviceList(PhoneRsp data, QueryModel condition) {
        // An empty or missing page on page 1 clears the list and picks the empty view according to
        // whether a keyword is set; on a later page it only ends paging. The state bar is hidden
        // in both cases.
        if (data == null || data.records == null || data.records.isEmpty()) {
            if (pageNo == 1) {
                deviceAdapter.setNewData(null);
                if (TextUtils.isEmpty(keyword)) {
                    //空列表
                    deviceAdapter.setEmptyView(R.layout.common_empty_device_list);
                } else {
                    //空列表
                    deviceAdapter.setEmptyView(R.layout.common_empty_search_list);
                }
            } else {
                deviceAdapter.getLoadMoreModule().loadMoreEnd(canSelectMore());
            }
            lydeviceState.setVisibility(View.GONE);
        } else {
            // With a card type set, the page goes through the filter pipeline and reaches
            // showDevices2 later through accept; otherwise it is shown at once.
            if (cardType != 0) {
                emitResponse(data);
            } else {
                showDevices2(data);
            }
        }
    }

    /**
     * The server's current page decides between replacing and appending, and pageNo compared with
     * pages decides whether paging continues: with 3 pages, page 2 completes normally and page 3
     * ends paging. The select-all box is unchecked after every page.
     */
    private void showDevices2(PhoneRsp data) {
        if (data.current == 1) {
            rcyDevice.scrollToPosition(0);
            deviceAdapter.setNewData((List) data.records);
        } else {
            deviceAdapter.addData((java.util.Collection) data.records);
        }
        if (pageNo < data.pages) {
            deviceAdapter.getLoadMoreModule().loadMoreComplete();
        } else {
            deviceAdapter.getLoadMoreModule().loadMoreEnd(canSelectMore());
        }
        cb_all.setChecked(false);
        lydeviceState.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCloneItems(List<DeviceCloneItem> cloneItems) {
        // A null list does nothing; otherwise the dialog shows how many devices are being cloned,
        // and its right button posts EventBus messages and opens the home route.
        if (cloneItems != null) {
            EventBus.getInstance().post(11, 8);
            SelectDialog dialog = new SelectDialog(getContext(), false, true);
            dialog.setTitleText("提示");
            dialog.setContentText(cloneItems.size() + "台云机正在克隆中");
            dialog.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismissIfActive();
                    EventBus.getInstance().post(11, 8);
                    EventBus.getInstance().post(92, "");
                    RouteNavigator.openHome();
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onOrderClick(View v) {
        showOrderPopup(v);
    }

    /**
     * 展示排序弹窗
     */
    private void showOrderPopup(View center) {
        // Returns without a popup until configViews has created the adapter.
        if (deviceAdapter == null) {
            return;
        }
        EasyPopup orderPopup = EasyPopup.create()
                .setContentView(baseActivity, R.layout.item_device_list_popup)
                //弹出动画
                .setAnimationStyle(R.style.TopPopAnim)
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .setDimValue(0.3f)
                .apply();
        // Highlights the active order; the default order is marked as name ascending.
        if (orderBy == DeviceOrderBy.ORDER_BY_DEFAULT || orderBy == DeviceOrderBy.ORDER_BY_DEVICE_NAME_ASC) {
            RTextView tvName = orderPopup.findViewById(R.id.tv_order_by_device_name_asc);
            tvName.setTextColor(Color.parseColor("#FFB83D"));
        } else if (orderBy == DeviceOrderBy.ORDER_BY_DEVICE_NAME_DESC) {
            RTextView tvName = orderPopup.findViewById(R.id.tv_order_by_device_name_desc);
            tvName.setTextColor(Color.parseColor("#FFB83D"));
        } else if (orderBy == DeviceOrderBy.ORDER_BY_DEVICE_TIME_ASC) {
            RTextView tvName = orderPopup.findViewById(R.id.tv_order_by_device_time_asc);
            tvName.setTextColor(Color.parseColor("#FFB83D"));
        } else if (orderBy == DeviceOrderBy.ORDER_BY_DEVICE_TIME_DESC) {
            RTextView tvName = orderPopup.findViewById(R.id.tv_order_by_device_time_desc);
            tvName.setTextColor(Color.parseColor("#FFB83D"));
        }

        //显示弹窗
        orderPopup.showAtAnchorView(center, 2, 4);
        // Listeners are attached after the popup is shown; each option goes through applyOrder,
        // which stores the order, dismisses the popup and reloads page 1.
        View joinShopCart = orderPopup.findViewById(R.id.tv_order_by_device_time_asc);
        joinShopCart.setOnClickListener(v -> {
            sortByTimeAsc(orderPopup, v);
        });
        View payNow = orderPopup.findViewById(R.id.tv_order_by_device_time_desc);
        payNow.setOnClickListener(v -> {
            sortByTimeDesc(orderPopup, v);
        });
        View asc = orderPopup.findViewById(R.id.tv_order_by_device_name_asc);
        asc.setOnClickListener(v -> {
            sortByNameAsc(orderPopup, v);
        });
        View desc = orderPopup.findViewById(R.id.tv_order_by_device_name_desc);
        desc.setOnClickListener(v -> {
            sortByNameDesc(orderPopup, v);
        });
    }

    private void sortByTimeAsc(EasyPopup orderPopup, View v) {
        applyOrder(DeviceOrderBy.ORDER_BY_DEVICE_TIME_ASC, orderPopup);
    }

    private void sortByTimeDesc(EasyPopup orderPopup, View v) {
        applyOrder(DeviceOrderBy.ORDER_BY_DEVICE_TIME_DESC, orderPopup);
    }

    private void sortByNameAsc(EasyPopup orderPopup, View v) {
        applyOrder(DeviceOrderBy.ORDER_BY_DEVICE_NAME_ASC, orderPopup);
    }

    private void sortByNameDesc(EasyPopup orderPopup, View v) {
        applyOrder(DeviceOrderBy.ORDER_BY_DEVICE_NAME_DESC, orderPopup);
    }

    private void applyOrder(DeviceOrderBy orderRule, EasyPopup popup) {
        // orderBy must be set before the reload below, because loadDevices reads it.
        orderBy = orderRule;
        // The popup is dismissed only if isShowing() reports it still showing, then the list reloads from
        // page 1 with the new order.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        loadDevices(true, true);
    }

    /**
     * 展示状态弹窗
     */
    private void showStatePopup(View center) {
        // No listeners are attached; the popup only shows this layout next to the anchor.
        EasyPopup statePopup = EasyPopup.create()
                .setContentView(baseActivity, R.layout.list_device_state)
                //弹出动画
                .setAnimationStyle(R.style.TopPopAnim)
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .setDimValue(0.3f)
                .apply();

        //显示弹窗
        statePopup.showAtAnchorView(center, 2, 4);
    }

    @Override
    public void showGroups(List<GroupRsps.DataBean> data) {
        // Keeps the presenter's list and inserts into it, at index 0, an all-devices entry with id
        // -1, checked, whose count is the sum of every group: groups of 2 and 5 devices give 7.
        // The -1 id matches groupId's starting value.
        groups = data;
        GroupRsps.DataBean dataBean = new GroupRsps.DataBean();
        dataBean.setId(-1);
        dataBean.setGroupName("全部设备");
        int deviceNum = 0;
        for (GroupRsps.DataBean bean : data) {
            deviceNum += bean.getDeviceNum();
        }
        dataBean.setDeviceNum(deviceNum);
        dataBean.check = true;
        groups.add(0, dataBean);
    }

    /**
     * The popup has to exist before this runs because item clicks dismiss it, which is why
     * showGroupPopup creates the popup before its content.
     */
    private View createGroupView(EasyPopup orderPopup) {
        View recyclerView = View.inflate(getContext(), R.layout.item_popup_group, null);
        RecyclerView mExpandableList = recyclerView.findViewById(R.id.father_lv);
        mExpandableList.setLayoutManager(new LinearLayoutManager(baseActivity));
        groupAdapter = new MyListAdapter();
        groupAdapter.setNewData(groups);
        mExpandableList.setAdapter(groupAdapter);
        groupAdapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener) (adapter1, view1, position) -> {
            onGroupSelected(orderPopup, adapter1, view1, position);
        });
        return recyclerView;
    }

    /**
     * Reloads page 1 even when the tapped group was already selected.
     */
    private void onGroupSelected(EasyPopup orderPopup, BaseRecyclerAdapter adapter1, View view1, int position) {
        orderPopup.dismiss();
        selectGroup(position);
        loadDevices(true, true);
    }

    /**
     * Ignores positions outside the adapter's data. Tapping an unchecked group clears every check
     * in groups, checks it and sets groupId; tapping the checked one changes nothing.
     */
    private void selectGroup(int position) {
        if (groupAdapter != null && groupAdapter.getData() != null && groupAdapter.getData().size() > position) {
            GroupRsps.DataBean dataBean = groupAdapter.getData().get(position);
            if (dataBean.check == false) {//没选中的时候，清掉其他，设置此选中
                for (GroupRsps.DataBean bean : groups) {
                    bean.check = false;//清掉选中的
                }
                dataBean.check = true;//设置此选中
                groupId = dataBean.getId();
            }
        }
    }

    /**
     * Opens the group popup anchored at the tapped view.
     */
    public void onRetryClick(View v) {
        showGroupPopup(v);
    }

    private void showGroupPopup(View center) {
        EasyPopup orderPopup = EasyPopup.create();
        orderPopup
                .setContentView(createGroupView(orderPopup))
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .setDimValue(0.3f)
                .apply();
        //显示弹窗
        orderPopup.showAtAnchorView(center, 2, 4);
    }

    @Override
    public void showBorrowError(String code, String msg, String uid) {
    }

    @Override
    public void onCloneStarted() {
        // Posts two EventBus messages, shows the backup-submitted toast and closes the screen.
        EventBus.getInstance().post(11, 8);
        ToastHelper.showToast("备份提交成功");
        EventBus.getInstance().post(95, "");
        finishActivity();
    }

    /**
     * Replaced by a new processor in subscribeResponses; emitResponse checks it for null.
     */
    private PublishProcessor<PhoneRsp> responseProcessor = PublishProcessor.create();

    private Disposable disposable;

    private void emitResponse(PhoneRsp rsp) {
        // Only non-empty pages reach this from showDeviceList; null responses and responses
        // without records are dropped.
        if (responseProcessor != null && rsp != null && !rsp.records.isEmpty())
            responseProcessor.onNext(rsp);
    }
    private void subscribeResponses(Consumer<PhoneRsp> consumer) {
        // Subscribes at most once while a live subscription exists. concatMap filters pages one at
        // a time in arrival order, so page 2 cannot overtake page 1, and the backpressure buffer
        // holds pages that arrive during filtering. Results are delivered on the main thread,
        // errors are only printed, and the disposable is registered through addDisposable.
        if (disposable != null && !disposable.isDisposed()) {
            return;
        }
        responseProcessor = PublishProcessor.create();
        disposable = responseProcessor.onBackpressureBuffer()
                .concatMap(this::buildRecordsFlow)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> consumer.accept((PhoneRsp) o), e -> ((Throwable) e).printStackTrace());
        addDisposable(disposable);
    }

    //只保留与克隆源卡类型相同的设备
    private Publisher buildRecordsFlow(PhoneRsp rsp) throws Exception {
        // Filtering runs on the computation scheduler; the kept records replace rsp.records in the
        // same object, which is then emitted as a single-item Flowable.
        return Flowable.fromIterable(rsp.records)
                .subscribeOn(Schedulers.computation())
                .filter(this::matchesCardType)
                .toList()
                .map(list -> withRecords(rsp, list))
                .toFlowable();
    }

    /**
     * Compares the OS that CardTypeManager gives for the source card type with the OS it gives for
     * each device's card type, not the raw card types, so two card types with the same OS match.
     */
    private boolean matchesCardType(PhoneRsp.RecordsBean item) throws Exception {
        return CardTypeManager.getOs(this.cardType).equals(CardTypeManager.getOs(item.cardType));
    }

    private static PhoneRsp withRecords(PhoneRsp rsp, List<PhoneRsp.RecordsBean> list) throws Exception {
        rsp.records = list;
        return rsp;
    }

    /**
     * Receives filtered pages on the main thread and shows them like unfiltered ones.
     */
    @Override
    public void accept(PhoneRsp phoneRsp) throws Exception {
        showDevices2(phoneRsp);
    }
}
