/*
 * Lists the APK files handed to the fragment and uploads each one to object storage, then
 * registers it with the server through the presenter. For every item, initData starts upLoad,
 * which hashes the file on a worker thread and asks the presenter whether an APK with that MD5
 * already exists. The answer arrives in getYunApk: a known file is registered straight away,
 * otherwise a new thread uploads the icon and then the APK and registers the returned URLs. Upload
 * progress and failure flags are written into each UploadApkInfo, and adapter refreshes are posted
 * to the UI thread. fileList and obsClient are shared by all of these threads, and obsClient is
 * closed in onDestroy.
 */
package com.ld.yunphone.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mobstat.StatService;
import com.blankj.utilcode.util.FileUtils;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.zalrezo.ddy.thirdlib.lib_hwobs.UploadFileInputStream;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.dianquan.data.UploadApkInfo;
import com.ld.projectcore.bean.YunApk;
import com.ld.projectcore.event.RxBus;
import com.ld.projectcore.router.RouterHelper;
import com.ld.projectcore.utils.LogUtils;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.yunphone.R;
import com.ld.yunphone.adapter.ApkUploadingAdapter;
import com.ld.yunphone.iview.IYunPhoneUploadView;
import com.ld.yunphone.presenter.YunPhoneUploadPresenter;
import com.obs.services.ObsClient;
import com.obs.services.exception.ObsException;
import com.obs.services.model.AccessControlList;
import com.obs.services.model.CompleteMultipartUploadResult;
import com.obs.services.model.ObjectMetadata;
import com.obs.services.model.ProgressListener;
import com.obs.services.model.ProgressStatus;
import com.obs.services.model.PutObjectRequest;
import com.obs.services.model.PutObjectResult;
import com.obs.services.model.UploadFileRequest;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import lombok.SneakyThrows;

/**
 * Implements the presenter's view callbacks: getYunApk reports the server-side lookup by MD5, and
 * getYunPhoneBean follows a registration.
 */
public class TransportingFragment extends BaseFragment implements IYunPhoneUploadView.view {

    private RecyclerView mRecyclerView;
    ApkUploadingAdapter adapter;
    private YunPhoneUploadPresenter mPresenter;
    private ObsClient obsClient;

    /**
     * Replaces the pending-upload list. It has to be set before configViews and initData, because
     * both of them read the field.
     */
    public void setFileList(ArrayList<UploadApkInfo> fileList) {
        this.fileList = fileList;
    }

    /**
     * Each entry is one upload job. Its index becomes the position passed along with it, and the
     * entry is removed once its upload is registered.
     */
    private ArrayList<UploadApkInfo> fileList = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.transporting_list;
    }

    @Override
    public void configViews() {
        // Paired with StatService.onPageEnd in onDestroy.
        StatService.onPageStart(getContext(), TransportingFragment.class.getSimpleName());
        // Only redirects to login. The rest of the setup still runs, and each upLoad call later
        // returns early while the user is logged out.
        if (!AccountApiImpl.getInstance().isLogin()) {
            RouterHelper.toLogin();
        }
        // Looked up through the host activity rather than the fragment's own view, so the
        // activity's hierarchy must contain rv_upload.
        mRecyclerView = getActivity().findViewById(R.id.rv_upload);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(baseActivity));
        initAdapter();
        // The uploads read the APK and icon files by path from storage.
        AppListFragment.verifyStoragePermissions(baseActivity);
    }

    @Override
    public RxPresenter bindRxPresenter() {
        // The presenter's results come back to this fragment as getYunApk and getYunPhoneBean.
        mPresenter = new YunPhoneUploadPresenter();
        mPresenter.attachView(this);
        return mPresenter;
    }

    /**
     * Credentials and endpoint for the ObsClient built in initData. bucketName is the target
     * bucket of every request below.
     */
    String ak = "YOUR_ACCESS_KEY";
    // 密钥的私钥。
    String sk = "YOUR_SECRET_KEY";
    // 用户域名。
    String endpoint = "obs.cn-east-2.myhuaweicloud.com";
    // 桶名称。
    String bucketName = "sdk.19ee055b951ea4d0";

    @Override
    public void initData() {
        // One client is shared by all upload threads started from here and is released in
        // onDestroy.
        obsClient = new ObsClient(ak, sk, endpoint);
        if (fileList!=null){
            // Each file's index travels with its request to getYunApk, where it appears in log
            // lines.
            for (int i = 0; i < fileList.size(); i++) {
                upLoad(fileList.get(i),i);
            }
        }

    }

    /**
     * Returns without a trace when logged out. Otherwise it computes the MD5 off the main thread,
     * because hashing reads the whole file, and hands the item to the presenter, whose reply
     * arrives in getYunApk.
     */
    private void upLoad(UploadApkInfo mUploadApkInfo, int finalI) {
        if (!AccountApiImpl.getInstance().isLogin()) {
            return;
        }
        new Thread(){
            @Override
            public void run() {
                super.run();
                String fileMD5ToString = FileUtils.getFileMD5ToString(mUploadApkInfo.getPath());
                LogUtils.e("md5=" + fileMD5ToString);
                // The MD5 is kept on the item because it later forms the icon and APK object keys
                // and is sent when the upload is registered.
                mUploadApkInfo.setMd5(fileMD5ToString);
                mPresenter.getYunApk(AccountApiImpl.getInstance().getCurSession().sessionId, AccountApiImpl.getInstance().getCurSession().sign, mUploadApkInfo,finalI);
            }
        }.start();
    }

    private void initAdapter() {
        adapter = new ApkUploadingAdapter();
        mRecyclerView.setAdapter(adapter);
        // The adapter is given fileList, so later removals from fileList followed by
        // notifyDataSetChanged are what drop finished rows from the screen.
        adapter.setNewData(fileList);
        adapter.setOnItemChildClickListener(new BaseRecyclerAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseRecyclerAdapter adapter1, View view, int position) {
                // Tapping this button clears the interrupted flag and restarts the whole flow for
                // that row from the MD5 step, using the adapter position as the index.
                if (view.getId() == R.id.tv_cancle) {//取消
                    UploadApkInfo mUploadApkInfo = (UploadApkInfo) adapter1.getData().get(position);
                    mUploadApkInfo.setUpinterrupt(false);
                    upLoad(mUploadApkInfo,position);

                }
            }
        });
    }

    /**
     * 上传应用图标图片。
     */
    @SneakyThrows
    private void uploadPointPic(ObsClient obsClient, UploadApkInfo mUploadApkInfo, String path, String title) {
        String objectKey = "pic/" + title;
        PutObjectRequest request = new PutObjectRequest(bucketName, objectKey);
        ObjectMetadata metadata = new ObjectMetadata();
        metadata.setContentType("image/png");
        UploadFileInputStream uploadFileInputStream = new UploadFileInputStream(new File(path));
        request.setMetadata(metadata);
        try {
            request.setInput(uploadFileInputStream);
        } catch (ObsException e) {
            LogUtils.e("PutObject", "setInput=" + e.getMessage());
            // Marks the row as interrupted and refreshes it, but execution carries on to the put
            // below.
            mUploadApkInfo.setUpinterrupt(true);
            baseActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        }
        // A public-read ACL makes the returned object URL readable without credentials.
        request.setAcl(AccessControlList.REST_CANNED_PUBLIC_READ);
        // 1024 * 1024 = 1,048,576 bytes between progress callbacks.
        long fileSize = 1024 * 1024;   // 设置进度条回调的阈值。
        request.setProgressInterval(fileSize);
        // 通过PutObject接口上传文件。
        try {
            PutObjectResult result = obsClient.putObject(request);
            if (result.getStatusCode() == 200) {
                String objectUrl = result.getObjectUrl();
                // Stored so uploadStream can include the icon URL when it registers the APK.
                mUploadApkInfo.setIconUrl(objectUrl);
            }
        } catch (ObsException e) {
            LogUtils.e("PutObject", "ObsException " + e.getErrorMessage());
        }
    }

    /**
     * 实现apk断点上传。
     */
    private void uploadPoint(ObsClient obsClient, UploadApkInfo mUploadApkInfo, int postion) {
        String objectKey = "apk/" + mUploadApkInfo.getName() + ".apk";
        // 初始化断点续传请求。
        UploadFileRequest request = new UploadFileRequest(bucketName, objectKey);
        mUploadApkInfo.setUpinterrupt(false);
        LogUtils.e("PutObject", "mUploadApkInfo.getPath()=" + mUploadApkInfo.getPath());
        // 上传文件路径。
        request.setUploadFile(new File(mUploadApkInfo.getPath()).getAbsolutePath());
        // 分段上传时的最大并发数。
        request.setTaskNum(5);
        // 分段大小。
        request.setPartSize(10 * 1024 * 1024);
        // 是否开启断点续传模式。
        request.setEnableCheckpoint(true);
        request.setAcl(AccessControlList.REST_CANNED_PUBLIC_READ);
        request.setProgressListener(new ProgressListener() {

            @Override
            public void progressChanged(ProgressStatus status) {
                LogUtils.e("PutObject", postion + " postion" + mUploadApkInfo.getName() + ".TransferPercentage:" + status.getTransferPercentage());
                LogUtils.e("PutObject", " mUploadApkInfo.getSsize()=" + mUploadApkInfo.getSsize());
                mUploadApkInfo.setProgress(status.getTransferPercentage());
                mUploadApkInfo.setAverageSpeed(status.getAverageSpeed());
                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });

        long fileSize = 1 * 1024 * 1024;
        request.setProgressInterval(fileSize);
        try {
            // 使用uploadFile接口实现断点上传，上传过程中，任务中断之后，再次上传会从上次断开的地方开始上传。
            CompleteMultipartUploadResult result = obsClient.uploadFile(request);
            LogUtils.e("PutObject", mUploadApkInfo.getName() + " .result.getStatusCode():" + result.getStatusCode() + ";getObjectUrl=" + result.getObjectUrl() + ";");
            if (result.getStatusCode() == 200) {
                String objectUrl = result.getObjectUrl();
                mUploadApkInfo.setApkUrl(objectUrl);
                mUploadApkInfo.setUpinterrupt(false);
                mPresenter.getYunPhoneUpload(AccountApiImpl.getInstance().getCurSession().sessionId, AccountApiImpl.getInstance().getCurSession().sign, mUploadApkInfo.getMd5(), mUploadApkInfo.getName(), mUploadApkInfo.getApkUrl(), mUploadApkInfo.getIconUrl(), mUploadApkInfo.getPackageName(), mUploadApkInfo.getSize());
                RxBus.getInstance().send(12, 0);
                baseActivity.runOnUiThread(() -> {
                    if (fileList.contains(mUploadApkInfo)) {
                        fileList.remove(mUploadApkInfo);
                    }
                    adapter.notifyDataSetChanged();
                });
            } else {
                LogUtils.e("PutObject", "result.getStatusCode() != 200");
            }
        } catch (ObsException e) {
            LogUtils.e("PutObject", "ObsException:" + e.getMessage());
        }
    }

    @SneakyThrows
    private void uploadStream(ObsClient obsClient, UploadApkInfo mUploadApkInfo, int postion) {
        // The key is built from the MD5 rather than the name, so files with identical content map
        // to the same object.
        PutObjectRequest request = new PutObjectRequest(bucketName, "apk/" + mUploadApkInfo.getMd5() + ".apk");
        // 创建输入流对象。
        UploadFileInputStream uploadFileInputStream = new UploadFileInputStream(new File(mUploadApkInfo.getPath()));
        uploadFileInputStream.setReadListener(new UploadFileInputStream.ReadStreamListener() {
            @Override
            public void readProgress(long offset, long speed) {
                // The multiplication is done in long before the cast. For example, an offset of
                // 5,242,880 with a size of 10,485,760 gives 524,288,000 / 10,485,760 = 50 percent.
                int aa = (int) (offset * 100 / mUploadApkInfo.getSize());
                mUploadApkInfo.setProgress(aa);
                mUploadApkInfo.setAverageSpeed(speed);
                // Every read callback posts a full adapter refresh to the UI thread.
                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
        // 将输入流对象传给请求对象。
        try {
            request.setInput(uploadFileInputStream);
        } catch (ObsException e) {
            LogUtils.e("PutObject", e.getMessage());
            // Same handling as in uploadPointPic: the item is flagged and refreshed, and the put
            // is still attempted.
            mUploadApkInfo.setUpinterrupt(true);
            baseActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        }
        // 设置进度条回调的阈值。
        long fileSize = 1024 * 1024 * 1;
        request.setProgressInterval(fileSize);
        // 设置访问权限ACL。
        request.setAcl(AccessControlList.REST_CANNED_PUBLIC_READ);
        // 通过PutObject接口上传数据流。
        PutObjectResult result;
        try {
            // On a failed put the item is flagged as interrupted and the method returns before any
            // registration or list removal.
            result = obsClient.putObject(request);
        } catch (ObsException e) {
            LogUtils.e("PutObject", e.getMessage());
            mUploadApkInfo.setUpinterrupt(true);
            baseActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
            return;
        }
        // 判断请求是否成功。
        LogUtils.e("PutObject", " result.getStatusCode()" + result.getStatusCode() + ";getObjectUrl=" + result.getObjectUrl());
        // Only a 200 response registers the APK with its MD5, name, APK and icon URLs, package and
        // size. Any other status is logged and the item stays in the list.
        if (result.getStatusCode() == 200) {
            String objectUrl = result.getObjectUrl();
            mUploadApkInfo.setApkUrl(objectUrl);
            mPresenter.getYunPhoneUpload(AccountApiImpl.getInstance().getCurSession().sessionId, AccountApiImpl.getInstance().getCurSession().sign, mUploadApkInfo.getMd5(), mUploadApkInfo.getName(), mUploadApkInfo.getApkUrl(), mUploadApkInfo.getIconUrl(), mUploadApkInfo.getPackageName(), mUploadApkInfo.getSize());
            RxBus.getInstance().send(12, 0);
            // The removal and the refresh run together on the UI thread, so the adapter is
            // notified right after its data changes.
            baseActivity.runOnUiThread(() -> {
                if (fileList.contains(mUploadApkInfo)) {
                    fileList.remove(mUploadApkInfo);
                }
                adapter.notifyDataSetChanged();
            });
        } else {
            LogUtils.e("PutObject", "result.getStatusCode() != 200");
        }
    }

    public void complete() {

    }

    @Override
    public void getYunPhoneBean() {
        RxBus.getInstance().send(12, 0);
        if (fileList == null || fileList.size() == 0) {
            RxBus.getInstance().send(19, 0);
        }
    }

    public void shouldLogin() {

    }

    @Override
    public void getYunApk(YunApk yunApk, UploadApkInfo mUploadApkInfo, int postion) {
        if (yunApk != null && !TextUtils.isEmpty(yunApk.getMd5())) {
            LogUtils.e("YunApk not null " + yunApk.getAppName());
            mPresenter.getYunPhoneUpload(AccountApiImpl.getInstance().getCurSession().sessionId, AccountApiImpl.getInstance().getCurSession().sign, yunApk.getMd5(), yunApk.getAppName(), yunApk.getPath(), yunApk.getIcon(), yunApk.getPackageName(), yunApk.getSize());
            if (fileList.contains(mUploadApkInfo)) {
                fileList.remove(mUploadApkInfo);
            }
            RxBus.getInstance().send(12, 0);

            baseActivity.runOnUiThread(() -> {
                adapter.notifyDataSetChanged();
            });

        } else {
            LogUtils.e(postion + "YunApk is null " + mUploadApkInfo.getName());
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    // The icon goes first, on the same thread, so that iconUrl is already set when
                    // uploadStream registers the APK.
                    uploadPointPic(obsClient, mUploadApkInfo, mUploadApkInfo.getIconPath(), "apkIcon/" + mUploadApkInfo.getMd5() + ".png");
                    uploadStream(obsClient, mUploadApkInfo, postion);
                }
            }.start();

        }

    }

    @Override
    public void onDestroy() {
        StatService.onPageEnd(getContext(), TransportingFragment.class.getSimpleName());
        // Closing the client stops it from being used for further requests. An IOException from
        // close is only logged, so super.onDestroy still runs.
        if (obsClient != null) {
            try {
                obsClient.close();
            } catch (IOException e) {
                LogUtils.e("PutObject", "close=" + e.getMessage());
            }
        }
        super.onDestroy();
    }
}
