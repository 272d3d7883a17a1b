/*
 * Shows the user's installed non-system apps, APK files found in shared storage and finished
 * downloads in one list, and passes a selection of them with the order and device arguments to
 * TransportListFragment. configViews reads the arguments, builds the adapter and starts
 * withRxjava. withRxjava loads installed apps on an io thread, then storage APKs and downloads on
 * a plain thread, and rows reach the adapter through runOnUiThread. itemClick keeps uplodList and
 * allSize, its byte total, in step with the ticked rows. getYunPanInfo stores the remaining quota
 * that the upload button checks, and onResume clears the selection after returning from the
 * transfer screen.
 */
package com.ld.yunphone.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import com.baidu.mobstat.StatService;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.bean.DownloadTaskInfo;
import com.ld.projectcore.bean.TaskDataBase;
import com.ld.dianquan.data.UploadApkInfo;
import com.ld.projectcore.bean.YunPan;
import com.ld.projectcore.event.RxBus;
import com.ld.projectcore.router.RouterHelper;
import com.ld.projectcore.utils.LogUtils;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.yunphone.R;
import com.ld.yunphone.R2;
import com.ld.yunphone.adapter.ApkUploadAdapter;
import com.ld.yunphone.iview.IYunPanView;
import com.ld.yunphone.presenter.YunPanPresenter;
import com.ruffian.library.widget.RTextView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class AppListFragment extends BaseFragment implements IYunPanView.view {
    /**
     * Created and attached in bindRxPresenter; initData and the RxBus handler call it, so it must
     * be set before either runs.
     */
    YunPanPresenter mPresenter;
    @BindView(R2.id.tv_space)
    TextView tv_space;
    @BindView(R2.id.bt_upload)
    RTextView bt_upload;
    private AccountApiImpl accountApi;

    @Override
    public int getLayoutResId() {
        return R.layout.app_list;
    }

    /**
     * Set in onDestroy; only the cursor loop in searchApk reads it, so the download loop in
     * withRxjava keeps going.
     */
    boolean isInterrupt = false;

    @Override
    public void configViews() {
        accountApi = new AccountApiImpl();
        StatService.onPageStart(baseActivity, "AppListFragment");
        // Without a session, opens login and finishes the host activity.
        if (!accountApi.isLogin()) {
            RouterHelper.toLogin();
            finishActivity();
        }
        baseActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        verifyStoragePermissions(baseActivity);

        // With no arguments the fields keep their defaults, false, 0, 0 and "". getString gives
        // null for a missing key, so packNames can become null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            install_now = bundle.getBoolean("yun_phone_install_now", false);
            orderId = bundle.getLong("yun_phone_order_id", 0);
            deviceId = bundle.getInt("yun_phone_device_id", 0);
            packNames = bundle.getString("yun_phone_device_packages");

        }
        pm = baseActivity.getPackageManager();
        initAdapter();
        bt_upload.setOnClickListener(v -> {
            // Login is checked again at click time through the singleton, not the accountApi
            // field.
            if (!AccountApiImpl.getInstance().isLogin()) {
                RouterHelper.toLogin();
                return;
            }

            // surplusSpace stays 0 until getYunPanInfo has run, so before the quota arrives any
            // selection with a nonzero size is refused here.
            if (allSize > surplusSpace) {
                ToastUtils.showShort("上传空间不足，只剩下" + formatFileSize(surplusSpace));
            } else {
                // Makes the next onResume drop the selection when the user comes back from the
                // transfer screen.
                isClear = true;
                Bundle bundle1 = new Bundle();
                // TransportListFragment must read these same keys, including the spelling
                // "uplodList".
                bundle1.putParcelableArrayList("uplodList", uplodList);
                bundle1.putBoolean("yun_phone_install_now", install_now);
                bundle1.putLong("yun_phone_order_id", orderId);
                bundle1.putInt("yun_phone_device_id", deviceId);
                bundle1.putString("yun_phone_device_packages", packNames);
                jumpCommonActivity("应用列表", TransportListFragment.class, bundle1);

            }


        });
        verifyStoragePermissions(baseActivity);
        fileList.clear();
        filePackageName.clear();
        withRxjava();
        initRxBus();
    }


    @Override
    public RxPresenter bindRxPresenter() {
        // The presenter reports back through getYunPanInfo because this fragment is attached as
        // its view.
        mPresenter = new YunPanPresenter();
        mPresenter.attachView(this);
        return mPresenter;
    }


    @Override
    public void onResume() {
        super.onResume();
        if (isClear) {
            isClear = false;
            // Walks all of fileList, header rows included, and undoes each selected row the same
            // way a deselect in itemClick does. If every selected row is found there, allSize ends
            // at 0 and uplodList ends empty.
            for (int i = 0; i < fileList.size(); i++) {
                UploadApkInfo ee = fileList.get(i);
                if (ee.isSelected()) {
                    ee.setSelected(false);
                    selectedSet.remove(ee.getPackageName());
                    allSize -= ee.getSize();
                    uplodList.remove(ee);
                    adapter.notifyItemChanged(i);
                }
            }
            if (uplodList.size() > 0) {
                bt_upload.setText(String.format("上传(%d)(%s)", uplodList.size(), formatFileSize(allSize)));
            } else bt_upload.setText("上传");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onDestroy() {
        isInterrupt = true;
        StatService.onPageEnd(baseActivity, "AppListFragment");
        super.onDestroy();
    }

    /**
     * Wraps fileList itself, so rows appended to that list show up once a notify call reaches the
     * adapter.
     */
    private ApkUploadAdapter adapter;
    private FileOutputStream out;
    private PackageManager pm;
    /**
     * Remaining cloud-disk quota in bytes, from getYunPanInfo.
     */
    private long surplusSpace;


    private void initAdapter() {
        fileList.clear();
        filePackageName.clear();
        adapter = new ApkUploadAdapter(fileList);

        adapter.openLoadAnimation();
        // Creates this directory if it is missing; its result is not checked.
        File filex = new File("/storage/emulated/0/2");
        FileUtils.createOrExistsDir(filex);
        adapter.setOnItemChildClickListener(new BaseRecyclerAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position) {
            }
        });


    }

    /**
     * Type 2 rows are the section headers added in withRxjava and searchApk; a click on one is
     * only logged. Any other row toggles: selecting adds its size to allSize, writes its icon PNG
     * and appends it to uplodList, and deselecting reverses this. For example, two selected APKs
     * of 1,048,576 and 524,288 bytes total 1,572,864 bytes and label the button "上传(2)(1.50MB)".
     */
    private void itemClick(BaseRecyclerAdapter adapter, View view, int position) {
        UploadApkInfo apkInfo = (UploadApkInfo) adapter.getData().get(position);
        if (apkInfo.Type == 2) {
            LogUtils.e("onItemChildClick " + position + ";" + apkInfo.getName() + ",view" + view.getId());
        } else {
            if (!apkInfo.isSelected()) {
                // selectedSet is keyed by package name, so two APKs with the same package count
                // once there; the limit and the shown count follow uplodList instead.
                if (uplodList.size() < 3) {
                    apkInfo.setSelected(true);
                    adapter.notifyItemChanged(position);
                    selectedSet.add(apkInfo.getPackageName());
                    allSize += apkInfo.getSize();
                    // e.g. "com.a" yields "/storage/emulated/0/com.a.png".
                    String path = "/storage/emulated/0/" + apkInfo.getPackageName() + ".png";
                    // The path is recorded before drawableToFile runs because drawableToFile
                    // returns early without setting it when the PNG already exists.
                    apkInfo.setIconPath(path);
                    drawableToFile(apkInfo, apkInfo.getIcon(), path);

                    uplodList.add(apkInfo);
                } else ToastUtils.showShort("最多可以选择3个");
            } else {
                apkInfo.setSelected(false);
                selectedSet.remove(apkInfo.getPackageName());
                allSize -= apkInfo.getSize();
                uplodList.remove(apkInfo);
                adapter.notifyItemChanged(position);
            }
            LogUtils.e("长度:" + selectedSet.size() + ",内容:" + selectedSet.toString());
            if (uplodList.size() > 0) {
                bt_upload.setText(String.format("上传(%d)(%s)", uplodList.size(), formatFileSize(allSize)));
            } else bt_upload.setText("上传");
        }
    }

    /**
     * fileList backs the adapter and is appended to on the UI thread for installed apps and
     * downloads, and from the scan thread for storage APKs; filePackageName holds installed
     * package names, used to skip APKs already installed.
     */
    ArrayList<UploadApkInfo> fileList = new ArrayList<>();
    /**
     * Selected rows, at most three, holding the same objects as fileList; removal on deselect
     * relies on that.
     */
    ArrayList<UploadApkInfo> uplodList = new ArrayList<>();
    /**
     * Filled by getInstalledApps and used by the storage and download scans to skip packages
     * already installed.
     */
    ArrayList<String> filePackageName = new ArrayList<>();

    private void withRxjava() {
        // Header row for installed apps. It is added first so that getInstalledApps, which only
        // posts rows while fileList is non-empty, posts every row.
        UploadApkInfo t = new UploadApkInfo();
        t.setType(2);
        t.setName("已安装");
        fileList.add(t);
        Observable.create(new ObservableOnSubscribe<ArrayList<UploadApkInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<ArrayList<UploadApkInfo>> emitter) {
                // The list emitted is fileList itself; the subscriber only uses the emission as a
                // signal that installed apps are done.
                emitter.onNext(getInstalledApps());
            }
        }).subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((ArrayList<UploadApkInfo> s) -> {
                    // configViews normally builds the adapter first; this only covers a null
                    // adapter.
                    if (adapter == null) {
                        initAdapter();
                    }
                    // Starts after getInstalledApps has returned, so filePackageName already holds
                    // every installed package when the scans below check it.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            searchApk();
                            DownloadTaskInfo downloadTaskInfo;

                            // Downloads are read after searchApk has finished, so their rows
                            // follow the storage APKs.
                            List<DownloadTaskInfo> dts = TaskDataBase.getInstance().getAllTask();
                            for (int j = 0; j < dts.size(); j++) {
                                downloadTaskInfo = dts.get(j);
                                // only finished downloads
                                if (downloadTaskInfo.downloadState == 3) {
                                    UploadApkInfo aa = getApkInfo(downloadTaskInfo.path);
                                    if (aa != null) {
                                        // An installed package is not listed again as a downloaded
                                        // APK.
                                        if (!filePackageName.contains(aa.getPackageName())) {
                                            aa.setType(1);
                                            // Added on the UI thread together with an insert
                                            // notification.
                                            baseActivity.runOnUiThread(() -> {
                                                fileList.add(aa);
                                                adapter.notifyItemInserted(fileList.size() - 1);
                                            });
                                        }
                                    }
                                }
                            }
                        }
                    }).start();
                });
    }

    /**
     * Keeps only apps without FLAG_SYSTEM. Each row is posted to the UI thread, which appends it
     * to fileList and notifies the insert.
     */
    private ArrayList<UploadApkInfo> getInstalledApps() {
        // With flags 0 no extra package details are requested; the loop only needs
        // applicationInfo, packageName and versionCode.
        List<PackageInfo> packages = baseActivity.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo packageInfo = packages.get(i);
            // A zero FLAG_SYSTEM bit keeps the package; for example, a user-installed app is
            // listed and a system-image app is not.
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                UploadApkInfo tmpInfo = new UploadApkInfo(1);
                tmpInfo.setName(packageInfo.applicationInfo.loadLabel(baseActivity.getPackageManager()).toString());
                tmpInfo.setPackageName(packageInfo.packageName);
                tmpInfo.setVercode(packageInfo.versionCode);
                String filepath = packageInfo.applicationInfo.sourceDir;
                tmpInfo.setPath(filepath);
                tmpInfo.setIcon(packageInfo.applicationInfo.loadIcon(baseActivity.getPackageManager()));
                tmpInfo.setSize(FileUtils.getFileLength(filepath));
                tmpInfo.setSsize(FileUtils.getSize(filepath));
                tmpInfo.setFileName(FileUtils.getFileName(filepath));
                // Recorded at once on this io thread, not on the UI thread, so the later scans see
                // the name even if the row is still queued.
                filePackageName.add(packageInfo.packageName);
                if (fileList.size() > 0) {
                    baseActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            fileList.add(tmpInfo);
                            adapter.notifyItemInserted(fileList.size() - 1);
                        }
                    });
                }
            }
        }
        // Returns the shared list, whose new rows may still be waiting on the UI thread.
        return fileList;
    }

    /**
     * Byte total of uplodList, raised and lowered together with it in itemClick and onResume.
     */
    private long allSize = 0;
    /**
     * Sorted package names of the selection, used for the log line in itemClick; two APKs with the
     * same package share one entry.
     */
    private Set<String> selectedSet = new TreeSet<>();
    /**
     * Set when the upload screen opens and read once by onResume.
     */
    private boolean isClear = false;

    /**
     * Runs on the background thread started in withRxjava. The header and each APK row are
     * appended to fileList here, while only the notify is posted to the UI thread.
     */
    private ArrayList<UploadApkInfo> searchApk() {

        UploadApkInfo t = new UploadApkInfo();
        t.setType(2);
        t.setName("未安装");
        fileList.add(t);

        ContentResolver resolver = baseActivity.getContentResolver();
        Uri fileUri = MediaStore.Files.getContentUri("external");

        String[] columns = new String[]{
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns._ID};
        String selection = null;
        String[] selectionArgs = null;

        // Matches any indexed file whose path ends in ".apk"; SQLite LIKE ignores ASCII case, so
        // ".APK" also matches.
        selection = MediaStore.Files.FileColumns.DATA + " LIKE '%" + ".apk" + "' ";

        Cursor cursor = resolver.query(fileUri, columns, selection, selectionArgs, null);


        if (cursor.moveToFirst()) {
            int data = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
            do {
                // Lets onDestroy stop a long scan between rows; the cursor is still closed below.
                if (isInterrupt) {
                    break;
                }
                String path = cursor.getString(data);
                UploadApkInfo aa = getApkInfo(path);
                if (aa != null) {
                    // Skips archives whose package is installed, so each installed app appears
                    // only in the installed section.
                    if (!filePackageName.contains(aa.getPackageName())) {
                        fileList.add(aa);
                        baseActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (fileList.size() > 0) {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return fileList;
    }

    /**
     * Returns null when the package manager cannot parse the file as an archive, and callers skip
     * that path.
     */
    private UploadApkInfo getApkInfo(String path) {
        UploadApkInfo uploadApkInfo = null;
        PackageInfo pinfo = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
        if (pinfo != null) {
            ApplicationInfo appInfo = pinfo.applicationInfo;
            // Pointing both source dirs at the archive lets loadLabel and getApplicationIcon read
            // the label and icon from the APK's own resources.
            appInfo.sourceDir = path;
            appInfo.publicSourceDir = path;
            String appName = appInfo.loadLabel(pm).toString();
            Drawable appIcon = pm.getApplicationIcon(appInfo);
            uploadApkInfo = new UploadApkInfo();
            uploadApkInfo.setType(1);
            uploadApkInfo.setPath(path);
            uploadApkInfo.setIcon(appIcon);
            uploadApkInfo.setName(appName);
            uploadApkInfo.setSize(FileUtils.getFileLength(path));
            uploadApkInfo.setSsize(FileUtils.getSize(path));
            uploadApkInfo.setFileName(FileUtils.getFileName(path));
            uploadApkInfo.setVercode(pinfo.versionCode);
            uploadApkInfo.setPackageName(appInfo.packageName);
        }
        return uploadApkInfo;
    }

    /**
     * Always prints two decimals, so 1.5 gives "1.50".
     */
    DecimalFormat df2 = new DecimalFormat("###.00");

    /**
     * Picks the largest unit that fits at least once, using 1024 steps. For example, 1536 bytes
     * gives 1536 / 1024 = 1, so the result is "1.50KB"; 2,621,440 bytes gives "2.50MB"; 500 bytes
     * gives "500B" with no decimals.
     */
    private String formatFileSize(long fileSize) {
        int GB = 1024 * 1024 * 1024;//定义GB的计算常量
        int MB = 1024 * 1024;//定义MB的计算常量
        int KB = 1024;//定义KB的计算常量
        String fileSizeString = "";
        // Integer division: a size of 1,073,741,823 bytes yields 0 here and falls through to MB.
        if (fileSize / GB >= 1) {
            fileSizeString = df2.format((double) fileSize / (double) GB) + "GB";
        } else if (fileSize / MB >= 1) {
            fileSizeString = df2.format((double) fileSize / (double) MB) + "MB";
        } else if (fileSize / KB >= 1) {
            fileSizeString = df2.format((double) fileSize / (double) KB) + "KB";
        } else {
            fileSizeString = fileSize + "B";
        }

        return fileSizeString;
    }

    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Writes the icon as a PNG only if the file does not exist yet. Non-bitmap drawables throw
     * ClassCastException, which is caught before any file is created or opened.
     */
    public void drawableToFile(UploadApkInfo obj, Drawable drawable, String fileName) {
        Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
        try {
            if (drawable == null) {
                return;
            }

            File ff = new File(fileName);
            if (ff.exists()) {
                return;
            }
            BitmapDrawable bd = (BitmapDrawable) drawable;
            ff.createNewFile();
            out = null;
            out = new FileOutputStream(ff);
            Bitmap bm = bd.getBitmap();

            // PNG is lossless, so Bitmap.compress ignores the quality value 100.
            bm.compress(format, 100, out);

            out.close();
            // Sets the same path itemClick already stored.
            obj.setIconPath(fileName);

        } catch (IOException | ClassCastException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks only the write permission but requests read and write together under code 1. Nothing
     * happens when write is already granted, and any exception is only printed.
     */
    public static void verifyStoragePermissions(final Activity baseActivity) {
        try {
            int permission = ActivityCompat.checkSelfPermission(baseActivity,
                    "android.permission.WRITE_EXTERNAL_STORAGE");
            if (permission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(baseActivity, PERMISSIONS_STORAGE,
                        REQUEST_EXTERNAL_STORAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //云手机
    private long orderId = 0;
    /**
     * These four fields come from the arguments and are passed unchanged into the bundle for
     * TransportListFragment.
     */
    Boolean install_now = false;
    private int deviceId = 0;
    private String packNames = "";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request 10001 replaces accountApi with a new instance, which the RxBus
        // handler then uses for its session.
        if (requestCode == 10001) {
            accountApi = new AccountApiImpl();
        }


    }

    @Override
    public void initData() {
        // Asks for the cloud-disk usage with the current session; the reply arrives in
        // getYunPanInfo, which sets surplusSpace.
        mPresenter.getYunPan(AccountApiImpl.getInstance().getCurSession().sessionId, AccountApiImpl.getInstance().getCurSession().sign);
    }

    private void initRxBus() {
        // Every event with code 12 fetches the disk usage again. The subscription goes to
        // addDisposable.
        addDisposable(RxBus.builder(12)
                .onNext(o -> {
                    mPresenter.getYunPan(accountApi.getCurSession().sessionId, accountApi.getCurSession().sign);
                })
                .create());
    }

    @Override
    public void getYunPanInfo(YunPan yunPanInfo) {
        if (yunPanInfo != null) {
            // Used and total are shown in whole MB by integer division; for example, 5,767,168
            // used bytes show as 5MB. surplusSpace is kept in exact bytes for the upload check. A
            // null reply changes nothing.
            int sp = (int) (yunPanInfo.getUsed() / 1024L / 1024L);
            int spk = (int) (yunPanInfo.getSize() / 1024L / 1024L);
            surplusSpace = yunPanInfo.getSize() - yunPanInfo.getUsed();
            tv_space.setText("空间：" + sp + "MB/" + spk + "MB");

        }
    }
}
