/*
 * Lets the user choose devices for authorizing, or for sharing when the isFromShare argument is
 * true, from a paged list that can be searched, sorted and filtered by group. Every query goes
 * through loadDevices, which tracks pageNum and passes it to the DevicePresenter along with
 * groupId, orderBy and keyword. The presenter answers through showDeviceList and showGroups.
 * Typing, the search key, a sort choice and a group choice all restart at page 1, while load-more
 * asks for the next page. The chosen devices leave as an AuthorizeManageBean posted under EventBus
 * code 47, on confirm and again in onDestroyView.
 */
package com.ld.yunphone.fragment;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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
import com.ld.projectcore.bean.GroupRsps;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.cache.QueryModel;
import com.ld.projectcore.event.EventBus;
import com.ld.projectcore.presenter.BasePresenter;
import com.ld.projectcore.utils.ToastHelper;
import com.ld.projectcore.view.SelectDialog;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.yunphone.R;
import com.ld.yunphone.adapter.MyListAdapter;
import com.ld.yunphone.adapter.PhoneAuthorizeAdapter;
import com.ld.yunphone.bean.AuthorizeManageBean;
import com.ld.yunphone.bean.DeviceOrderBy;
import com.ld.yunphone.input.ToggleListener;
import com.ld.yunphone.contract2.DeviceContract;
import com.ld.yunphone.presenter2.DevicePresenter;
import com.ld.yunphone.utils.DeviceOrderByUtils;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;
import com.zyyoona7.popup.EasyPopup;

import java.util.List;

public class AuthorizeManageCheckFragment extends BaseFragment implements CommonActivity.TitleBarListener, CommonActivity.ActivityCallback, PageStateListener, DeviceContract.DeviceView {
    @BindView(R.id.search)
    REditText search;
    @BindView(R.id.device_state_note)
    RLinearLayout deviceStateNote;
    @BindView(R.id.rcy_device)
    RecyclerView rcyDevice;
    @BindView(R.id.bottom)
    RLinearLayout bottom;
    @BindView(R.id.progress_layout)
    ProgressFrameLayout mProgressFrameLayout;
    @BindView(R.id.cb_all)
    CheckBox cb_all;
    private DevicePresenter presenter;
    private PhoneAuthorizeAdapter adapter;
    /**
     * Page last requested: reset to 1 on a refresh, raised by one on load-more, and compared with
     * the reply's page count in showDeviceList.
     */
    private int pageNum = 1;
    private DeviceOrderBy orderBy = DeviceOrderBy.ORDER_BY_DEFAULT;
    /**
     * Read from the arguments in configViews. When true, the adapter allows a single selection,
     * select-all is hidden and the warning dialog says share instead of authorize.
     */
    boolean isFromShare = false;
    /**
     * Search text sent with each query: null when the box is empty, otherwise the trimmed text.
     * Whether it is empty also picks which empty view a blank first page shows.
     */
    private String keyword = "";
    /**
     * The starting value -1 is the same id that showGroups gives its all-devices entry.
     */
    private int groupId = -1;//所选分组id
    /**
     * Same list object handed to every group popup's adapter, so the check flags set by
     * selectGroup carry over from one popup to the next.
     */
    private List<GroupRsps.DataBean> groups;
    private MyListAdapter groupAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_authorize_manage_check;
    }

    @Override
    public void configViews() {
        if (getArguments() != null) {
            isFromShare = getArguments().getBoolean("isFromShare", false);
        }
        adapter = new PhoneAuthorizeAdapter();
        adapter.setAuthorizeMode(isFromShare);
        rcyDevice.setLayoutManager(new LinearLayoutManager(baseActivity));
        rcyDevice.setAdapter(adapter);
        adapter.setEmptyView(R.layout.item_empty_common);
        // Reaching the end of the list requests the following page through loadMore.
        adapter.getLoadMoreModule().setOnLoadMoreListener(this::loadMore);

        // Share mode allows only one device, so the select-all box is hidden and no selection
        // listener is installed.
        if (isFromShare) {
            cb_all.setVisibility(View.GONE);
            adapter.setSingleSelect(true);
        } else {
            // On each selection change, the select-all label shows the selected count (three
            // devices give "全选(3)"), and the box takes the state the adapter reports.
            adapter.setSelectionListener(new ToggleListener() {
                @Override
                public void onToggled(boolean useMobile) {
                    if (adapter != null && adapter.getSelectedDevices() != null && adapter.getSelectedDevices().size() > 0) {
                        List list = adapter.getSelectedDevices();
                        String selectText = "全选(" + list.size() + ")";
                        cb_all.setText(selectText);
                    } else {
                        String selectText = "全选";
                        cb_all.setText(selectText);
                    }
                    cb_all.setChecked(useMobile);//选择框状态
                }
            });

        }
        setProgressLayout(mProgressFrameLayout, this);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The list is about to be replaced, so any selection and the select-all box are
                // cleared first.
                if (adapter!=null) {
                    adapter.selectAll(false);
                    cb_all.setChecked(false);
                }
                if (s == null || s.toString().isEmpty()) {
                    keyword = null;
                } else {
                    keyword = s.toString().trim();
                }
                // Every keystroke requests page 1 again, without the loading indicator.
                loadDevices(groupId, true, false);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        search.setOnEditorActionListener(this::onEditorAction);
    }

    private void loadMore() {
        loadDevices(groupId, false, false);
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Reacts only when a key event comes with a search or unspecified action. Key-down reloads
        // and consumes the event; key-up returns false. A null event (a plain IME button press)
        // falls through to false.
        if ((actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) && event != null) {
            if ((event.getAction() != KeyEvent.ACTION_DOWN)) {
                return false;
            } else {
                if (search.getText() == null || search.getText().toString().isEmpty()) {
                    keyword = null;
                } else {
                    keyword = search.getText().toString().trim();
                }
                loadDevices(groupId, true, false);
                return true;
            }
        }
        return false;
    }

    @OnClick({R.id.cb_all, R.id.confirm, R.id.state})
    public void onViewOnClicked(View view) {
        switch (view.getId()) {
            case R.id.cb_all:
                // The box has already toggled when its click arrives, so its new checked state is
                // pushed to every row.
                adapter.selectAll(cb_all.isChecked());
                break;
            case R.id.confirm:
                if (adapter != null) {
                    // Confirm needs a non-empty list and at least one selected device; otherwise
                    // it shows a toast and stays open.
                    if(adapter.getData().size()==0){
                        ToastHelper.showToast("当前没有可选择的设备");
                        return;
                    }
                    List<PhoneRsp.RecordsBean> listBeans = adapter.getSelectedDevices();
                    if (listBeans.isEmpty()) {
                        ToastHelper.showToast("请至少选择一个设备");
                        break;
                    }
                    List<PhoneRsp.RecordsBean> checks = adapter.getSelectedDevices();
                    // If any selected device is flagged for upcoming maintenance, the confirmation
                    // dialog is shown instead, and nothing is posted until the user confirms
                    // there.
                    for (PhoneRsp.RecordsBean dto : checks) {
                        if (dto.isSysFutureMaintain()) {
                            showShareWarningDialog();
                            return;
                        }
                    }
                    saveSelection(listBeans);
                    finishActivity();
                }
                break;
            case R.id.state:
                showStatePopup(view);
                break;
            default:
                break;
        }
    }

    private void showShareWarningDialog() {
        // Only the wording differs between the two modes: "授权" by default, "分享" in share mode.
        String tip = "授权";
        if (isFromShare) {
            tip = "分享";
        }
        final SelectDialog dialog = createWarningDialog(tip);
        dialog.show();
    }

    private SelectDialog createWarningDialog(String tip) {
        final SelectDialog dialog = new SelectDialog(getActivity());

        // The dialog can't be dismissed by touching outside it. Cancel has no listener here, so
        // only confirm posts the current selection and closes the screen.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitleText((CharSequence) ("发起" + tip));
        dialog.setContent("你选择的设备中有即将维护的设备，维护过程中对使用将产生一定影响，是否继续发起" + tip + "?");

        dialog.setConfirmText(getString(R.string.sure));
        dialog.setCancelText(getString(R.string.cancel));
        dialog.setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSelection(adapter.getSelectedDevices());
                finishActivity();
            }
        });
        return dialog;
    }

    @Override
    public void initData() {
        // Loads the groups with an empty argument, then page 1 with the loading indicator. This
        // relies on presenter having been set in createPresenter.
        presenter.loadGroups("");
        loadDevices(groupId, true, true);
    }

    @Override
    public void refresh() {
        loadDevices(groupId, true, true);
    }

    /**
     * The groupId parameter shadows the field; every caller passes the field. With refresh false,
     * pageNum moves to the next page before the request, so a reply for page 2 finds pageNum
     * already at 2.
     */
    private void loadDevices(int groupId, boolean refresh, boolean isShowLoading) {
        if (refresh) {
            pageNum = 1;
        } else {
            pageNum++;
        }
        presenter.loadMyDevices(pageNum, groupId, 0, DeviceOrderByUtils.toOrderValue(orderBy), keyword, isShowLoading);
    }

    @Override
    public BasePresenter createPresenter() {
        presenter = new DevicePresenter(this);
        return presenter;
    }

    /**
     * True when there is no adapter or fewer than 15 rows are loaded: 14 rows give true, 15 give
     * false. The result is passed to loadMoreEnd.
     */
    private boolean isSelectionAvailable() {
        if (adapter == null) {
            return true;
        }
        return adapter.getData().size() < 15;
    }

    @Override
    public void showDeviceList(PhoneRsp dto, QueryModel qm) {
        if (dto != null && dto.records != null && !dto.records.isEmpty()) {
            deviceStateNote.setVisibility(View.VISIBLE);
            bottom.setVisibility(View.VISIBLE);

            // A reply for page 1 replaces the rows and scrolls to the top; any later page is
            // appended.
            if (dto.current == 1) {
                rcyDevice.scrollToPosition(0);
                adapter.setNewData(dto.records);
            } else {
                adapter.addData(dto.records);
            }
            // With pages = 3, replies for pages 1 and 2 allow more loading, and the reply for page
            // 3 ends it.
            if (pageNum < dto.pages) {
                adapter.getLoadMoreModule().loadMoreComplete();
            } else {
                adapter.getLoadMoreModule().loadMoreEnd(isSelectionAvailable());
            }
        } else {
            deviceStateNote.setVisibility(View.GONE);
            bottom.setVisibility(View.GONE);

            // An empty first page clears the rows and shows the no-devices view, or the no-results
            // view when a keyword is set. An empty later page only ends loading.
            if (pageNum == 1) {
                adapter.setNewData((List) null);
                if (TextUtils.isEmpty(keyword)) {
                    adapter.setEmptyView(R.layout.common_empty_device_list);
                } else {
                    adapter.setEmptyView(R.layout.common_empty_search_list);
                }
            } else {
                adapter.getLoadMoreModule().loadMoreEnd(isSelectionAvailable());
            }
        }
        // Each reply resets the select-all box and its label, whether or not rows arrived.
        cb_all.setChecked(false);
        String selectText = "全选";
        cb_all.setText(selectText);
    }

    @Override
    public void onMoreClick(View view) {
        showOrderPopup(view);
    }

    /**
     * Builds a new popup on every open. The current order is highlighted, and the default order is
     * shown as name ascending.
     */
    private void showOrderPopup(View view) {
        if (adapter == null) {
            return;
        }
        final EasyPopup orderPopup = EasyPopup.create().setContentView(baseActivity, R.layout.item_device_list_popup)
                .setAnimationStyle(R.style.TopPopAnim)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.3f)
                .apply();
        orderPopup.showAtAnchorView(view, 2, 4);

        if (orderBy == DeviceOrderBy.ORDER_BY_DEFAULT || orderBy == DeviceOrderBy.ORDER_BY_DEVICE_NAME_ASC) {
            RTextView tvOrder = (RTextView) orderPopup.findViewById(R.id.tv_order_by_device_name_asc);
            tvOrder.setTextColor(Color.parseColor("#FFB83D"));
        } else if (orderBy == DeviceOrderBy.ORDER_BY_DEVICE_NAME_DESC) {
            RTextView tvOrder = (RTextView) orderPopup.findViewById(R.id.tv_order_by_device_name_desc);
            tvOrder.setTextColor(Color.parseColor("#FFB83D"));
        } else if (orderBy == DeviceOrderBy.ORDER_BY_DEVICE_TIME_ASC) {
            RTextView tvOrder = (RTextView) orderPopup.findViewById(R.id.tv_order_by_device_time_asc);
            tvOrder.setTextColor(Color.parseColor("#FFB83D"));
        } else if (orderBy == DeviceOrderBy.ORDER_BY_DEVICE_TIME_DESC) {
            RTextView tvOrder = (RTextView) orderPopup.findViewById(R.id.tv_order_by_device_time_desc);
            tvOrder.setTextColor(Color.parseColor("#FFB83D"));
        }

        // The four entries each route through applyOrder with their own DeviceOrderBy.
        View tvOrder = orderPopup.findViewById(R.id.tv_order_by_device_time_asc);
        tvOrder.setOnClickListener(v -> sortByTimeAsc(orderPopup, v));

        tvOrder = orderPopup.findViewById(R.id.tv_order_by_device_time_desc);
        tvOrder.setOnClickListener(v -> sortByTimeDesc(orderPopup, v));

        tvOrder = orderPopup.findViewById(R.id.tv_order_by_device_name_asc);
        tvOrder.setOnClickListener(v -> sortByNameAsc(orderPopup, v));

        tvOrder = orderPopup.findViewById(R.id.tv_order_by_device_name_desc);
        tvOrder.setOnClickListener(v -> sortByNameDesc(orderPopup, v));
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

    /**
     * Stores the new order, closes the popup if it is still showing, then reloads page 1 with the
     * loading indicator.
     */
    private void applyOrder(DeviceOrderBy orderBy, EasyPopup orderPopup) {
        this.orderBy = orderBy;
        if (orderPopup != null && orderPopup.isShowing()) {
            orderPopup.dismiss();
        }
        loadDevices(groupId, true, true);
    }

    /**
     * Only displays the state legend layout; no listeners are attached to it.
     */
    private void showStatePopup(View view) {
        final EasyPopup statePopup = EasyPopup.create().setContentView(baseActivity, R.layout.list_device_state)
                .setAnimationStyle(R.style.TopPopAnim)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.3f)
                .apply();
        statePopup.showAtAnchorView(view, 2, 4);
    }

    private void saveSelection(List<PhoneRsp.RecordsBean> beans) {
        // Subscribers to code 47 receive the list as handed over by the caller. It may be empty
        // when sent from onDestroyView.
        EventBus.getInstance().post(47, new AuthorizeManageBean(beans));
    }

    @Override
    public void onDestroyView() {
        // Posts the selection whenever the view is torn down, so after confirm the subscribers
        // receive it a second time.
        super.onDestroyView();
        if (adapter != null) {
            saveSelection(adapter.getSelectedDevices());
        }
    }

    @Override
    public int getIconResId() {
        return R.drawable.ic_change_group;
    }

    /**
     * Opens the group picker anchored at the given view.
     */
    public void onRetryClick(View view) {
        showGroupPopup(view);
    }

    public void onShowOpPlatformError(String code, String message, String requestId) {

    }

    @Override
    public void showGroups(List<GroupRsps.DataBean> dataBeans) {
        // Keeps a reference to the presenter's list and inserts the synthetic entry into that same
        // list. The entry has id -1, starts checked, and its count is the sum of all groups;
        // groups of 3 and 5 devices give 8.
        groups = dataBeans;
        GroupRsps.DataBean dataBean = new GroupRsps.DataBean();
        dataBean.setId(-1);
        dataBean.setGroupName("全部设备");
        int allSize = 0;
        for (GroupRsps.DataBean bean : dataBeans) {
            allSize += bean.getDeviceNum();
        }
        dataBean.setDeviceNum(allSize);
        dataBean.check = true;
        groups.add(0, dataBean);
    }

    private void showGroupPopup(View view) {
        EasyPopup popup = EasyPopup.create();
        popup.setContentView(createGroupView(popup))
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.3f)
                .apply();
        popup.showAtAnchorView(view, 2, 4);
    }

    /**
     * Makes a new MyListAdapter over groups on each open, replacing groupAdapter, which
     * selectGroup reads.
     */
    private View createGroupView(EasyPopup popup) {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_popup_group, null);
        RecyclerView fatherLv = inflate.findViewById(R.id.father_lv);
        fatherLv.setLayoutManager(new LinearLayoutManager(baseActivity));
        groupAdapter = new MyListAdapter();
        groupAdapter.setNewData(groups);
        fatherLv.setAdapter(groupAdapter);
        groupAdapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener) (adapter, view1, position) -> onGroupItemClick(popup, adapter, view1, position));
        return inflate;
    }

    /**
     * Reloads page 1 even when the tapped group was already selected.
     */
    private void onGroupItemClick(EasyPopup popup, BaseRecyclerAdapter adapter, View view, int position) {
        popup.dismiss();
        selectGroup(position);
        loadDevices(groupId, true, true);
    }

    private void selectGroup(int position) {
        // A position outside the adapter's data is ignored, and groupId stays as it was.
        if (groupAdapter != null && groupAdapter.getData() != null && groupAdapter.getData().size() > position) {
            GroupRsps.DataBean dataBean = groupAdapter.getData().get(position);
            if (!dataBean.check) {//如果当前item的选中状态是false，即没选中，则改为true
                for (GroupRsps.DataBean dataBean1 : groups) {//遍历集合全部设为false
                    dataBean1.check = false;
                }
                dataBean.check = true;
                groupId = dataBean.getId();
            }
        }
    }
}
