/*
 * Collects a fault report for one or more cloud phones and sends it as a question event, with a
 * log upload for some phones. initData joins the passed phones' ids and, if any phone passes
 * isLDYun, zips the app's log folder. Picking a fault type sets questionType, and pictures go
 * through the picker, the feedback image upload and the horizontal list. On submit the report is
 * built from the form and posted, the zip is sent to object storage when needed, and the page
 * closes. The permission handling can send the user to system settings, and onResume then reopens
 * the picker.
 */
package com.ld.mine.aftersale;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ZipUtils;
import com.ld.cloud.sdk.drive.internal.ObsTokenCache;
import com.ld.cloud.sdk.drive.task.ObsSettings;
import com.ld.mine.R;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.bean.RspServiceMsg;
import com.ld.projectcore.event.EventBus;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.utils.FileUtils2;
import com.ld.projectcore.utils.LogUtils;
import com.ld.projectcore.utils.NetworkUtils2;
import com.ld.projectcore.utils.ToastHelper;
import com.ld.projectcore.view.PermissionDialog;
import com.ld.projectcore.view.SelectPicDialog;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.listener.UploadImageListListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.obs.services.ObsClient;
import com.obs.services.exception.ObsException;
import com.obs.services.model.AccessControlList;
import com.obs.services.model.ObjectMetadata;
import com.obs.services.model.PutObjectRequest;
import com.obs.services.model.PutObjectResult;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RRadioButton;
import com.ruffian.library.widget.RTextView;
import com.tbruyelle.rxpermissions2.Permission;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class CheckMalfunctionFragment extends BaseFragment {


    @BindView(R.id.ck_always_get_device)
    RRadioButton ckAlwaysGetDevice;
    @BindView(R.id.ck_blank_screen)
    RRadioButton ckBlankScreen;
    @BindView(R.id.ck_other)
    RRadioButton ckOther;
    @BindView(R.id.ck_output_bitmap)
    RRadioButton ckOutputBitmap;
    @BindView(R.id.ck_slowness)
    RRadioButton ckSlowness;
    @BindView(R.id.ck_tip_error)
    RRadioButton ckTipError;
    @BindView(R.id.edit_content)
    EditText editContent;
    @BindView(R.id.linkman)
    REditText linkman;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.add_pic)
    RTextView addPic;
    @BindView(R.id.sure)
    TextView sure;

    @BindView(R.id.rcy_pic)
    RecyclerView rcyPic;

    /**
     * Stays 0 until a radio button is picked; the submit handler treats 0 as "no type chosen".
     */
    private int questionType;//问题类型
    private String extraInfo = "";


    /**
     * Holds the uploaded picture paths, and entries are removed at the same positions as the
     * adapter's rows.
     */
    private List<String> picturePaths = new ArrayList<>();
    public PicAdapter picAdapter;
    /**
     * A comma-joined list of device ids, left null when no phone list is passed.
     */
    private String deviceIds;
    private boolean hasYunDevice = false;
    private PermissionDialog permissionDialog;
    /**
     * Set when the user leaves for system settings from the permission dialog, and read once in
     * onResume.
     */
    private boolean waitingForSettings = false;


    @Override
    public int getLayoutResId() {
        return R.layout.frag_check_malfunction;
    }

    @Override
    public void configViews() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The generic hint is restored on every change, so the special hint for the output
                // option disappears when another option is picked.
                editContent.setHint("其他问题 (请详情描述)");
                if (i == R.id.ck_blank_screen) {//黑屏
                    questionType = 11;
                } else if (i == R.id.ck_always_get_device) {//获取设备
                    questionType = 12;
                } else if (i == R.id.ck_tip_error) {//设备异常
                    questionType = 13;
                } else if (i == R.id.ck_slowness) {//卡顿补盯
                    questionType = 14;
                } else if (i == R.id.ck_output_bitmap) {//不能输出内容
                    questionType = 15;
                    editContent.setHint("请提供不能正常使用的游戏名称，下载地址/方式请进行详细描述");
                } else if (i == R.id.ck_other) {//其他
                    questionType = 10;
                }
            }
        });

        picAdapter = new PicAdapter();
        //设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(baseActivity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcyPic.setLayoutManager(layoutManager);
        rcyPic.setAdapter(picAdapter);
        picAdapter.setOnItemChildClickListener(new BaseRecyclerAdapter.OnItemChildClickListener() {
            //删除图片
            @Override
            public void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position) {
                //取消
                if (view.getId() == R.id.cancel) {
                    // The same index is removed from the adapter and from picturePaths. The add
                    // button comes back once fewer than three pictures remain.
                    picAdapter.removeItem(position);
                    picturePaths.remove(position);
                    if (picAdapter.getItemCount() < 3) {
                        addPic.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            ArrayList<PhoneRsp.RecordsBean> yunListBeans = arguments.getParcelableArrayList("yunList");
            // Ids are joined with commas and no trailing separator. For example, ids 7 and 9 give
            // "7,9".
            if (yunListBeans!=null&&yunListBeans.size()>0){
                StringBuilder sb = new StringBuilder();
                for (PhoneRsp.RecordsBean bean : yunListBeans) {
                    if (sb.length() > 0) {
                        sb.append(",");
                    }
                    sb.append(bean.deviceId);
                }
                deviceIds=sb.toString();
                for (PhoneRsp.RecordsBean bean : yunListBeans) {
                    // Only the first phone that passes isLDYun matters: it sets the flag, zips the
                    // logs into <root><userId>.zip, and the loop stops, so the zip is made once.
                    if (bean.isLDYun()) {
                        hasYunDevice = true;
                        // A zip failure is only printed. hasYunDevice is already true, so submit
                        // still tries to upload.
                        try {
                            String logSourceDir = FileUtils2.getRootDir(BaseApplication.getsInstance().getApplicationContext(), null)
                                    + "log";
                            String logZipPath = FileUtils2.getRootDir(BaseApplication.getsInstance().getApplicationContext(), null)
                                    + UserSession.getInstance().getUserId() +
                                    ".zip";
                            ZipUtils.zipFile(logSourceDir, logZipPath);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                }
            }
        }
    }

    @OnClick({R.id.add_pic, R.id.sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_pic:
                requestPicChooser();
                break;
            case R.id.sure:
                // questionType is still 0 only when no radio button has been checked, so the
                // report is blocked until a type is chosen.
                if (questionType == 0) {
                    ToastHelper.showToast("请选择故障类型");
                    return;
                }
                RspServiceMsg.QuestionBean questionBean = new RspServiceMsg.QuestionBean();
                questionBean.content = editContent.getText().toString();
                questionBean.contact = linkman.getText().toString();
                // The app version is a fixed literal and is not read from the installed package.
                questionBean.appVersion = "4.4.2";
                questionBean.network = NetworkUtils2.getNetworkType();
                questionBean.systemVersion = Build.VERSION.RELEASE;
                questionBean.phoneModel = Build.MODEL;
                questionBean.type = questionType + "";
                questionBean.property1 = deviceIds;
                // Up to three pictures are copied, in list order, into the picture1 to picture3
                // slots, and missing slots stay unset.
                if (picAdapter.getItemCount() >= 1) {
                    questionBean.picture1 = picAdapter.getItem(0);
                }
                if (picAdapter.getItemCount() >= 2) {
                    questionBean.picture2 = picAdapter.getItem(1);
                }
                if (picAdapter.getItemCount() >= 3) {
                    questionBean.picture3 = picAdapter.getItem(2);
                }
                EventBus.getInstance().post(24, questionBean);
                //请求日志上传
                if (hasYunDevice) {
                    // The uploaded name is the user id, an underscore and a minute-resolution
                    // timestamp, for example userId_ followed by twelve digits and ".zip". The
                    // local path matches the zip made in initData.
                    String s = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyyMMddHHmm"));
                    String logZipPath = FileUtils2.getRootDir(BaseApplication.getsInstance().getApplicationContext(), null)
                            + UserSession.getInstance().getUserId() +
                            ".zip";
                    String filename = UserSession.getInstance().getUserId() + "_" + s + ".zip";
                    uploadLog(logZipPath, filename);
                }
                // The activity closes right after starting the upload. The upload runs in a static
                // method on an io thread, so it does not depend on this fragment staying alive.
                finishActivity();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful picker result with CHOOSE_REQUEST is handled; cancelled results and
        // other request codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST://本地回调
                    if (data != null) {
                        onCameraPhoto(data);
                    } else {
                        ToastHelper.showToast("没有数据");
                    }
                    break;
            }
        }
    }


    private void onCameraPhoto(Intent data) {
        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
        List<String> uploads = new ArrayList<>();
        for (LocalMedia media : selectList) {
            String imagePath;
            // On Android Q and later the picker's copied path is used; on earlier versions the
            // original path is used.
            if (SdkVersionUtils.isQ()) {
                imagePath = media.getAndroidQToPath();
            } else {
                imagePath = media.getPath();
            }
            // An empty path skips only that picture.
            if (TextUtils.isEmpty(imagePath)) {
                continue;
            }
            Uri uri = Uri.fromFile(new File(imagePath));
            String filePath = FileUtils2.getPathFromUri(getContext(), uri);
            uploads.add(filePath);

        }
        // When every picture had an empty path, nothing is uploaded and no message is shown.
        if (uploads.size() == 0) {
            return;
        }
        ToastHelper.showToast("开始上传");
        AccountApiImpl.getInstance().onFeedbackImageUpload(uploads, null, new UploadImageListListener() {
            @Override
            public void callBack(int code, String msg, List<String> path) {
                if (code == 1) {
                    ToastHelper.showToast("图片上传成功");
                    // Only a success code of 1 adds pictures; the add button hides at three or
                    // more.
                    picturePaths.addAll(path);
                    if (picturePaths.size() >= 3) {
                        addPic.setVisibility(View.GONE);
                    }
                    picAdapter.replaceItems(path);
                    PictureFileUtils.
                            deleteAllCacheDirFile(BaseApplication.getsInstance());
                } else {
                    ToastHelper.showToast(msg);
                }
            }

        });
    }

    /**
     * Fetches temporary storage credentials on an io thread and then puts the file under
     * "log/<fileName>" as a private object. Each failure is only logged, and only when it has a
     * non-empty message. The client is closed in finally whether or not the put succeeded.
     */
    public static void uploadLog(String filePath, String fileName) {

        ObsTokenCache.getInstance().fetchCredentials().subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        upload((ObsSettings) o);
                    }

                    public void upload(ObsSettings obsSettings) throws Exception {
                        if (obsSettings != null) {
                            String accessKey = obsSettings.accessKey; // AK
                            String secretKey = obsSettings.secretKey; // SK
                            String bucketName = obsSettings.bucketName; // 桶名
                            String securityToken = obsSettings.securityToken; // 临时密钥
                            String endPoint = obsSettings.endPoint; // Endpoint
                            ObsClient obsClient = null;
                            try {
                                obsClient = new ObsClient(accessKey, secretKey, securityToken, endPoint);
                                PutObjectRequest request = new PutObjectRequest(bucketName, "log/" + fileName);
                                ObjectMetadata metadata = new ObjectMetadata();
                                FileInputStream input = null;
                                try {
                                    File file = new File(filePath);
                                    input = new FileInputStream(file);
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }
                                request.setMetadata(metadata);

                                try {
                                    request.setInput(input);
                                } catch (ObsException e) {
                                    LogUtils.print("PutObject", "setInput=" + e.getMessage());
                                }
                                request.setAcl(AccessControlList.REST_CANNED_PRIVATE); // 设置为私有
                                // Progress is reported every 1 MiB, that is 1024 × 1024 bytes.
                                request.setProgressInterval(1024 * 1024);
                                try {
                                    PutObjectResult result = obsClient.putObject(request);
                                    // Only an HTTP 200 result logs the object URL; any other
                                    // status is dropped without a log.
                                    if (result.getStatusCode() == 200) {
                                        LogUtils.print("PutObject", "result " + result.getObjectUrl());
                                    }

                                } catch (ObsException e) {
                                    if (!TextUtils.isEmpty(e.getErrorCode())) {
                                        LogUtils.print("PutObject", "ObsException " + e.getErrorMessage());
                                    }
                                }
                            } catch (Exception e) {
                                if (!TextUtils.isEmpty(e.getMessage())) {
                                    LogUtils.print("故障反馈上传失败", e.getMessage());
                                }

                            } finally {
                                if (obsClient != null) {
                                    try {
                                        obsClient.close();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onUploadError((Throwable) o);
                    }

                    // The error consumer ignores a null throwable and one with an empty message,
                    // so only errors with text are logged.
                    public void onUploadError(Throwable t) throws Exception {
                        if (t == null) {
                            return;
                        }
                        if (TextUtils.isEmpty(t.getMessage())) {
                            return;
                        }
                        LogUtils.print("故障反馈上传失败", t.getMessage());
                    }
                });
    }

    private void requestPicChooser() {
        // The chooser is not opened over a finishing activity or while the permission dialog is
        // already on screen.
        if (baseActivity != null && baseActivity.isFinishing()) {
            return;
        }
        if (permissionDialog != null && permissionDialog.isShowing()) {
            return;
        }
        // The picker dialog opens only when both storage write and camera are granted; otherwise
        // camera, storage read and storage write are requested, and the results go to
        // handlePermission.
        if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) && hasPermission(
                Manifest.permission.CAMERA)) {
            if (permissionDialog != null) {
                permissionDialog.dismiss();
            }
            new SelectPicDialog(getContext(), getBaseActivity(), true).show();

        } else {
            requestPermissions(permission -> handlePermission(permission), Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);

        }

    }

    private void handlePermission(Permission permission) throws Exception {
        // A grant does not reopen the picker; the user has to tap add again.
        if (permission.granted) {
            // Granted: nothing more to do here
        } else if (permission.shouldShowRequestPermissionRationale) {
            //Denied permission without ask never again
            requestPicChooser();
        } else {
            if (permissionDialog != null && permissionDialog.isShowing()) {
                return;
            }
            //Denied permission with ask never again
            int permInt = 0;
            //存储卡读写 2
            if (!hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                permInt += 2;
            }
            if (!hasPermission(Manifest.permission.CAMERA)) {
                permInt += 4;
            }
            permissionDialog = showPermissionDialog(permInt, new PermissionDialog.PermissionListener() {
                @Override
                public void onLeftClick() {
                    waitingForSettings = false;
                }

                @Override
                public void onRightClick() {
                    // The flag is set before leaving for settings so that onResume knows to retry
                    // the chooser on return.
                    waitingForSettings = true;
                    baseActivity.startSetting();
                }
            });

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The retry runs once per trip to settings. The flag is cleared after the retry, so a
        // later resume does not reopen the chooser.
        if (waitingForSettings) {
            requestPicChooser();
            waitingForSettings = false;
        }
    }
}
