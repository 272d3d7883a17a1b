package com.ld.yunphone.fragment;

import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ld.projectcore.rxbus.EventSubscriber;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.utils.ToastUtils;
import com.ld.yunphone.R;
import com.ld.yunphone.R2;
import com.ld.yunphone.adapter.TransmitFileAdapter;
import com.ld.yunphone.bean.UploadFileStatus;
import com.ld.yunphone.bean.UploadStatusInfo;
import com.ld.yunphone.service.HWFactory;

import java.util.List;

/**
 * Lists file transfers and updates their rows from the status updates delivered by HWFactory's
 * callBack.
 */
public class TransmissionFragment extends BaseFragment {
    @BindView(R2.id.rv_transmission)
    RecyclerView rvTransmission;
    private TransmitFileAdapter adapter;
    private boolean transferStarted = false;

    @Override
    public int getLayoutId() {
        return R.layout.frag_transmission;
    }

    @Override
    public void initView() {
        adapter = new TransmitFileAdapter(null);
        rvTransmission.setLayoutManager(new LinearLayoutManager(getHostContext(), LinearLayoutManager.VERTICAL, false));
        rvTransmission.setAdapter(adapter);
    }

    @Override
    protected void registerRxBus() {
        // Event 56 closes this page. Its payload is ignored.
        addDisposable(EventSubscriber.of(56).onNext(this::onRxEvent).subscribe());
    }

    private void onRxEvent(Object x) throws Exception{
        closePage();
    }

    @Override
    public void initData() {
        // The observer is registered before uploadFiles is called, so status updates for the new
        // uploads reach onUploadStatus.
        HWFactory.getInstance().callBack.observe(this, this::onUploadStatus);
        if (getArguments() != null) {
            List files = getArguments().getParcelableArrayList("key_transmission");
            if (files.size() > 0) {
                HWFactory.getInstance().uploadFiles(files,false);
            }
        }
        List list = HWFactory.getInstance().getCurrentUploadingFileInfo();
        // The list is captured now but shown 200 ms later. setNewData replaces whatever the
        // adapter holds at that moment.
        new Handler().postDelayed(() -> showFiles(list), 200L);
    }

    /**
     * An UPLOADING status with progress 100 marks the file complete, and any other progress
     * updates its bar. Both cases set transferStarted. Any other status refreshes the row from
     * fileInfo, or only shows a toast when errorMsg is set.
     */
    private void onUploadStatus(UploadStatusInfo configBean) {
        if (configBean.status == UploadFileStatus.UPLOADING) {
            if (configBean.progress == 100) {
                adapter.completeFile(configBean.fileKey);
                transferStarted = true;
            } else {
                adapter.updateProgress(configBean.fileKey, configBean.progress);
                transferStarted = true;
            }
        } else {
            if (configBean.errorMsg == null) {
                adapter.updateFile(configBean.fileInfo);
            } else {
                ToastUtils.show(configBean.errorMsg);
            }
        }
    }

    private void showFiles(List list) {
        adapter.setNewData(list);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Event 57 is posted only if at least one UPLOADING status arrived while this page was
        // open.
        if (transferStarted) {
            EventSubscriber.getInstance().post(57, 0);
        }
    }
}
