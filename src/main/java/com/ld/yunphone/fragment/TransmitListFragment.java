/*
 * Shows two lists for sending apps and files to a cloud phone: uploads in progress, filled from
 * the "uploadList" argument, and an upload history that TransmitListPresenter loads page by page.
 * RxBus event 20 reports an upload as finished or refused, and the row then leaves the upload
 * list, either moving into history or being dropped. The button state of a history row drives
 * pushing to the device: a click starts a push through HWFactory, and OnTransferFileResult updates
 * the matching rows on the UI thread. bindRxPresenter must run before initData or loadMore,
 * because both use the presenter it creates.
 */
package com.ld.yunphone.fragment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ld.dianquan.data.UploadApkInfo;
import com.ld.projectcore.event.RxBus;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.bean.YunApkPage;
import com.ld.projectcore.bean.YunApk;
import com.ld.projectcore.utils.CardTypeManager;
import com.ld.projectcore.utils.InstallErrorMessages;
import com.ld.projectcore.utils.LogUtils;
import com.ld.projectcore.utils.ToastUtils;
import com.ld.projectcore.view.SelectDialog;
import com.ld.sdk_api.LdCloudSdkApi;
import com.ld.yunphone.R;
import com.ld.yunphone.R2;
import com.ld.yunphone.contract.TransmitListContract;
import com.ld.yunphone.activity.YunPhoneActivity;
import com.ld.yunphone.adapter.AppHistoryAdapter;
import com.ld.yunphone.adapter.TransmitAppAdapter;
import com.ld.yunphone.presenter.TransmitListPresenter;
import com.ld.yunphone.service.HWFactory;
import com.ld.yunphone.utils.TransferUtils;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TransmitListFragment extends BaseFragment implements CommonActivity.BackPressHandler, LdCloudSdkApi.BSCallBack, TransmitListContract.IView {
    @BindView(R2.id.tv_upload)
    TextView tvUpload;
    @BindView(R2.id.rcy_upload)
    RecyclerView rcyUpload;
    @BindView(R2.id.rcy_history)
    RecyclerView rcyHistory;
    private TransmitAppAdapter uploadAdapter;
    private AppHistoryAdapter historyAdapter;
    /**
     * configViews replaces this with the argument list, which is null if the argument is missing;
     * the upload adapter then starts with no rows.
     */
    private ArrayList<UploadApkInfo> uploadList = new ArrayList<>();
    /**
     * Together with phoneId it sets the history button state: orderId 0 with an empty phoneId
     * gives state 0, and any other combination gives state 1.
     */
    private long orderId = 0;
    private int deviceId = 0;
    /**
     * pageNum starts at 1 and is raised before each load-more request; showRecords treats page 1
     * as a replacement and later pages as appends.
     */
    private int pageSize = 10, pageNum = 1,cardType;
    private TransmitListPresenter presenter;
    private String alias,ip,phoneId,accessPort,note;
    /**
     * The count shown in the "正在上传(n)" header, lowered on each upload event and clamped at 0.
     */
    private int uploadCount;

    @Override
    public int getLayoutResId() {
        return R.layout.frag_transmit_list;
    }

    @Override
    public void configViews() {
        if (getArguments() != null) {
            uploadList = getArguments().getParcelableArrayList("uploadList");
            orderId = getArguments().getLong("yun_phone_order_id", 0L);
            deviceId = getArguments().getInt("yun_phone_device_id", 0);
            cardType = getArguments().getInt("cardType", 0);
            ip = getArguments().getString("ip");
            phoneId = getArguments().getString("phoneId");
            accessPort = getArguments().getString("accessPort");
            note = getArguments().getString("note");
            alias = getArguments().getString("alias");
        }
        // The SDK callback that delivers transfer results is added only when a phone id is known,
        // and onDestroy removes it under the same test.
        if (!TextUtils.isEmpty(phoneId)){
            LdCloudSdkApi.instance().AddBSCallBack(this);
        }
        rcyUpload.setLayoutManager(new LinearLayoutManager(baseActivity));
        uploadAdapter = new TransmitAppAdapter(uploadList);
        rcyUpload.setAdapter(uploadAdapter);
        // The adapter shows this layout while the upload list has no rows.
        uploadAdapter.setEmptyView(R.layout.upload_empty, rcyUpload);
        if (uploadList != null)
            uploadCount = uploadList.size();
        tvUpload.setText("正在上传(" + uploadCount + ")");
        historyAdapter = new AppHistoryAdapter();
        rcyHistory.setLayoutManager(new LinearLayoutManager(baseActivity));
        rcyHistory.setAdapter(historyAdapter);
        historyAdapter.setOnItemChildClickListener(this::onHistoryChildClick);
        historyAdapter.setOnLoadMoreListener(this::loadMore, rcyHistory);
        historyAdapter.setOnItemLongClickListener(this::onHistoryLongClick);
        TransferUtils.init(baseActivity);
        registerRxBus();
    }

    /**
     * Handles the button of a history row. States 1 and 4 (4 is set after a failed transfer) start
     * a push and mark the row 2. State 3, set after a successful transfer, opens the cloud phone
     * screen. Any other state does nothing.
     */
    private void onHistoryChildClick(BaseQuickAdapter adapter, View view, int position) {
        List<YunApk> lData = historyAdapter.getData();
        if (lData == null || lData.size() == 0)
            return;
        YunApk lBean = lData.get(position);
        if (view.getId() == R.id.btn) {
            int lState = lBean.getBtState();
            switch (lState) {
                case 1:
                case 4:
                    LogUtils.debug("setOnItemChildClickListener:" + lState+","+cardType+","+lBean.isApk() +","+lBean.getPath());
                    // Pushes and launches happen only for card types that isLDYun accepts; for any
                    // other type the click changes nothing.
                    if (PhoneRsp.RecordsBean.isLDYun(cardType)) {
                        // The row is marked 2 before the push starts, so hasRunningTask sees it
                        // and a back press asks for confirmation.
                        lBean.setBtState(2);
                        historyAdapter.notifyItemChanged(position);
                        // APKs and other files go through separate HWFactory calls, whose
                        // arguments come in a different order. Both results reach
                        // OnTransferFileResult with result code 0 and the returned code as the
                        // error, so code 0 marks the row 3 and any other code marks it 4.
                        // accessPort must parse as an int, otherwise parseInt throws
                        // NumberFormatException.
                        if (lBean.isApk())
                            HWFactory.pushAPK2Yun(deviceId, lBean.getPath(), ip, Integer.parseInt(accessPort), (code, msg) -> OnTransferFileResult(ip, 0, lBean.getPath(), (int) code, msg));
                        else
                            HWFactory.pushFile2Yun(deviceId, ip, Integer.parseInt(accessPort), lBean.getPath(), (code, msg) -> OnTransferFileResult(ip, 0, lBean.getPath(), (int) code, msg));
                    }
                    break;
                case 3:
                    if (PhoneRsp.RecordsBean.isLDYun(cardType)) {
                        YunPhoneActivity.launch(baseActivity, phoneId, deviceId, ip, accessPort, 2, 0, cardType, note, alias, -1, -1, 0, true, null, CardTypeManager.getSdkVersion(cardType));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * pageNum is raised before the request, so after page 1 the requests go to pages 2, 3 and so
     * on; it is never lowered when a request returns nothing.
     */
    private void loadMore() {
        pageNum++;
        presenter.loadRecords(pageSize, pageNum);
    }

    /**
     * The pressed item is kept now, and on confirm its index is found again with indexOf, because
     * rows can be added or removed while the dialog is open; a row that is gone by then is
     * skipped.
     */
    private boolean onHistoryLongClick(BaseQuickAdapter adapter, View view, int position) {
        YunApk target = historyAdapter.getData().get(position);
        SelectDialog dialog = new SelectDialog(baseActivity);
        dialog.setTitleText((CharSequence) "提示");
        dialog.setContentText("是否删除当前文件?");
        dialog.setConfirmText("删除");
        dialog.setCancelText("取消");
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<YunApk> lData = historyAdapter.getData();
                int index = lData == null ? -1 : lData.indexOf(target);
                if (index >= 0) {
                    YunApk lBean = lData.get(index);
                    // The row is only removed later, in onDeleteResult, once the presenter reports
                    // success.
                    presenter.deleteRecord((long) lBean.getId(), index);
                }
            }
        });
        dialog.show();
        return false;
    }

    @Override
    public RxPresenter bindRxPresenter() {
        presenter = new TransmitListPresenter();
        presenter.attachView(this);
        return presenter;
    }

    /**
     * Loads the first history page, using the presenter that bindRxPresenter created.
     */
    @Override
    public void initData() {
        presenter.loadRecords(pageSize, pageNum);
    }

    private void registerRxBus() {
        addDisposable(RxBus.builder(20).onNext(this::onRxEvent).create());
    }

    /**
     * Handles an upload event that carries an UploadApkInfo. A forbidden upload only leaves the
     * upload list, while an allowed one also becomes the top history row.
     */
    private void onRxEvent(Object o) throws Exception {
        UploadApkInfo lInfo = (UploadApkInfo) o;
        if (lInfo.isForbid()){
            List<UploadApkInfo> gData = uploadAdapter.getData();
            int position = lInfo.position;
            // The row is removed at the position carried in the event; if that position is out of
            // range, removal is skipped but the count still drops.
            if (gData.size() > 0 && position >= 0 && gData.size() > position) {
                uploadAdapter.remove(position);
            }
            uploadCount--;
            if (uploadCount < 0) {
                uploadCount = 0;
            }
            tvUpload.setText("正在上传(" + uploadCount + ")");
            ToastUtils.show(lInfo.getName()+"不允许上传");
        }else {
            YunApk bean = new YunApk();
            bean.setAppName(lInfo.getName());
            bean.setIcon(lInfo.getIconPath());
            bean.setSize(lInfo.getSize());
            bean.setPackageName(lInfo.getPackageName());
            bean.setPath(lInfo.getApkUrl());
            bean.setVersion(lInfo.getVersion());
            if (orderId == 0 && TextUtils.isEmpty(phoneId))
                bean.setBtState(0);
            else
                bean.setBtState(1);
            List<UploadApkInfo> gData = uploadAdapter.getData();
            int position = lInfo.position;
            if (gData.size() > 0 && position >= 0 && gData.size() > position) {
                uploadAdapter.remove(position);
            }
            List<YunApk> hData = historyAdapter.getData();
            // Older history rows with the same package name are removed, so only the new entry
            // remains for that package; if the event has no package name, nothing is removed.
            if (hData.size() > 0) {
                Iterator<YunApk> it = hData.iterator();
                while (it.hasNext()) {
                    YunApk next = it.next();
                    if (lInfo.getPackageName() != null && lInfo.getPackageName().equals(next.getPackageName())) {
                        it.remove();
                        historyAdapter.notifyDataSetChanged();
                    }
                }
            }
            // Inserted at index 0 so the newest upload is at the top.
            historyAdapter.addData(0, bean);
            uploadCount--;
            if (uploadCount < 0) {
                uploadCount = 0;
            }
            tvUpload.setText("正在上传(" + uploadCount + ")");
        }
    }

    /**
     * Page 1 replaces the history and later pages are appended. A page of 10 or more records keeps
     * load-more on, and fewer ends it. For example, pages of 10, 10 and 4 records give 24 rows,
     * and then load-more ends.
     */
    @Override
    public void showRecords(YunApkPage uploadApkRsp) {
        if (pageNum != 1) {
            if (uploadApkRsp != null && uploadApkRsp.getRecords() != null) {
                if (orderId == 0 && TextUtils.isEmpty(phoneId))
                    for (YunApk l : uploadApkRsp.getRecords()) {
                        l.setBtState(0);
                    }
                else
                    for (YunApk l : uploadApkRsp.getRecords()) {
                        l.setBtState(1);
                    }
                historyAdapter.addData(uploadApkRsp.getRecords());
            }
            if (uploadApkRsp != null && uploadApkRsp.getRecords() != null && uploadApkRsp.getRecords().size() >= 10) {
                historyAdapter.loadMoreComplete();
            } else {
                historyAdapter.loadMoreEnd(true);
            }
        } else {
            // An empty first page ends load-more and returns without clearing any rows already
            // shown.
            if (uploadApkRsp == null || uploadApkRsp.getRecords() == null || uploadApkRsp.getRecords().size() == 0) {
                historyAdapter.loadMoreEnd(true);
                return;
            }
            // A short first page still shows its rows; only further loading is stopped.
            if (uploadApkRsp.getRecords().size() < 10)
                historyAdapter.loadMoreEnd(true);
            if (orderId == 0 && TextUtils.isEmpty(phoneId))
                for (YunApk l : uploadApkRsp.getRecords()) {
                    l.setBtState(0);
                }
            else
                for (YunApk l : uploadApkRsp.getRecords()) {
                    l.setBtState(1);
                }
            historyAdapter.setNewData(uploadApkRsp.getRecords());
        }
    }

    /**
     * hasDelete 2 is the value treated as success; any other value leaves the list untouched and
     * shows no message. The row is found by id rather than by position, since the position may no
     * longer match.
     */
    @Override
    public void onDeleteResult(long id, int hasDelete, int position) {
        if (2 == hasDelete) {
            ToastUtils.show("删除成功");
            List<YunApk> lData = historyAdapter.getData();
            for (int i = 0; i < lData.size(); i++) {
                if ((long) lData.get(i).getId() == id) {
                    historyAdapter.remove(i);
                    break;
                }
            }
        }
    }

    private void updateBtState(int btState, int position) {
        if (historyAdapter == null) return;
        List<YunApk> lData = historyAdapter.getData();
        YunApk lBean = lData.get(position);
        lBean.setBtState(btState);
        historyAdapter.notifyItemChanged(position);
    }

    /**
     * Drops the result if the adapter or the activity is gone; otherwise it runs the row update on
     * the UI thread.
     */
    private void postTransferState(int state, String path, String errorMsg) {
        if (historyAdapter == null) return;
        Activity activity = getActivity();
        if (activity == null) return;
        activity.runOnUiThread(() -> updateTransferState(path, state, errorMsg));
    }

    /**
     * Every row whose path equals the transferred path gets the new state, and state 3 means
     * success.
     */
    private void updateTransferState(String path, int state, String errorMsg) {
        List<YunApk> lData = historyAdapter.getData();
        if (lData != null && lData.size() > 0) {
            for (YunApk lBean : lData) {
                if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(lBean.getPath()) && lBean.getPath().equals(path)) {
                    lBean.setBtState(state);
                    historyAdapter.notifyDataSetChanged();
                    // Rows whose file type is not 1 and that have no package name or the package
                    // "other" get push-result messages. All other rows get install-result
                    // messages, with the error text mapped through InstallErrorMessages.
                    if (lBean.getFileType() != 1 && (TextUtils.isEmpty(lBean.getPackageName()) || lBean.getPackageName().equals("other")))
                        ToastUtils.show(lBean.getAppName() + (state == 3 ? " 推送成功" : "推送失败:" + errorMsg));
                    else
                        ToastUtils.show(lBean.getAppName() + (state == 3 ? " 安装成功" : InstallErrorMessages.getErrorMessage(errorMsg)));
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (uploadAdapter != null) {
            uploadAdapter.clearAll();
        }
        // Uses the same test as configViews, so the callback is removed only if it was added.
        if (!TextUtils.isEmpty(phoneId)){
            LdCloudSdkApi.instance().RemoveBSCallBack(this);
        }
    }

    /**
     * Back is always consumed; while a row is in state 2, the user must confirm before leaving.
     */
    @Override
    public boolean onBackPressed() {
        if (hasRunningTask()) {
            showExitDialog();
        } else {
            finishActivity();
        }
        return true;
    }

    /**
     * State 2 is set when a push starts and is replaced by 3 or 4 when its result arrives.
     */
    private boolean hasRunningTask() {
        List<YunApk> yunApks = historyAdapter.getData();
        for (YunApk yunApk : yunApks) {
            if (yunApk.getBtState() == 2) {
                return true;
            }
        }
        return false;
    }

    private void showExitDialog() {
        SelectDialog dialog = new SelectDialog(baseActivity);
        dialog.setContentText("还有安装任务正在进行中,离开当前页面会导致任务中断,是否继续离开?");
        dialog.setCancelText("取消");
        dialog.setConfirmText("离开");
        dialog.setConfirmListener(v -> {
            dialog.dismissDialog();
            finishActivity();
        });
        dialog.show();
    }

    /**
     * err 0 becomes state 3 and any other value becomes state 4; target_ip and result_code are
     * only logged.
     */
    @Override
    public void OnTransferFileResult(String target_ip, int result_code, String file_url, int err, String err_msg) {
        LogUtils.info("OnTransferFileResult: " + target_ip + ":" + result_code + " url:" + file_url+" code:"+err+" msg:"+err_msg);
        if (err==0) {
                postTransferState(3, file_url, err_msg);
        } else {
            postTransferState(4, file_url, err_msg);
        }
    }

    @Override
    public void OnPreViewResult(String target_ip, int instance_index, byte[] data) {

    }
}
