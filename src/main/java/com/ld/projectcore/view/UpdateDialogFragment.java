/*
 * Shows an app update prompt built from an UpdateRsp passed in the arguments under "update". The
 * lifecycle order matters: onCreate fixes the style and the APK path, onViewCreated finds the
 * views and wires up clicks, and onActivityCreated fills them in and, for forced updates, hides
 * the close button and the not-remind row. Confirming requests storage permission. Once granted,
 * startUpdate either downloads the APK through FileDownloader, with downloadListener driving the
 * progress bar and passing the file to ApkManager2, or it opens the store page. onDestroy disposes
 * the permission subscription and closes any permission dialog.
 */
package com.ld.projectcore.view;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.ld.projectcore.AppConstants;
import com.ld.projectcore.ChannelHelper;
import com.ld.projectcore.R;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.bean.UpdateRsp;
import com.ld.projectcore.utils.ApkManager2;
import com.ld.projectcore.utils.SpUtil;
import com.ld.projectcore.utils.ToastHelper;
import com.ld.projectcore.utils.VersionUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.ruffian.library.widget.RTextView;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;

import io.reactivex.disposables.Disposable;

public class UpdateDialogFragment extends DialogFragment implements View.OnClickListener {
    public static String apkSuffix = ".apk";
    /**
     * Built from the application's external cache directory when the class loads, so
     * BaseApplication must already hold its instance before this class is first touched.
     */
    public static String apkSaveDir = BaseApplication.getsInstance().getExternalCacheDir() + File.separator + "leidian_save/apk" + File.separator;
    public static final String storagePermissionTip = "请授权访问存储空间权限，否则App无法更新";
    private Activity activity;
    private String apkPath;
    private UpdateRsp updateInfo;
    private TextView updateInfoText;
    private TextView titleText;
    private TextView ignoreButton;
    private RTextView confirmButton;
    private ImageView closeButton;
    private NumberProgressBar progressBar;
    private RxPermissions rxPermissions;
    private Disposable permissionDisposable;
    private PermissionDialog permissionDialog;


    private LinearLayout notRemindLayout;
    private ImageView checkIcon;
    /**
     * notRemindChecked tracks the check icon's state. showNotAlert comes from the "isShowNotAlert"
     * argument and defaults to true.
     */
    private boolean notRemindChecked = false;
    private boolean showNotAlert = true;


    /**
     * Updates the confirm button text and the progress bar as FileDownloader reports the task's
     * state.
     */
    private FileDownloadListener downloadListener = new FileDownloadListener() {

        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            confirmButton.setText("正在更新");
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            // totalBytes is reduced to one percent of the total, so soFarBytes / totalBytes gives
            // a percentage. For example, 5,000,000 total with 2,500,000 downloaded gives 50000 and
            // then 50. A total under 100 bytes becomes 0, and the progress is left unchanged.
            if (totalBytes != 0) {
                totalBytes = totalBytes / 100;
            }
            if (soFarBytes != 0 && totalBytes != 0) {
                progressBar.setProgress(soFarBytes / totalBytes);
            }
            // A maximum of 100 matches the percentage computed above.
            progressBar.setMax(100);
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

        }

        @Override
        protected void completed(BaseDownloadTask task) {
            progressBar.setVisibility(View.GONE);
            confirmButton.setText("安装");
            // Registers the finished file with ApkManager2 under the update's version name and the
            // fixed apkPath.
            ApkManager2.getInstance().addDownloadTask(updateInfo.versionName, apkPath, "com.ld.dianquan");
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            ToastHelper.showToast(e.getMessage());
        }

        @Override
        protected void warn(BaseDownloadTask task) {

        }
    };

    public static UpdateDialogFragment newInstance(Bundle bundle) {
        UpdateDialogFragment dialogFragment = new UpdateDialogFragment();
        // A null bundle leaves the fragment with no arguments, and bindUpdateInfo then returns
        // without filling anything.
        if (bundle != null) {
            dialogFragment.setArguments(bundle);
        }
        return dialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.UpdateAppDialog);
        this.activity = getActivity();
        // The file name is a constant rather than something derived from updateInfo, so every
        // download targets the same path inside apkSaveDir.
        apkPath = apkSaveDir + "com.ld.dianquanapp4.4.2" + apkSuffix;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment is not shown as a dialog, and then none of the
        // window setup applies.
        if (getDialog() == null) {
            return;
        }
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                boolean handled = false;
                // Once update info is bound, Back starts the home screen instead of closing the
                // dialog. With no info, the key is left unhandled.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (updateInfo != null) {
                        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
                        startActivity(home);
                        handled = true;
                    }
                }
                return handled;
            }
        });
        applyStatusBarColor(ContextCompat.getColor(BaseApplication.getsInstance(), R.color.white));
    }

    private void setFullScreenWindow() {
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
    }

    public void applyStatusBarColor(int color) {
        // Needs the dialog's window, so it does nothing before the dialog exists.
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getDialog().getWindow().setStatusBarColor(color);
        Window window = getDialog().getWindow();

        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //设置状态栏透明
        window.setStatusBarColor(Color.TRANSPARENT);
        getDialog().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lib_update_app_dialog, container);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onViewCreated, so the view fields that bindUpdateInfo uses are already
        // assigned.
        bindUpdateInfo();
    }

    private void bindUpdateInfo() {
        Bundle extraArgs = getArguments();
        if (extraArgs == null) {
            return;
        }
        // When arguments exist, the "update" entry is assumed to be present, because versionName
        // is read from it directly.
        updateInfo = (UpdateRsp) extraArgs.getSerializable("update");
        showNotAlert = extraArgs.getBoolean("isShowNotAlert", true);
        notRemindLayout.setVisibility(showNotAlert ? View.VISIBLE : View.GONE);
        titleText.setText("是否升级到" + updateInfo.versionName + "版本？");
        updateInfoText.setText(updateInfo.updateContent);

        updateInfoText.setMovementMethod(ScrollingMovementMethod.getInstance());
        // An updateType of "force" hides both the close button and the not-remind row, while
        // "beta_fix" hides only the not-remind row.
        if ("force".equals(updateInfo.updateType)) {
            closeButton.setVisibility(View.GONE);
            notRemindLayout.setVisibility(View.GONE); //强制更新弹窗，无“不在提示”
        } else if ("beta_fix".equals(updateInfo.updateType)) {
            notRemindLayout.setVisibility(View.GONE);
        } else if (updateInfo.force_update_target_version != null && updateInfo.force_update_target_version.is_force_update_target_version) {
            //多版本更新，strForceUpdateVersion表示必须更新到此版本才能继续，先判断当前版本号是否小于此版本号
            String strForceUpdateVersion = updateInfo.force_update_target_version.force_update_target_version_name;
            String strCurrentDianquanVersionName = "4.4.2";
            // An empty target version leaves the dialog closable.
            if(TextUtils.isEmpty(strForceUpdateVersion)){
                //多版本更新，若后台配置为字段错误，则默认不影响用户操作
            }else{
                if(TextUtils.isEmpty(strCurrentDianquanVersionName)){
                    //多版本更新，若后台配置为字段错误，则默认不影响用户操作

                }else{
                    // A result of -1 from VersionUtils.compareVersions against the target version
                    // name makes the prompt behave like a "force" update.
                    if (-1 == VersionUtils.compareVersions(strCurrentDianquanVersionName,strForceUpdateVersion)){
                        closeButton.setVisibility(View.GONE);
                        notRemindLayout.setVisibility(View.GONE); //强制更新弹窗，无“不在提示”
                    }
                }
            }

        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        updateInfoText = view.findViewById(R.id.tv_update_info);
        titleText = view.findViewById(R.id.tv_title);
        confirmButton = view.findViewById(R.id.btn_ok);
        progressBar = view.findViewById(R.id.npb);
        closeButton = view.findViewById(R.id.iv_close);
        ignoreButton = view.findViewById(R.id.tv_ignore);
        notRemindLayout = view.findViewById(R.id.not_note_three_days);
        checkIcon = view.findViewById(R.id.check_three_days);

        notRemindLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Unchecking stores 0 under isNotNoteThreeDaysUpdateKey. Checking stores the
                // current time in milliseconds and closes the dialog at once.
                if (notRemindChecked) {
                    checkIcon.setImageResource(R.drawable.ld_charge_select_default);
                    notRemindChecked = false;
                    SpUtil.putLong(getContext(), AppConstants.isNotNoteThreeDaysUpdateKey, 0L);
                } else {
                    checkIcon.setImageResource(R.drawable.ld_charge_selected);
                    notRemindChecked = true;
                    SpUtil.putLong(getContext(), AppConstants.isNotNoteThreeDaysUpdateKey, System.currentTimeMillis());
                    dismiss();
                }
            }
        });

        bindClickListeners();
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Showing is skipped on a destroyed manager. Any exception thrown by show goes to the
        // registered ErrorCallback, if there is one, instead of propagating.
        if (manager.isDestroyed()) {
            return;
        }
        try {
            super.show(manager, tag);
        } catch (Exception exception) {
            ErrorCallback errorCallback = ErrorCallbackHolder.getErrorCallback();
            if (errorCallback != null) {
                errorCallback.onError(exception);
            }
        }
    }

    private void bindClickListeners() {
        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        ignoreButton.setOnClickListener(this);
    }

    private void requestStoragePermission() {
        if (getActivity() == null) {
            return;
        }
        // RxPermissions is created on first use and then reused; onDestroy drops the reference.
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(getActivity());
            rxPermissions.setLogging(false);
        }
        // requestEachCombined emits one Permission covering both storage permissions, and it is
        // granted only if both are granted.
        permissionDisposable = rxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).
                subscribe(permission -> handlePermissionResult(permission));
    }

    private void handlePermissionResult(Permission permission) throws Exception {
        // There are three outcomes. Granted starts the update. Denied with a rationale available
        // shows a toast. Denied without a rationale offers the system settings through a
        // PermissionDialog.
        if (permission.granted) {
            startUpdate(updateInfo.versionName);
        } else if (permission.shouldShowRequestPermissionRationale) {
            ToastHelper.showToast(storagePermissionTip);
        } else {
            // No settings prompt is shown once the fragment is detached, and a second prompt is
            // not stacked while one is still showing.
            if (isDetached()) {
                return;
            }
            if (permissionDialog != null && permissionDialog.isShowing()) {
                return;
            }
            permissionDialog = new PermissionDialog.PermissionDialogBuilder()
                    .setTitle("需要开启以下权限")
                    .setLeftText("取消")
                    .setRightText("去授权")
                    .setPermissionFlags(2)
                    .setListener(new PermissionDialog.PermissionListener() {
                        @Override
                        public void onRightClick() {
                            openAppSettings();
                        }

                        @Override
                        public void onLeftClick() {

                        }

                    }).build(getActivity());

        }

    }

    public void openAppSettings() {
        if (getActivity() != null) {
            // Opens this app's details page in system settings so the user can grant storage
            // access by hand.
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (rxPermissions != null) {
            rxPermissions = null;
        }
        if (permissionDisposable != null) {
            // Disposing prevents a permission result that is still pending from calling
            // startUpdate after the fragment is destroyed.
            permissionDisposable.dispose();
        }
        if (permissionDialog != null) {
            permissionDialog.dismissIfAlive();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_ok) {
            requestStoragePermission();
        } else if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.tv_ignore) {
            dismiss();
        }
    }

    private void startUpdate(String nameValue) {
        // 该渠道的正式版跳转应用市场，其余情况直接下载安装包
        boolean shouldDownloadApk = !(ChannelHelper.is12112Channel && !nameValue.contains("beta"));
        if (shouldDownloadApk) {
            progressBar.setVisibility(View.VISIBLE);
            startDownload();
        } else {
            openMarket();
        }
    }

    private void startDownload() {
        // Speed updates are limited to one per 1000 ms, a failed download is retried up to 3
        // times, and the no-cache header asks for a fresh response.
        FileDownloader.getImpl().create(updateInfo.downloadUrl)
                .setPath(apkPath)
                .setMinIntervalUpdateSpeed(1000)
                .setListener(downloadListener)
                .setAutoRetryTimes(3)
                .setTag("4.4.2")
                .addHeader("Cache-Control", "no-cache")
                .start();
    }

    private void openMarket() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getPackageName()));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // With no app able to handle the market link, the APK is downloaded instead. On this
            // path the progress bar stays hidden, because only startUpdate's download branch makes
            // it visible.
            startDownload();
        }
    }

}
