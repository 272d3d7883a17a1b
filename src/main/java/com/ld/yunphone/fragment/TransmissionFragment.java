/*
 * Lists file uploads and their progress. initData queues any files passed under "key_transmission"
 * with the upload worker, shows the worker's sorted uploads after a 200 ms delay, and observes
 * upload status updates tied to this fragment's lifecycle. Each status update either changes a
 * row's progress or removes the row. RxBus event 56 closes the activity, and event 57 is posted on
 * destroy if any upload progress was seen. configViews creates the adapter, so it must run before
 * status updates or the delayed fill reach it.
 */
package com.ld.yunphone.fragment;

import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ld.cloud.sdk.drive.worker.UploadFilesWorker;
import com.ld.projectcore.event.RxBus;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.utils.ToastUtils;
import com.ld.yunphone.R;
import com.ld.yunphone.R2;
import com.ld.yunphone.adapter.TransmitFileAdapter;
import com.ld.yunphone.bean.UploadFileStatus;
import com.ld.yunphone.bean.UploadFileCallBackBean;
import com.ld.yunphone.service.HWFactory;

import java.util.List;

public class TransmissionFragment extends BaseFragment {
    @BindView(R2.id.rv_transmission)
    RecyclerView rvTransmission;
    private TransmitFileAdapter adapter;
    /**
     * Set by the first UPLOADING update and never reset; it decides whether onDestroy posts event
     * 57.
     */
    private boolean transferStarted = false;

    @Override
    public int getLayoutResId() {
        return R.layout.frag_transmission;
    }

    @Override
    public void configViews() {
        adapter = new TransmitFileAdapter(null);
        rvTransmission.setLayoutManager(new LinearLayoutManager(baseActivity, LinearLayoutManager.VERTICAL, false));
        rvTransmission.setAdapter(adapter);
        registerRxBus();
    }

    private void registerRxBus() {
        addDisposable(RxBus.builder(56).onNext(this::onRxEvent).create());
    }

    /**
     * The payload is ignored, so any event 56 finishes the hosting activity.
     */
    private void onRxEvent(Object x) throws Exception{
        finishActivity();
    }

    @Override
    public void initData() {
        HWFactory.getInstance().callBack.observe(this, this::onUploadStatus);
        if (getArguments() != null) {
            List files = getArguments().getParcelableArrayList("key_transmission");
            if (files.size() > 0) {
                UploadFilesWorker.Companion.enqueueUploads(baseActivity, files);
            }
        }
        List list = UploadFilesWorker.Companion.getSortedUploads(baseActivity);
        // Runs on the Handler of the current thread's looper; the list is read now and shown 200
        // ms later.
        new Handler().postDelayed(() -> showFiles(list), 200L);
    }

    private void onUploadStatus(UploadFileCallBackBean configBean) {
        if (configBean.mUploadFileStatus == UploadFileStatus.UPLOADING) {
            // A report of 100 means the file is done, so its row is removed by tag instead of
            // showing a full bar.
            if (configBean.currentProgress == 100) {
                adapter.removeFileByPath(configBean.tags);
                transferStarted = true;
            } else {
                adapter.updateProgressByTag(configBean.tags, configBean.currentProgress);
                transferStarted = true;
            }
        } else {
            // For any status other than UPLOADING, the row is removed when there is no error; with
            // an error only a toast is shown and the row stays.
            if (configBean.errorMessage == null) {
                adapter.removeFileInfo(configBean.mUploadFileInfo);
            } else {
                ToastUtils.show(configBean.errorMessage);
            }
        }
    }

    private void showFiles(List list) {
        adapter.setNewData(list);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (transferStarted) {
            RxBus.getInstance().post(57, 0);
        }
    }
}
