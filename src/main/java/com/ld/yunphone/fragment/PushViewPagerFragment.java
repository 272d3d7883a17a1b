/*
 * Lists the user's cloud phone devices in a paged, pull-to-refresh list so that one file record
 * can be pushed or installed onto the devices picked from it. configViews reads the file record
 * and request URL from the arguments and wires up the adapter. requestPage then asks
 * DevicePresenter for a page, and the presenter answers through showDeviceList, which replaces or
 * appends rows. The confirm button starts pushFiles or installFiles for each selected device. Each
 * transfer result is posted on EventBus channel 63, caught by the subscription made in initViews,
 * matched back to its row by IP and port, and counted down in pendingTaskCount. While that count
 * is above zero, pull-to-refresh and reordering are refused, and leaving the screen asks for
 * confirmation.
 */
package com.ld.yunphone.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ld.cloud.sdk.base.bean.MineFileRecord;
import com.ld.cloud.sdk.drive.utils.InstallErrorMessages;
import com.ld.cloudsdk.callback.RequestCallback;
import com.ld.progress.progressactivity.ProgressFrameLayout;
import com.ld.projectcore.AdbRequestName;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.base.view.PageStateListener;
import com.ld.projectcore.bean.LdCallBackBean;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.cache.QueryModel;
import com.ld.projectcore.event.EventBus;
import com.ld.projectcore.presenter.BasePresenter;
import com.ld.projectcore.utils.ClickFilter;
import com.ld.projectcore.utils.ErrorMessageUtils;
import com.ld.projectcore.utils.LogUtils;
import com.ld.projectcore.utils.ToastHelper;
import com.ld.projectcore.view.BaseRefreshHeader;
import com.ld.projectcore.view.SelectDialog;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.yunphone.R;
import com.ld.yunphone.adapter.PhonePushAdapter;
import com.ld.yunphone.bean.DeviceOrderBy;
import com.ld.yunphone.contract2.DeviceContract;
import com.ld.yunphone.presenter2.DevicePresenter;
import com.ld.yunphone.service.HWFactory;
import com.ld.yunphone.utils.CloudFileRenamer;
import com.ld.yunphone.utils.DeviceOrderByUtils;
import com.ruffian.library.widget.RCheckBox;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the back-press handler, the page-state listener and the device view that the presenter
 * it creates reports to.
 */
public class PushViewPagerFragment extends BaseFragment implements CommonActivity.BackPressHandler, PageStateListener, DeviceContract.DeviceView {


    /**
     * PushViewPagerFragment_ViewBinding binds this to R.id.check_all; checking it selects every
     * row whose OS SDK version fits the file.
     */
    @BindView(4700)
    RCheckBox checkAll;
    @BindView(4611)
    FrameLayout bottom;
    @BindView(5903)
    RTextView sure;
    @BindView(5569)
    ProgressFrameLayout mProgressLayout;
    @BindView(5389)
    RLinearLayout mLinearLayout;
    /**
     * Argument keys written by newInstance and read back in configViews.
     */
    public static final String ARG_MINE_FILE_RECORD = "mineFileRecord";

    public static final String ARG_REQUEST_URL = "requestUrl";
    @BindView(5655)
    RecyclerView rcyPush;
    @BindView(5665)
    SmartRefreshLayout refresh;
    /**
     * Created in configViews, so any code that runs before it must handle null, as hasRoomForMore
     * and setOrderBy do.
     */
    private PhonePushAdapter adapter;
    private static final String TAG2 = "PushViewPagerFragment";
    private boolean firstLoad = true;
    private final int initialType = 0;

    @Override
    public int getLayoutResId() {
        return R.layout.frag_push_view_pager;
    }

    @Override
    public BasePresenter createPresenter() {
        // Stores the presenter in the field as well as returning it, because requestPage calls
        // devicePresenter directly.
        devicePresenter = new DevicePresenter(this);
        return devicePresenter;
    }

    public PushViewPagerFragment() {
    }

    /**
     * The bundle should carry the ARG_MINE_FILE_RECORD and ARG_REQUEST_URL keys; without them
     * configViews falls back to no file and the default device-list URL.
     */
    public static PushViewPagerFragment newInstanceFromBundle(Bundle args) {
        PushViewPagerFragment pushViewPagerFragment = new PushViewPagerFragment();
        pushViewPagerFragment.setArguments(args);
        return pushViewPagerFragment;
    }

    public static PushViewPagerFragment newInstance(MineFileRecord fileRecord, String orderByUrl) {
        PushViewPagerFragment fragment = new PushViewPagerFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_MINE_FILE_RECORD, fileRecord);
        args.putString(ARG_REQUEST_URL, orderByUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void configViews() {
        // Registers this fragment as the page-state listener, so refresh() is called back on that
        // layout.
        setProgressLayout(mProgressLayout, this);
        adapter = new PhonePushAdapter();
        refresh.setRefreshHeader(new BaseRefreshHeader(baseActivity));
        rcyPush.setLayoutManager(new LinearLayoutManager(baseActivity));
        refresh.setOnRefreshListener(refreshLayout -> {
            refreshData(refreshLayout);
        });


        adapter.setOnLoadMoreListener(new BaseRecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Loading more moves to the next page without the loading state; pageIndex is
                // incremented inside requestPage.
                requestPage(false, false);
            }
        }, rcyPush);
        rcyPush.setAdapter(adapter);
        Bundle args = getArguments();
        if (args != null) {
            // With no URL argument, the base comes from the "backend.url" system property plus the
            // same device-list path as the field default.
            requestUrl = args.getString(ARG_REQUEST_URL, System.getProperty("backend.url", "https://cloud.example/") + "api/rest/cph/device/my-device");
            fileRecord = args.getParcelable(ARG_MINE_FILE_RECORD);
            if (fileRecord != null) {
                adapter.setFileRecord(fileRecord);
                // Kept in selectedFileRecords so that CloudFileRenamer receives it after a
                // successful transfer.
                selectedFileRecords.add(fileRecord);
                // 根据fileType设置按钮文本
                switch (fileRecord.getFileType()) {
                    case 1:
                        sure.setText("安装");
                        break;
                    case 2:
                    case 3:
                        sure.setText("推送");
                        break;
                    default:
                        break;
                }
            }
        }

        checkAll.setText("全部");


        adapter.setOnItemClickListener(((adapter1, view, position) -> {

            PhoneRsp.RecordsBean item = adapter.getData().get(position);
            // The version check runs only when the file declares a minimum SDK above 7; a false
            // result from isInvalidRange shows the toast and leaves the row untoggled.
            if (fileRecord != null && fileRecord.getMinSdkVersion() != null && fileRecord.getMinSdkVersion() > 7) {
                int systemVersion = item.getOsSdkVersion();
                int minSdkVersion = fileRecord.getMinSdkVersion();
                if (!ErrorMessageUtils.isInvalidRange(minSdkVersion, systemVersion)) {
                    ToastHelper.showToast(ErrorMessageUtils.getErrorMessage(minSdkVersion, systemVersion, getString(R.string.yun_phone_system_version_not_support)));
                    return;
                }
            }

            // selectedCount moves in step with isSelected so that updateCheckAllState can compare
            // it against the item count without rescanning the list.
            if (item.isSelected) {
                selectedCount--;
            } else {
                selectedCount++;
            }
            item.isSelected = !item.isSelected;
            adapter.notifyItemChanged(position);
            updateCheckAllState();
        }));
    }

    private void refreshData(RefreshLayout refreshLayout) {
        // While transfers are pending, the spinner is stopped without reloading, so rows keep
        // their in-progress status.
        if (pendingTaskCount > 0) {
            refreshLayout.finishRefresh();
            return;
        }
        selectedCount = 0;
        requestPage(true, false);
    }

    /**
     * Example: with 3 rows and all 3 selected, the box is checked and the label reads "全部(3)";
     * with 0 selected, it is unchecked and the plain label returns.
     */
    private void updateCheckAllState() {
        // 在选中或取消选中后更新全选按钮状态
        if (selectedCount == adapter.getItemCount()) {
            checkAll.setChecked(true);
        } else {
            checkAll.setChecked(false);
        }
        if (selectedCount == 0) {
            checkAll.setText("全部");
        } else checkAll.setText("全部(" + selectedCount + ")");
    }

    private void showStatePopup(View view) {
        // Inflates list_device_state as a focusable popup that dims the background to 0.3 and is
        // anchored to the tapped view.
        com.zyyoona7.popup.EasyPopup.create()
                .setContentView(baseActivity, R.layout.list_device_state)
                .setAnimationStyle(R.style.TopPopAnim)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.3f)
                .apply()
                .showAtAnchorView(view, 2, 4);
    }


    @Override
    public void refresh() {
        // Reloads the first page and shows the loading state; initData does the same for the first
        // load.
        requestPage(true, true);
    }

    @Override
    public void initData() {
        requestPage(true, true);
    }

    @Override
    protected void initViews() {
        // Listens on the same channel 63 that the transfer callbacks post to, and hands the
        // subscription to addDisposable.
        addDisposable(
                EventBus.newBuilder(63)
                        .dispatch(o -> {
                            if (o instanceof LdCallBackBean) {
                                LdCallBackBean ldCallBackBean = (LdCallBackBean) o;
                                // Ignores events that have no IP, port or request name, and events
                                // from requests other than ADB_TRANSFER_FILE.
                                if (ldCallBackBean.ip == null ||
                                        ldCallBackBean.port == null ||
                                        ldCallBackBean.ReqName == null ||
                                        !ldCallBackBean.ReqName.equals(AdbRequestName.ADB_TRANSFER_FILE.name()))
                                    return;
                                LogUtils.error("OnTransferFileResult: "
                                        + ldCallBackBean.ip + ":" + ldCallBackBean.port
                                        + " Url:" + ldCallBackBean.url
                                        + " Code:" + ldCallBackBean.Code
                                        + " Msg:" + ldCallBackBean.Msg);
                                List<PhoneRsp.RecordsBean> recordLis = adapter.getData();
                                // With no rows loaded, there is nothing to match the result
                                // against.
                                if (recordLis.size() == 0) return;
                                // Code 0 maps to status 3 (done) and every other code to status 4
                                // (failed).
                                if (ldCallBackBean.Code == 0) {
                                    onTransferResult(3, ldCallBackBean.deviceId, ldCallBackBean.port, ldCallBackBean.ip, ldCallBackBean.Msg, ldCallBackBean.url, recordLis);
                                } else {
                                    if (ldCallBackBean.Code == -2) {
                                        // A -2 code is carried as the message "-2" so that
                                        // updateItemStatus can show the push-timeout toast.
                                        ldCallBackBean.Msg = String.valueOf(-2);
                                    }
                                    onTransferResult(4, ldCallBackBean.deviceId, ldCallBackBean.port, ldCallBackBean.ip, ldCallBackBean.Msg, ldCallBackBean.url, recordLis);
                                }
                            }
                        })
                        .subscribe()
        );
    }

    private DevicePresenter devicePresenter;
    /**
     * Page numbers are 1-based; requestPage sets this to 1 on refresh and increments it on
     * load-more.
     */
    private int pageIndex = 1;
    private int selectedCount;

    private DeviceOrderBy orderBy = DeviceOrderBy.ORDER_BY_DEFAULT;

    /**
     * Passed as the type argument whenever the file is not type 1; type 1 passes 0 instead.
     */
    private final int NO_TYPE_FILTER = -11;

    private MineFileRecord fileRecord;
    private String requestUrl = System.getProperty("backend.url", "https://cloud.example/") + "api/rest/cph/device/my-device";

    /**
     * Set to the number of devices sent on confirm, and counted down once for each finished or
     * skipped device in updatePushButton.
     */
    private int pendingTaskCount;
    private List<MineFileRecord> selectedFileRecords = new ArrayList<>();

    /**
     * isRefresh restarts at page 1, otherwise the next page is requested; loadding is forwarded to
     * the presenter together with the current filter, sort and keyword.
     */
    private void requestPage(boolean isRefresh, boolean loadding) {
        if (isRefresh) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        if (fileRecord != null && fileRecord.getFileType() == 1) {
            devicePresenter.loadDevicePageSearched(requestUrl, pageIndex, stateFilter, 0, DeviceOrderByUtils.toOrderParam(orderBy), this.searchKeyword, loadding);
        } else {
            devicePresenter.loadDevicePageSearched(requestUrl, pageIndex, stateFilter, NO_TYPE_FILTER, DeviceOrderByUtils.toOrderParam(orderBy), this.searchKeyword, loadding);
        }
    }


    /**
     * Called through the binding class for the check-all box, the confirm button and the state
     * view.
     */
    @OnClick({4700, 5903, 5885})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.check_all) {
            List<PhoneRsp.RecordsBean> recordLis = adapter.getData();
            // By the time this runs, the click has already toggled the box, so isChecked gives its
            // new state.
            if (checkAll.isChecked()) {
                selectedCount = 0;
                for (PhoneRsp.RecordsBean item : recordLis) {
                    // Only rows that fit the file's SDK range, or every row when there is no file,
                    // are selected and counted. Example: 5 rows, 2 of them too old, gives a count
                    // of 3 and the label "全部(3)".
                    if (fileRecord == null || ErrorMessageUtils.isInvalidRangeNullable(fileRecord.getMinSdkVersion(), item.getOsSdkVersion())) {
                        item.isSelected = true;
                        selectedCount++;
                    }
                }
                checkAll.setText("全部(" + selectedCount + ")");
            } else {
                for (PhoneRsp.RecordsBean item : recordLis) {
                    item.isSelected = false;
                    selectedCount = 0;
                }
                checkAll.setText("全部");
            }
            adapter.notifyDataSetChanged();
        } else if (id == R.id.sure) {
            // Drops rapid repeat taps so that a batch is not started twice.
            if (ClickFilter.getInstance().isFastClick()) return;
            List<PhoneRsp.RecordsBean> Recordlist = new ArrayList<>();
            for (PhoneRsp.RecordsBean item : adapter.getData()) {
                // Only selected rows for which isLDYun is true are sent.
                if (item.isSelected && item.isLDYun()) {
                    Recordlist.add(item);
                }
            }
            if (Recordlist.size() > 0) {
                // The count is set and the button greyed out and disabled before dispatching,
                // because skipped devices count down during the dispatch loop itself.
                pendingTaskCount = Recordlist.size();
                sure.getHelper().setBackgroundColorNormal(getResources().getColor(R.color.color_E5E5E5));
                sure.setClickable(false);
                if (fileRecord != null) {
                    switch (fileRecord.getFileType()) {
                        // Type 0 and unknown types start nothing, so the count and the button are
                        // restored straight away.
                        case 0:
                        default:
                            pendingTaskCount = 0;
                            sure.setClickable(true);
                            sure.getHelper().setBackgroundColorNormal(getResources().getColor(R.color.color_yellow));
                            break;
                        // Types 1 and 4 install; types 2, 3 and 5 push.
                        case 1:
                            sure.setText("安装中(" + pendingTaskCount + ")");
                            installFiles(Recordlist, fileRecord);
                            break;
                        case 2:
                            sure.setText("推送中(" + pendingTaskCount + ")");
                            pushFiles(Recordlist, fileRecord);
                            break;
                        case 5:
                        case 3:
                            sure.setText("推送中(" + pendingTaskCount + ")");
                            pushFiles(Recordlist, fileRecord);
                            break;
                        case 4:
                            sure.setText("安装中(" + pendingTaskCount + ")");
                            installFiles(Recordlist, fileRecord);
                            break;
                    }
                }
            } else {
                ToastHelper.showToast("请至少选择一个设备");
            }

        } else if (id == R.id.state) {
            showStatePopup(view);
        }
    }


    private void pushFiles(List<PhoneRsp.RecordsBean> list, MineFileRecord fileRecord) {
        if (list.size() > 0 && fileRecord != null) {
            for (PhoneRsp.RecordsBean item : list) {
                // Status 2 shows the row as in progress before the request starts.
                item.pushStatus = 2;
                adapter.notifyItemChanged(item.position);
                if (TextUtils.isEmpty(item.publicIp)) {
                    LogUtils.error(TAG2, item.deviceId + " ip empty");
                    // A row with no IP or port is failed at once through markSkipped, which also
                    // counts it down.
                    markSkipped(item);
                    continue;
                }
                if (TextUtils.isEmpty(item.accessPort)) {
                    LogUtils.error(TAG2, item.deviceId + " port empty");
                    markSkipped(item);
                    continue;
                }
                // Integer.parseInt throws NumberFormatException when the port text is not a
                // number.
                int port = Integer.parseInt(item.accessPort);
                // The callback is not handled here; it is wrapped in an LdCallBackBean and posted
                // on channel 63, so every result goes through the initViews subscription. The code
                // is cast to int.
                HWFactory.getInstance().pushFile2Yun(item.deviceId, item.publicIp, port, fileRecord.getPath(), new RequestCallback() {
                    @Override
                    public void onResult(long code, String s2) {
                        LdCallBackBean ldCallBackBean = new LdCallBackBean(
                                AdbRequestName.ADB_TRANSFER_FILE.name(),
                                String.valueOf(item.deviceId), item.publicIp,
                                item.accessPort,
                                fileRecord.getPath(),
                                (int) code,
                                null);
                        EventBus.getInstance().post(63, ldCallBackBean);
                    }
                });
            }
        }
    }

    private void installFiles(List<PhoneRsp.RecordsBean> list, MineFileRecord fileRecord) {
        if (list.size() > 0 && fileRecord != null) {
            for (PhoneRsp.RecordsBean item : list) {
                item.pushStatus = 2;
                adapter.notifyItemChanged(item.position);
                if (TextUtils.isEmpty(item.publicIp)) {
                    LogUtils.error(TAG2, item.deviceId + " ip empty");
                    markSkipped(item);
                    continue;
                }
                if (TextUtils.isEmpty(item.accessPort)) {
                    LogUtils.error(TAG2, item.deviceId + " port empty");
                    markSkipped(item);
                    continue;
                }
                int port = Integer.parseInt(item.accessPort);
                // Same flow as pushFiles, but pushAPK2Yun takes the path before the IP and port.
                HWFactory.getInstance().pushAPK2Yun(item.deviceId, fileRecord.getPath(), item.publicIp, port, new RequestCallback() {
                    @Override
                    public void onResult(long code, String s2) {
                        LdCallBackBean ldCallBackBean = new LdCallBackBean(
                                AdbRequestName.ADB_TRANSFER_FILE.name(),
                                String.valueOf(item.deviceId), item.publicIp,
                                item.accessPort,
                                fileRecord.getPath(),
                                (int) code,
                                null);
                        EventBus.getInstance().post(63, ldCallBackBean);
                    }
                });
            }
        }
    }

    /**
     * Marks the row failed (status 4) and counts it as a finished task.
     */
    private void markSkipped(PhoneRsp.RecordsBean item) {
        item.pushStatus = 4;
        adapter.notifyItemChanged(item.position);
        updatePushButton();
    }

    /**
     * Returns true when the adapter is missing or holds fewer than 15 rows; example: 12 rows gives
     * true and 15 gives false.
     */
    private boolean hasRoomForMore() {
        if (adapter == null) return true;
        List<PhoneRsp.RecordsBean> beans = this.adapter.getData();
        return  beans.size() >= 15 ? false : true;
    }


    @Override
    public void showDeviceList(PhoneRsp rsp, QueryModel queryModel) {
        if (adapter != null) {
            if (rsp != null && rsp.records != null && !rsp.records.isEmpty()) {
                mLinearLayout.setVisibility(View.VISIBLE);
                bottom.setVisibility(View.VISIBLE);
                if (fileRecord != null) {
                    // File types 2 and 3 tag the rows with pushType 1, and any other file type
                    // tags them with 0; when there is no file, the rows are left untagged.
                    if (fileRecord.getFileType() == 2 ||
                            fileRecord.getFileType() == 3) {
                        for (PhoneRsp.RecordsBean records : rsp.records) {
                            records.pushType = 1;
                        }
                    } else {
                        for (PhoneRsp.RecordsBean records : rsp.records) {
                            records.pushType = 0;
                        }
                    }
                }

                // The first page replaces the list and scrolls to the top; later pages are
                // appended.
                if (rsp.current == 1) {
                    rcyPush.scrollToPosition(0);
                    adapter.setNewData(rsp.records);
                    updateCheckAllState();
                } else {
                    adapter.addData(rsp.records);
                }
                // More pages remain while pageIndex is below rsp.pages; otherwise loading more is
                // ended.
                if (pageIndex < rsp.pages)
                    adapter.loadMoreComplete();
                else adapter.loadMoreEnd(hasRoomForMore());
            } else {
                // An empty first page hides the note and the bottom bar, clears the list and picks
                // the empty view; an empty later page only ends loading more.
                if (pageIndex == 1) {
                    mLinearLayout.setVisibility(View.GONE);
                    bottom.setVisibility(View.GONE);
                    adapter.setNewData(null);
                    // 判断是搜索空状态还是普通空状态
                    boolean hasSearchKeyword = !TextUtils.isEmpty(searchKeyword);
                    showEmptyView(hasSearchKeyword);
                } else
                    adapter.loadMoreEnd(hasRoomForMore());
            }
        }
        // Stops the refresh spinner in every case, including when the adapter is not yet set.
        refresh.finishRefresh();
    }

    private void showEmptyView(boolean isSearchEmpty) {
        if (isSearchEmpty) {
            // A non-empty search keyword selects the search-empty layout instead of the
            // device-empty layout.
            adapter.setEmptyView(R.layout.common_empty_search_list, rcyPush);
        } else {
            adapter.setEmptyView(R.layout.common_empty_device_list, rcyPush);
        }
    }

    @Override
    public void showBorrowError(String code, String msg, String uid) {

    }


    /**
     * 更新推送/安装按钮的状态和文本显示
     */
    private void updatePushButton() {
        // Returning at zero keeps late or extra results from driving the count below zero.
        if (pendingTaskCount == 0) {
            return;
        }
        if (fileRecord == null) {
            return;
        }
        // 减少待处理任务数
        pendingTaskCount--;
        if (sure != null) {
            if (pendingTaskCount == 0) {
                // 所有任务处理完成
                if (fileRecord.getFileType() == 1 || fileRecord.getFileType() == 4) {
                    sure.setText("安装");
                } else
                    sure.setText("推送");
                sure.setClickable(true);
                sure.getHelper().setBackgroundColorNormal(getResources().getColor(R.color.color_yellow));

            } else {
                // 还有任务在处理中，更新进度显示
                if (fileRecord.getFileType() == 1 || fileRecord.getFileType() == 4) {
                    sure.setText("安装中(" + pendingTaskCount + ")");
                } else
                    sure.setText("推送中(" + pendingTaskCount + ")");
            }
        }
    }

    private void onTransferResult(int pushStaus, String deviceId, String port, String ip, String errorMsg, String url, List<PhoneRsp.RecordsBean> recordsBeanList) {
        try {
            if (TextUtils.isEmpty(ip)) {
                LogUtils.error(TAG2, deviceId + " ip empty");
                return;
            }
            if (TextUtils.isEmpty(port)) {
                LogUtils.error(TAG2, deviceId + " port empty");
                return;
            }
            // A non-numeric port throws here and is caught below, so the result is only printed.
            int p = Integer.parseInt(port);
            if (pushStaus == 3){
                // After a success, the renamer is given the reported port minus one; for example,
                // "5556" becomes "5555".
                CloudFileRenamer.renameAndRescanFile(deviceId,ip,String.valueOf(p-1),url,this.selectedFileRecords);
            }
            // Every row whose IP and port match is updated, and each match counts down
            // pendingTaskCount once.
            for (PhoneRsp.RecordsBean item : recordsBeanList) {
                if (item != null
                        && !TextUtils.isEmpty(item.accessPort)
                        && !TextUtils.isEmpty(item.publicIp)
                        && item.accessPort.equals(String.valueOf(p))
                        && item.publicIp.equals(ip)) {
                    // The update is posted through runOnUiThread because it touches the adapter
                    // and the button.
                    baseActivity.runOnUiThread(() -> updateItemStatus(pushStaus, errorMsg,item));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateItemStatus(int status, String errorMsg, PhoneRsp.RecordsBean item) {
        if (fileRecord == null) {
            return;
        }

        if (status == 4) {
            // 根据文件类型显示不同的错误提示
            String toastMessage;
            // File types 1 and 4 turn the message into an install error text; other types show
            // either the timeout text for "-2" or the raw message.
            if (fileRecord.getFileType() == 1 || fileRecord.getFileType() == 4) {
                // 应用安装的错误信息
                toastMessage = InstallErrorMessages.getInstallErrorMessage(BaseApplication.getsInstance(), errorMsg);
            } else {
                // 文件推送的错误信息
                if (String.valueOf(-2).equals(errorMsg)) {
                    toastMessage = "推送超时，请返回云手机查看";
                } else {
                    toastMessage = "推送失败:" + errorMsg;
                }
            }
            ToastHelper.showToast(toastMessage);
        }

        if (adapter != null) {
            // The status is set, and the task counted down, for successes and failures alike.
            item.pushStatus = status;
            adapter.notifyItemChanged(item.position);
            // 任务完成后更新按钮状态（无论成功还是失败都要更新）
            updatePushButton();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        // 如果有正在进行的任务，显示确认对话框
        if (pendingTaskCount > 0) {
            SelectDialog dialog = new SelectDialog(baseActivity);
            dialog.setContentText("还有上传/安装任务正在进行中,离开当前页面会导致任务中断,是否继续离开?");
            dialog.setLeftText("取消");
            dialog.setRightText("离开");
            dialog.setRightClickListener(view -> onLeaveConfirmed(dialog, view));
            dialog.show();
        } else {
            finishActivity();
        }
        return true;
    }

    /**
     * Dismisses the dialog before finishing so that it is not left attached to the closing
     * activity.
     */
    private void onLeaveConfirmed(SelectDialog dialog, View view) {
        dialog.dismissIfActive();
        finishActivity();
    }

    /**
     * Type 1 files get the install-wait hint and all other files get the push-wait hint.
     */
    private String getEmptyHint() {
        if (fileRecord != null)
            return fileRecord.getFileType() == 1 ? "请等待应用安装完成后进行操作" : "请等待推送完成后进行操作";
        return "";
    }

    /**
     * -1 is the initial group filter passed to the presenter; filterByGroup replaces it.
     */
    private int stateFilter = -1;
    /**
     * Starts empty, so an empty result shows the normal empty view rather than the search one.
     */
    private String searchKeyword = "";

    public void setOrderBy(DeviceOrderBy newOrderBy) {
        // Reordering is refused while transfers are pending, showing the wait hint for the current
        // file type.
        if (pendingTaskCount > 0) {
            showTipMessage(getEmptyHint());
            return;
        }
        selectedCount = 0;
        // Before the views are configured, only the count is reset; the new order is neither
        // stored nor requested.
        if (adapter == null) return;
        this.orderBy = newOrderBy;
        requestPage(true, true);
    }

    public void filterByGroup(int newState) {
        // Reloads only when the group changes; unlike setOrderBy, this does not check
        // pendingTaskCount.
        if (this.stateFilter != newState) {
            this.stateFilter = newState;
            selectedCount = 0;
            requestPage(true, true);
        }
    }

    /**
     * 设置搜索关键词
     */
    public void searchByKeyword(String keyword) {
        // Same keyword means no reload; a new one resets the selection count and reloads page 1.
        if (!this.searchKeyword.equals(keyword)) {
            this.searchKeyword = keyword;
            selectedCount = 0;
            requestPage(true, true);
        }
    }
}
