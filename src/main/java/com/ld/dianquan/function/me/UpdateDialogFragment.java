/*
 * Shows an app-update prompt built from an UpdateRsp passed in the arguments, and on confirm
 * downloads the new APK with FileDownloader and hands it to ApkManager for install. The view is
 * inflated, onViewCreated then binds widgets and click listeners, and onActivityCreated fills in
 * the text; this order matters because initData writes into the bound views. The download button
 * first makes sure write-storage permission is held, requesting it if not and resuming in
 * onRequestPermissionsResult. One shared listener reports progress, completion and errors back
 * into the progress bar and button. While an update is loaded, Back sends the user to the home
 * screen instead of closing the dialog.
 */
package com.ld.dianquan.function.me;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ld.dianquan.App;
import com.ld.dianquan.R;
import com.ld.dianquan.data.UpdateRsp;
import com.ld.dianquan.utils.ApkManager;
import com.ld.dianquan.utils.ToastUtils;
import com.ld.dianquan.view.NumberProgressBar;
import com.ld.dianquan.view.update.ExceptionHandler;
import com.ld.dianquan.view.update.ExceptionHandlerHelper;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

/**
 * 对话框
 */
public class UpdateDialogFragment extends DialogFragment implements View.OnClickListener {


    private TextView mContentTextView;
    private TextView mTitleTextView;
    private ImageView mIvClose;
    private TextView mIgnore;
    private Button mUpdateOkButton;
    private NumberProgressBar mNumberProgressBar;
    private LinearLayout mLlClose;
    /**
     * Set only by initData from the "update" argument; it stays null without arguments, which
     * turns off the Back-to-home handling, and installApp reads its download_url.
     */
    private UpdateRsp update;
    private Activity mActivity;
    private ImageView mTopIv;

    /**
     * Shared by every download installApp starts; its callbacks write into the dialog's bound
     * views.
     */
    private FileDownloadListener fileDownloadListener = new FileDownloadListener() {
        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            // Skips the update when the total is unknown (zero or less) or nothing has arrived
            // yet, which also avoids dividing by zero. The long cast keeps soFarBytes * 100 from
            // overflowing int on files over about 21 MB; e.g. 5,000,000 of 20,000,000 bytes gives
            // 25.
            if (totalBytes > 0 && soFarBytes != 0) {
                mNumberProgressBar.setProgress((int) ((long) soFarBytes * 100 / totalBytes));
            }
            // Progress is a percentage, so the bar's maximum is 100.
            mNumberProgressBar.setMax(100);
        }

        @Override
        protected void completed(BaseDownloadTask task) {

            mNumberProgressBar.setVisibility(View.GONE);
            mUpdateOkButton.setText("已下载");
            // Installs from the same path installApp downloads to, so the two path expressions
            // must stay identical.
            ApkManager.getInstance().runInstallApk(getActivity(), mSinglePath + "com.ld.dianquanapp1.1.2" + singleFileSaveName, 1000);

        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            // Only a toast is shown; the progress bar stays visible and the button keeps its
            // label.
            ToastUtils.showSingleToast(e.getMessage());
        }

        @Override
        protected void warn(BaseDownloadTask task) {

        }
    };

    public static String singleFileSaveName = ".apk";

    /**
     * Built once when the class loads, from the App instance's external cache directory plus an
     * apk subfolder, so App must already be initialised by then.
     */
    public static String mSinglePath = App.getsInstance().getExternalCacheDir()
            + File.separator + "leidian_save/apk" + File.separator;
    /**
     * Asks the user to grant storage access or the app cannot update; shown only when Android says
     * a rationale is due.
     */
    public static final String TIPS = "请授权访问存储空间权限，否则App无法更新";


    /**
     * Null args leave the fragment without arguments, in which case initData returns early and the
     * layout's default text stays.
     */
    public static UpdateDialogFragment newInstance(Bundle args) {
        UpdateDialogFragment pickerDialogFragment = new UpdateDialogFragment();
        if (args != null) {
            pickerDialogFragment.setArguments(args);
        }
        return pickerDialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle on) {
        super.onCreate(on);
        // 设置 Dialog 的样式
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.UpdateAppDialog);
        mActivity = getActivity();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Touches outside the dialog do not dismiss it.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // With an update loaded, Back launches the home screen and consumes the key,
                    // so the dialog stays; otherwise false lets normal Back handling close it.
                    if (update != null) {
                        //启动一个意图,回到桌面
                        Intent home = new Intent(Intent.ACTION_MAIN);
                        home.addCategory(Intent.CATEGORY_HOME);
                        startActivity(home);
                        return true;
                    }
                }
                return false;
            }
        });
        Window window = getDialog().getWindow();//获得dialog的window窗口
        window.setGravity(Gravity.CENTER);//设置窗口的位置 ，CENTER 表示屏幕居中显示
        WindowManager.LayoutParams params = window.getAttributes();//获得窗口的属性
        // Dialog height is 80% of the screen, e.g. 1600 px on a 2000 px tall display.
        int height = (int) (getContext().getResources().getDisplayMetrics().heightPixels * 0.8f);
        params.height = height;
        window.setAttributes(params);

    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lib_update_app_dialog, container);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so the text views initData fills are already bound.
        initData();
    }


    private void initData() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }

        update = (UpdateRsp) bundle.getSerializable("update");
        // Title asks whether to upgrade to the given version name.
        mTitleTextView.setText("是否升级到" + update.version_name + "版本？");
        mContentTextView.setText(update.update_content);

        // When app_update_mode is 2 the close row is hidden.
        if (update.app_update_mode == 2) {
            mLlClose.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds widgets and listeners before onActivityCreated runs initData.
        initView(view);
    }

    private void initView(View view) {
        mContentTextView = (TextView) view.findViewById(R.id.tv_update_info);
        mTitleTextView = (TextView) view.findViewById(R.id.tv_title);
        mUpdateOkButton = (Button) view.findViewById(R.id.btn_ok);
        mNumberProgressBar = (NumberProgressBar) view.findViewById(R.id.npb);
        mIvClose = (ImageView) view.findViewById(R.id.iv_close);
        mLlClose = (LinearLayout) view.findViewById(R.id.ll_close);
        mTopIv = (ImageView) view.findViewById(R.id.iv_top);
        mIgnore = (TextView) view.findViewById(R.id.tv_ignore);

        initEvents();
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        // Returns without showing when the manager is already destroyed; this check runs only on
        // API 17 and up.
        if (Build.VERSION.SDK_INT > 16) {
            boolean destroyed = manager.isDestroyed();
            if (destroyed) {
                return;
            }
        }
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            ExceptionHandler exceptionHandler = ExceptionHandlerHelper.getInstance();
            if (exceptionHandler != null) {
                exceptionHandler.onException(e);
            }
        }
    }

    private void initEvents() {

        mUpdateOkButton.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
        mIgnore.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok://立即下载
                // Must match the request code 1 checked in onRequestPermissionsResult.
                final int REQUEST_EXTERNAL_STORAGE = 1;
                String[] PERMISSIONS_STORAGE = {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
                // Without permission the download waits for the user's answer; it starts at once
                // only if permission is already held.
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        Toast.makeText(getActivity(), TIPS, Toast.LENGTH_LONG).show();
                    }
                    requestPermissions(
                            PERMISSIONS_STORAGE,
                            REQUEST_EXTERNAL_STORAGE
                    );
                } else {
                    installApp();
                }
                break;
            // Both close and ignore only dismiss the dialog; nothing records the choice.
            case R.id.iv_close://关闭
                dismiss();
                break;
            case R.id.tv_ignore:
                dismiss();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, since a single permission is requested; a denial does
        // nothing.
        if (requestCode == 1 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            installApp();
        }
    }

    /**
     * Shows the bar and starts a download to the fixed APK path, with speed updates at least 1000
     * ms apart, up to 3 automatic retries and a no-cache header.
     */
    private void installApp() {
        mNumberProgressBar.setVisibility(View.VISIBLE);

        FileDownloader.getImpl()
                .create(update.download_url)
                .setPath(mSinglePath + "com.ld.dianquanapp1.1.2" + singleFileSaveName)
                .setMinIntervalUpdateSpeed(1000)
                .setListener(fileDownloadListener)
                .setAutoRetryTimes(3)
                .setTag("1.1.2")
                .addHeader("Cache-Control", "no-cache")
                .start();
    }
}
