/*
 * Lists the files of one cloud-disk category page by page and lets the user act on them in one of
 * two modes chosen by the arguments from newInstance. In show mode a tap either pushes or installs
 * the file on the cloud device passed in, or, with no device, opens a device picker. In delete
 * mode taps toggle checks, and a confirmed dialog sends the checked records to the presenter.
 * requestData and onGetFileList share page and totalPages to drive paging, and processRecords
 * normalises each fetched page before the adapter sees it. RxBus events 57 and 56 reload from page
 * 1, and event 63 carries push results that are matched back to list items by path to update their
 * button state.
 */
package com.ld.yunphone.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ld.progress.progressactivity.ProgressLinearLayout;
import com.ld.projectcore.event.RxBus;
import com.ld.projectcore.AdbRequestName;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.bean.LdCallBackBean;
import com.ld.cloud.sdk.base.bean.MineFileBean;
import com.ld.cloud.sdk.base.bean.MineFileRecord;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.utils.CardTypeManager;
import com.ld.projectcore.utils.InstallErrorMessages;
import com.ld.projectcore.utils.LogUtils;
import com.ld.projectcore.utils.ToastUtils;
import com.ld.projectcore.view.SelectDialog;
import com.ld.yunphone.R;
import com.ld.yunphone.activity.YunPhoneActivity;
import com.ld.yunphone.adapter.CloudDiskFileAdapter;
import com.ld.cloud.sdk.base.bean.CloudDiskDeviceInfo;
import com.ld.yunphone.bean.CloudDiskShowType;
import com.ld.yunphone.mvp.contract.CloudDiskContract;
import com.ld.yunphone.utils.AdbPushUtils;
import com.ld.yunphone.utils.CloudDiskFileUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class CloudDiskFileFragment extends BaseFragment implements CloudDiskContract.IView {
    @BindView(R.id.rv_cloud_disk)
    RecyclerView rvCloudDisk;
    @BindView(R.id.check_box)
    CheckBox checkBox;
    @BindView(R.id.tv_check_num)
    TextView tvCheckNum;
    @BindView(R.id.btn_confirm)
    TextView btnConfirm;
    @BindView(R.id.progress_layout)
    ProgressLinearLayout mProgressLinearLayout;
    @BindView(R.id.line_select_cloud_disk)
    LinearLayout lineSelectCloudDisk;


    private CloudDiskShowType showType = CloudDiskShowType.SHOW_CLOUD_DISK;
    /**
     * Category sent with every getFileList call; it is read from the "key_cloud_disk" argument.
     */
    private int cloudDiskType = 0;
    private com.ld.yunphone.mvp.presenter.CloudDiskPresenter presenter;
    /**
     * Last page requested. requestData resets it to 1 on refresh and increments it before each
     * load-more, so after the last page it stays at totalPages + 1 until the next refresh.
     */
    private int page = 1;//页数
    private CloudDiskFileAdapter adapter;
    private CloudDiskDeviceInfo deviceInfo;
    /**
     * Page count from the latest response. While it is still 0, before any response, a load-more
     * ends at once because page 2 already exceeds it.
     */
    private int totalPages = 0; //全部页数
    /**
     * Plain, non-install files handed to AdbPushUtils; the whole list is passed to
     * CloudDiskFileUtils.savePushRecord on each successful transfer result.
     */
    private List<MineFileRecord> pushRecords = new ArrayList<>();

    /**
     * The device info is stored only when non-null, so configViews then reads null and show mode
     * falls back to the device picker. The keys written here must match the ones read in
     * configViews.
     */
    public static CloudDiskFileFragment newInstance(int index, CloudDiskShowType showType, CloudDiskDeviceInfo cloudDiskDeviceInfo) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_cloud_disk", index);
        bundle.putSerializable("key_cloud_disk_show_type", showType);
        if (cloudDiskDeviceInfo != null) {
            bundle.putParcelable("ket_cloud_disk_device_info", cloudDiskDeviceInfo);
        }
        CloudDiskFileFragment cloudDiskFileFragment = new CloudDiskFileFragment();
        cloudDiskFileFragment.setArguments(bundle);
        return cloudDiskFileFragment;
    }


    @Override
    public int getLayoutResId() {
        return R.layout.frag_cloud_disk_file;
    }


    @Override
    public void configViews() {
        // Without arguments, or with a show-type value of another class, showType keeps its
        // SHOW_CLOUD_DISK default and cloudDiskType stays 0.
        if (getArguments() != null) {
            Serializable serializable = getArguments().getSerializable("key_cloud_disk_show_type");
            if (serializable instanceof CloudDiskShowType) {
                showType = (CloudDiskShowType) serializable;
            }
            cloudDiskType = getArguments().getInt("key_cloud_disk");
            deviceInfo = getArguments().getParcelable("ket_cloud_disk_device_info");
        }
        requestData(true);
        rvCloudDisk.setLayoutManager(new LinearLayoutManager(baseActivity, LinearLayoutManager.VERTICAL, false));
        adapter = new CloudDiskFileAdapter(null);
        rvCloudDisk.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this::onLoadMore, rvCloudDisk);
        adapter.setShowType(showType);
        // In delete mode item taps toggle a check, the header check box selects or clears all
        // rows, and the confirm button opens the delete dialog; the count label starts empty.
        if (showType == CloudDiskShowType.DELETE_CLOUD_DISK) {
            adapter.setOnItemClickListener((com.ld.rvadapter.base.BaseRecyclerAdapter.OnItemClickListener) this::onDeleteItemClick);
            checkBox.setOnClickListener(this::onCheckAllClick);
            tvCheckNum.setText("");
            checkBox.setChecked(false);
            btnConfirm.setOnClickListener(this::onConfirmClick);
        }

        if (showType == CloudDiskShowType.SHOW_CLOUD_DISK)
            this.adapter.setOnItemClickListener((com.ld.rvadapter.base.BaseRecyclerAdapter.OnItemClickListener) this::onShowItemClick);
        // The selection bar is hidden only in show mode, and any other show type displays it.
        if (showType == CloudDiskShowType.SHOW_CLOUD_DISK) {
            lineSelectCloudDisk.setVisibility(View.GONE);
        } else {
            lineSelectCloudDisk.setVisibility(View.VISIBLE);
        }

        if (null != deviceInfo) {
        }
        initEvent();
    }


    private void onLoadMore() {
        requestData(false);
    }

    /**
     * 点击文件：有云机时直接推送，否则去选择设备
     */
    private void onShowItemClick(com.ld.rvadapter.base.BaseRecyclerAdapter<?, ?> adapter, View view, int position) {
        // With a device from the arguments the file is pushed straight to it; otherwise the record
        // is passed under "mineFileRecord" to PushFragment so the user picks a device there.
        if (null != deviceInfo) {//云机推送
            pushFile(deviceInfo, position);
        } else {
            Bundle bundle = new Bundle();
            bundle.putParcelable("mineFileRecord", this.adapter.getData().get(position));
            jumpWithBundle("选择设备", PushFragment.class, bundle);
        }
    }
    /**
     * 选择删除
     */
    private void onDeleteItemClick(com.ld.rvadapter.base.BaseRecyclerAdapter<?, ?> adapter, View view, int position) {
        this.adapter.toggleCheck(position);
        refreshCheckState();
    }

    /**
     * 全选
     */
    private void onCheckAllClick(View view) {
        adapter.setAllChecked(checkBox.isChecked());
        refreshCheckState();
    }

    /**
     * 确认删除
     */
    private void onConfirmClick(View view) {
        if (adapter.getCheckedItems().size() == 0) {
            ToastUtils.show(getString(R.string.taost_choice_one));
            return;
        }
        showDeleteDialog();
    }

    // 去云机推送文件
    private void pushFile(CloudDiskDeviceInfo deviceInfo, int position) {
        // Returns without action when the adapter is not built yet, the position is past the end
        // of the list, or the record or its path is null. The path is what later matches the
        // transfer result back to this item.
        if (null == adapter)
            return;
        List<MineFileRecord> list = adapter.getData();
        if (list.size() <= position)
            return;
        MineFileRecord record = list.get(position);
        if (null == record || record.getPath() == null) {
            return;
        }
        // Only states 1 (push) and 4 (retry after failure) start a transfer, and only for card
        // types that isLDYun accepts. State 2 (in progress) and other values fall through, so
        // repeated taps during a push do nothing.
        switch (record.getBtState()) {
            case 1:
            case 4:
                if (PhoneRsp.RecordsBean.isLDYun(deviceInfo.getCardType())) {
                    // The row shows state 2 before the push starts; onTransferFileResult later
                    // moves it to 3 or 4.
                    record.setBtState(2);
                    adapter.notifyItemChanged(position);
                    if (record.getFileType() == 1 || record.getFileType() == 4) {//安装
                        // AdbPushUtils installs an apk or xapk and pushes any other file. Install
                        // pushes are not added to pushRecords, so only plain file pushes reach
                        // savePushRecord.
                        AdbPushUtils.pushFiles(String.valueOf(deviceInfo.getDeviceId()), deviceInfo.getIp(), deviceInfo.getAccessPort(), null, Collections.singletonList(record));
                    } else {//推送
                        pushRecords.add(record);
                        AdbPushUtils.pushFiles(String.valueOf(deviceInfo.getDeviceId()), deviceInfo.getIp(), deviceInfo.getAccessPort(), null, Collections.singletonList(record));
                    }
                }
                break;
            // A file already delivered opens the cloud phone screen for this device instead. The
            // device's own SDK version is used, falling back to the card type's version when it is
            // null, and the host activity is then closed.
            case 3://已安装
                if (PhoneRsp.RecordsBean.isLDYun(deviceInfo.getCardType())) {
                    YunPhoneActivity.launch(baseActivity, deviceInfo.getPhoneId(), deviceInfo.getDeviceId(), deviceInfo.getIp(), deviceInfo.getAccessPort(), 2, 0, deviceInfo.getCardType(), deviceInfo.getNote(), deviceInfo.getAlias(), deviceInfo.getDeviceId(), deviceInfo.getEnterGroupId(),
                            deviceInfo.getUseStatus(), true, deviceInfo.getEndTime(), deviceInfo.getOsSdkVersion() != null ? deviceInfo.getOsSdkVersion() : CardTypeManager.getSdkVersion(deviceInfo.getCardType()));
                    getBaseActivity().finish();
                }
                break;
        }
    }


    private void initEvent() {
        // Events 57 and 56 both reload from page 1. The transfer-result event 63 is subscribed
        // only when a device is set, since pushes start only then, and each subscription is
        // registered through addDisposable.
        addDisposable(RxBus.builder(57).onNext(o -> onRefreshEvent(o)).create());
        addDisposable(RxBus.builder(56).onNext(o -> onReloadEvent(o)).create());
        if (null != deviceInfo) {
            addDisposable(RxBus.builder(63).onNext(o -> onTransferFileResult(o)).create());
        }
    }

    private void onRefreshEvent(Object o) throws Exception {
        // Skips the reload when the fragment is not attached, because requestData touches views
        // and the presenter.
        if (isAdded() && !isDetached()) {
            requestData(true);
        }
    }

    private void onReloadEvent(Object o) throws Exception {
        if (isAdded() && !isDetached()) {
            requestData(true);
        }
    }

    private void onTransferFileResult(Object o) throws Exception {
        if (o instanceof LdCallBackBean) {
            LdCallBackBean eventBean = (LdCallBackBean) o;
            String path = eventBean.url;
            LogUtils.log("OnTransferFileResult: " + eventBean.ip + "port:" + eventBean.port + " url:" + path + " code:" + eventBean.Code + "Msg:" + eventBean.Msg);
            // Only ADB_TRANSFER_FILE results with ip, port and request name all present are
            // handled; other events are only logged. Code 0 means success, and any other code
            // means failure.
            if (eventBean.ip != null && eventBean.port != null && eventBean.ReqName != null && eventBean.ReqName.equals(AdbRequestName.ADB_TRANSFER_FILE.name())) {
                if (eventBean.Code == 0) {
                    //推送成功
                    CloudDiskFileUtils.savePushRecord(eventBean.ip, eventBean.port, path, pushRecords);
                    updateState(3, path, eventBean.Msg);
                } else {
                    //推送失败
                    updateState(4, path, eventBean.Msg);
                }
            }
        }
    }

    //删除
    private void showDeleteDialog() {
        SelectDialog alertDialog = new SelectDialog(baseActivity);
        alertDialog.setCancelOutside(false);
        alertDialog.setTitleText("提示");
        alertDialog.setContent(getString(R.string.upload_delete_file_confirm));
        alertDialog.setConfirmText(getString(R.string.sure));
        alertDialog.setCancelText(getString(R.string.cancel));
        alertDialog.setOnConfirmListener(v -> onDeleteConfirm(alertDialog, v));
        alertDialog.show();
    }


    private void onDeleteConfirm(SelectDialog dialog, View v) {
        dialog.dismissDialog();
        // Deletes every checked record in one presenter call; onDeleteSuccess then reloads the
        // list.
        presenter.deleteFiles(adapter.getCheckedItems());
    }

    /**
     * Creates the presenter that requestData and onDeleteConfirm call, and returns it to the base
     * class.
     */
    @Override
    public RxPresenter bindRxPresenter() {
        presenter = new com.ld.yunphone.mvp.presenter.CloudDiskPresenter(this);
        return presenter;
    }

    /**
     * 刷新CheckBox
     */
    private void refreshCheckState() {
        // For example, 3 of 3 rows checked ticks the header box and shows "(3)". 0 of 0 leaves it
        // unticked, because checkNum must be above 0, and the label is cleared.
        if (null != adapter) {
            int checkNum = adapter.getCheckedItems().size();
            int totalNum = adapter.getData().size();
            checkBox.setChecked(checkNum > 0 && checkNum == totalNum);
            String checkNumStr = "(" + checkNum + ")";
            tvCheckNum.setText(checkNumStr);
            if (checkNum == 0) {
                tvCheckNum.setText("");
            }
        }
    }

    /**
     * reflush true starts over at page 1 with the loading view. false asks for the next page, and
     * once page passes totalPages it ends load-more without a request. Example: with totalPages 2
     * after page 2, a load-more sets page to 3 and stops.
     */
    private void requestData(boolean reflush) {
        if (reflush) {
            page = 1;
            mProgressLinearLayout.showLoading();
        } else {
            page++;
            if (page > totalPages) {
                adapter.loadMoreEnd(true);
                return;
            }
        }
        presenter.getFileList(cloudDiskType, page);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onGetFileList(MineFileBean mineFileBean) {
        // Records are reclassified and given button states before they reach the adapter, so the
        // first bind already shows them.
        processRecords(mineFileBean);//处理数据
        if (null != mineFileBean) {
            totalPages = mineFileBean.getPages();
            // Page 1 replaces the list and recounts the checks; later pages append to it.
            if (page == 1) {
                adapter.setNewData(mineFileBean.getRecords());
                refreshCheckState();
            } else if (mineFileBean.getRecords() != null) {
                adapter.addData((Collection) mineFileBean.getRecords());
            }
            if (page < mineFileBean.getPages()) {
                adapter.loadMoreComplete();
            } else {
                // On the last page load-more ends, passing true when fewer than 15 items are
                // loaded in total.
                adapter.loadMoreEnd(adapter.getData().size() < 15);
            }
            // An empty page triggers the next one right away, repeating until a page has records
            // or page passes totalPages. Example: with 3 pages and page 2 empty, page 3 is
            // requested; if that is empty too, page 4 exceeds 3 and load-more ends.
            if (mineFileBean.getRecords() == null || mineFileBean.getRecords().size() == 0) {
                requestData(false);
            }
        } else if (page == 1) {
            adapter.loadMoreEnd(true);
        }
        // Decided after the update: the empty view when the adapter holds no rows, the content
        // view otherwise.
        if (adapter.getData().size() == 0) {
            mProgressLinearLayout.showEmpty(R.drawable.ic_group_empty, "", "您还未上传任何文件哦");
        } else {
            mProgressLinearLayout.showContent();
        }
    }

    @Override
    public void onGetFileListFail(String o, String Msg) {
        // The error view's reload button calls onReloadClick, which refreshes from page 1.
        mProgressLinearLayout.showError(com.ld.projectcore.R.drawable.ic_yun__error_placeholder, "", Msg, "重新加载", this::onReloadClick);
    }

    private void onReloadClick(View v) {
        requestData(true);
    }

    @Override
    public void onDeleteSuccess() {
        handleDeleteSuccess();
    }

    private void handleDeleteSuccess() {
        // Posts event 58 with 0 on the bus before reloading the list from page 1.
        RxBus.getInstance().post(58, 0);
        ToastUtils.show("删除成功");
        requestData(true);
    }
    /**
     * 处理文件的状态
     */
    private void processRecords(MineFileBean mineFileBean) {
        // Null responses and empty record lists are left unchanged.
        if (null == mineFileBean)
            return;
        List<MineFileRecord> mineFileRecords = mineFileBean.getRecords();
        if (null == mineFileRecords || mineFileRecords.size() <= 0)
            return;
        for (MineFileRecord item : mineFileRecords) {
            if (null != item) {
                int fileType = item.getFileType();
                // Type 3 records are reclassified by the CloudDiskFileUtils checks: 1 for apk, 4
                // for xapk, 2 for image, 5 for video. The checks are independent, so if more than
                // one matches, the later one wins.
                if (fileType == 3) {
                    if (CloudDiskFileUtils.isApk(item)) {
                        item.setFileType(1);
                    }
                    if (CloudDiskFileUtils.isXapk(item)) {
                        item.setFileType(4);
                    }
                    if (CloudDiskFileUtils.isImage(item)) {
                        item.setFileType(2);
                    }
                    if (CloudDiskFileUtils.isVideo(item)) {
                        item.setFileType(5);
                    }
                }
                // With a device set, every record starts in state 1 on each fetch, so a refresh
                // clears earlier push results from the rows.
                if (null != item && null != deviceInfo) {//云机
                    item.setBtState(1);//0:,1:推送，2，正在推送，3，已安装，4，重新安装
                }
            }
        }
    }

    //状态修改，切到主线程执行
    private void updateState(final int state, final String path, String msg) {
        // Results that arrive before the adapter exists are dropped.
        if (null == adapter) {
            return;
        }
        baseActivity.runOnUiThread(() -> updateStateOnUi(path, state, msg));
    }

    /**
     * Every row whose path equals the result path gets the new state and its own toast. Install
     * types 1 and 4 report failures through InstallErrorMessages, while other files show the raw
     * message.
     */
    private void updateStateOnUi(String path, int state, String msg) {
        List<MineFileRecord> list = adapter.getData();
        if (list.size() > 0) {
            for (MineFileRecord item : list) {
                if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(item.getPath()) && item.getPath() != null && item.getPath().equals(path)) {
                    item.setBtState(state);
                    adapter.notifyDataSetChanged();
                    if (item.getFileType() == 1 || item.getFileType() == 4) {//安装提示
                        ToastUtils.show(item.getAppName() + (state == 3 ? " 安装成功" : InstallErrorMessages.getErrorMessage(msg)));
                    } else {
                        ToastUtils.show(item.getAppName() + (state == 3 ? " 推送成功" : "推送失败:" + msg));
                    }
                }
            }
        }
    }

    /**
     * Returns null until configViews has run.
     */
    public CloudDiskFileAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
