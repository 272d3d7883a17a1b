/*
 * Builds a searchable list of installed non-system apps and of APK files found by a media query
 * and in finished download tasks, lets the user pick up to three, and hands the picks to
 * TransportListActivity. configViews reads the intent extras, wires the views, creates the adapter
 * and calls loadApks, which fills allApks in stages: a header row and the installed apps first,
 * then a second header and the APK files whose package is not installed. Selection state is kept
 * in selectedApks, selectedPackages and selectedSize, and each pick also writes its icon to a PNG
 * file. The presenter reports the quota through getYunPanInfo, which sets freeSpace for the upload
 * check.
 */
package com.ld.dianquan.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ld.dianquan.R;
import com.ld.commonlib.utils.PermissionUtils;
import com.ld.dianquan.data.UploadApkInfo;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseActivity;
import com.ld.projectcore.bean.DownloadTaskInfo;
import com.ld.projectcore.bean.TaskDataBase;
import com.ld.projectcore.bean.YunPan;
import com.ld.projectcore.event.RxBus;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.router.RouteNavigator;
import com.ld.projectcore.utils.LogUtils;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.yunphone.adapter.ApkUploadAdapter;
import com.ld.yunphone.iview.IYunPanView;
import com.ld.yunphone.presenter.YunPanPresenter;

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

public class AppListActivity extends BaseActivity implements IYunPanView.view {
    @BindView(R.id.tv_space)
    TextView tv_space;
    @BindView(R.id.bt_upload)
    TextView bt_upload;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.tv_loading)
    TextView tv_loading;
    YunPanPresenter presenter;
    /**
     * Request code passed by requestStoragePermission to ActivityCompat.requestPermissions.
     */
    private static final int REQUEST_CODE = 1;
    private static String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private PackageManager packageManager;
    private RecyclerView recyclerView;
    private ApkUploadAdapter adapter;
    /**
     * Shared by saveIcon calls; it is reassigned on each write rather than held open.
     */
    private FileOutputStream outputStream;
    /**
     * Sum in bytes of getSize over the selected rows, compared with freeSpace when upload is
     * pressed.
     */
    private long selectedSize = 0;
    /**
     * Package names of selected entries; the limit of three in onItemSelected and the shown count
     * are taken from selectedApks, so two picks with the same package name count twice.
     */
    private Set<String> selectedPackages = new TreeSet<>();
    /**
     * Set when the upload button opens the transport list, so onResume knows to clear the
     * selection on return.
     */
    private boolean pendingRefresh = false;
    /**
     * Backing list of the adapter, mutated in place on the UI thread; it mixes header rows of type
     * 2 with app and file rows.
     */
    ArrayList<UploadApkInfo> allApks = new ArrayList<>();
    ArrayList<UploadApkInfo> selectedApks = new ArrayList<>();
    /**
     * Filled from the background scan of installed apps and read by the later file scans to drop
     * APKs whose package is already installed.
     */
    ArrayList<String> installedPackageNames = new ArrayList<>();
    /**
     * Two decimals after the point; formatSize only passes values of at least 1, so 1.5 prints as
     * "1.50".
     */
    DecimalFormat sizeFormat = new DecimalFormat("###.00");
    private AccountApiImpl userSession;
    private String userId;
    private String token;
    /**
     * installNow, orderId, deviceId and devicePackages come from the launching intent and are only
     * forwarded to TransportListActivity.
     */
    Boolean installNow = false;
    private long orderId = 0;
    private int deviceId = 0;
    /**
     * Free quota in bytes; it stays 0 until getYunPanInfo runs, so until then any selection with a
     * nonzero size is refused on upload.
     */
    private long freeSpace;
    private String devicePackages;
    /**
     * Set in onDestroy and polled by the media scan loop so it stops parsing once the activity is
     * gone.
     */
    boolean destroyed = false;

    @SuppressLint("CheckResult")
    private void loadApks() {
        // The first header goes in before any app rows are posted, so installed apps are listed
        // under it.
        UploadApkInfo installInfo = new UploadApkInfo();
        installInfo.setType(2);
        installInfo.setName("已安装");
        allApks.add(installInfo);
        // The installed-app scan runs on the io scheduler and emits once; the consumer only uses
        // the emission as a signal that the first stage is done.
        Observable.create(new ObservableOnSubscribe<ArrayList<UploadApkInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<ArrayList<UploadApkInfo>> d1) {
                d1.onNext(loadInstalledApks());
            }
        }).subscribeOn(Schedulers.io()).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<ArrayList<UploadApkInfo>>() {
            @Override
            public void accept(ArrayList<UploadApkInfo> uploadApkInfos) {
                // configViews normally creates the adapter before loadApks; initAdapter would
                // clear allApks if called here.
                if (adapter == null) {
                    initAdapter();
                }
                // The media scan and APK parsing block, so they run on a plain thread; the list is
                // changed and the adapter notified only through runOnUiThread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        loadNotInstalledApks();
                        // Download tasks with downloadState 3 are parsed from their saved path and
                        // added as not-installed rows.
                        List<DownloadTaskInfo> apkList = TaskDataBase.getInstance().getAllTask();
                        for (DownloadTaskInfo taskInfo : apkList) {
                            if (taskInfo.downloadState == 3) {
                                UploadApkInfo info = parseApkFile(taskInfo.path);
                                // Parsing fails with null for unreadable archives, and installed
                                // packages are skipped so an app is not listed twice.
                                if (info != null && !installedPackageNames.contains(info.getPackageName())) {
                                    info.setType(1);
                                    runOnUiThread(() -> allApks.add(info));
                                }

                            }
                        }

                        // Posted after all earlier runOnUiThread calls from this thread, so every
                        // queued row is in allApks before the full refresh and the loading label
                        // is hidden.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (tv_loading != null) {
                                    tv_loading.setVisibility(View.GONE);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                }).start();
            }
        });

    }

    /**
     * Clears both lists and binds the adapter to the same allApks object that later scans append
     * to.
     */
    private void initAdapter() {
        allApks.clear();
        installedPackageNames.clear();
        adapter = new ApkUploadAdapter(allApks);
        adapter.openLoadAnimation();
        recyclerView.setAdapter(adapter);
        // Directory where onItemSelected places each picked icon PNG.
        File dir = new File("/storage/emulated/0/2");
        FileUtils.createOrExistsDir(dir);
        adapter.setOnItemChildClickListener(new BaseRecyclerAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position) {
            }


        });
        // A row tap, header or not, is routed to onItemSelected with the adapter's position.
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                LogUtils.debug("itemClick position=" + position);
                onItemSelected(adapter, view, position);
            }
        });
    }

    @Override
    protected void initRxBus() {
        super.initRxBus();
        // Bus event 12 re-requests the quota with the userId and token set in initData.
        addDisposable(RxBus.builder(12).onNext(integer -> {
            presenter.getYunPan(userId, token);
        }).create());
    }

    /**
     * Runs on an io thread; only packages without FLAG_SYSTEM become rows, with size and file name
     * read from the installed sourceDir path.
     */
    private ArrayList<UploadApkInfo> loadInstalledApks() {
        List<PackageInfo> pkgs = getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < pkgs.size(); i++) {
            PackageInfo pkg = pkgs.get(i);
            if ((pkg.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                UploadApkInfo info = new UploadApkInfo(1);
                info.setName(pkg.applicationInfo.loadLabel(getPackageManager()).toString());
                info.setPackageName(pkg.packageName);
                info.setVercode(pkg.versionCode);
                String sourceDir = pkg.applicationInfo.sourceDir;
                info.setPath(sourceDir);
                info.setIcon(pkg.applicationInfo.loadIcon(getPackageManager()));
                info.setSize(FileUtils.getFileLength(sourceDir));
                info.setSsize(FileUtils.getSize(sourceDir));
                info.setFileName(FileUtils.getFileName(sourceDir));
                // Recorded on this background thread before the row is posted, so later file scans
                // can filter by it.
                installedPackageNames.add(pkg.packageName);
                // Always true, as the header is already in the list; each row is added and notifies
                // its own position on the UI thread.
                if (allApks.size() > 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            allApks.add(info);
                            adapter.notifyItemInserted(allApks.size() - 1);
                        }
                    });
                }
            }
        }

        // Returns the shared list, whose rows may still be arriving through posted runnables.
        return allApks;
    }


    @Override
    public RxPresenter bindRxPresenter() {
        // The presenter is attached to this view so its results come back through getYunPanInfo.
        presenter = new YunPanPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.app_list;
    }


    /**
     * Without a login it opens the login screen with request 10001 and finishes this activity.
     */
    public void initWindow() {
        userSession = new AccountApiImpl();
        if (!userSession.isLogin()) {
            RouteNavigator.openLoginForResult(this, 10001);
            finish();
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the request code used in initWindow and recreates the session object.
        if (requestCode == 10001) {
            userSession = new AccountApiImpl();
        }
    }

    @Override
    public void configViews() {
        initWindow();
        requestStoragePermission(this);
        // These extras are not used here beyond being copied into both TransportListActivity
        // intents.
        installNow = getIntent().getBooleanExtra("yun_phone_install_now", false);
        orderId = getIntent().getLongExtra("yun_phone_order_id", 0);
        deviceId = getIntent().getIntExtra("yun_phone_device_id", 0);
        devicePackages = getIntent().getStringExtra("yun_phone_device_packages");
        bt_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both values are bytes; with 3145728 selected and 2097152 free, the toast reports
                // 2.00MB left.
                if (selectedSize > freeSpace) {
                    ToastUtils.showShort("上传空间不足，只剩下" + formatSize(freeSpace));
                } else {
                    // Makes onResume clear the selection when the user comes back from the
                    // transport list.
                    pendingRefresh = true;
                    Intent i = new Intent(AppListActivity.this, TransportListActivity.class);
                    i.putExtra("uplodList", selectedApks);
                    i.putExtra("yun_phone_install_now", installNow);
                    i.putExtra("yun_phone_order_id", orderId);
                    i.putExtra("yun_phone_device_id", deviceId);
                    i.putExtra("yun_phone_device_packages", devicePackages);
                    startActivity(i);
                }

            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the transport list without a selection, passing currentItem 1.
                Intent i = new Intent(AppListActivity.this, TransportListActivity.class);

                i.putExtra("yun_phone_install_now", installNow);
                i.putExtra("yun_phone_order_id", orderId);
                i.putExtra("yun_phone_device_id", deviceId);
                i.putExtra("yun_phone_device_packages", devicePackages);
                i.putExtra("currentItem", 1);

                startActivity(i);
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        packageManager = getPackageManager();
        recyclerView = (RecyclerView) findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter must exist before loadApks, since scan results call notify methods on it.
        initAdapter();

        final EditText searchEdit = (EditText) findViewById(R.id.et_search);
        final ImageView deleteImg = (ImageView) findViewById(R.id.delete);

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (charSequence != null) {
                    // Each text change reruns the adapter's filter on the full string.
                    adapter.getFilter().filter(charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button is shown only while the field holds text.
                if (deleteImg != null && editable != null && !editable.toString().equals("")) {
                    deleteImg.setVisibility(View.VISIBLE);
                } else {
                    deleteImg.setVisibility(View.GONE);
                }

            }
        });
        deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchEdit.setText("");
            }
        });

        PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, false, null);
        // Clears the lists so loadApks starts from an empty list with its first header.
        allApks.clear();
        installedPackageNames.clear();//通过已安装程序获取所有apk文件
        loadApks();
    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy so the scan thread sees it as early as possible.
        destroyed = true;
        super.onDestroy();
    }

    @Override
    public void initData() {
        // Takes sessionId and sign from the SDK session and falls back to the locally stored user
        // id and token when sign is empty.
        if (userSession != null) {
            userId = userSession.getCurSession().sessionId;
            token = userSession.getCurSession().sign;
            // 没有 token 时改用本地保存的账号信息
            if (TextUtils.isEmpty(token)) {
                userId = UserSession.getInstance().getUserId();
                token = UserSession.getInstance().getToken();
            }
        }
        // Requests the quota; the result arrives in getYunPanInfo.
        presenter.getYunPan(userId, token);
    }

    @Override
    public void onResume() {
        super.onResume();
        //如果打开过传输列表，在此更新列表
        if (pendingRefresh) {
            pendingRefresh = false;
            for (int i = 0; i < allApks.size(); i++) {
                UploadApkInfo info = allApks.get(i);
                if (info.isSelected()) {
                    info.setSelected(false);
                    selectedPackages.remove(info.getPackageName());
                    selectedSize -= info.getSize();
                    selectedApks.remove(info);
                    adapter.notifyItemChanged(i);
                }
            }
            if (selectedPackages.size() > 0) {
                bt_upload.setText(String.format("上传(%d)(%s)", selectedPackages.size(), formatSize(selectedSize)));
            } else {
                bt_upload.setText("上传");
            }
        }
    }

    /**
     * Returns null when the package manager cannot read the archive, which callers use to skip the
     * file.
     */
    private UploadApkInfo parseApkFile(String apkFile) {
        PackageInfo packageInfo = packageManager.getPackageArchiveInfo(apkFile, PackageManager.GET_ACTIVITIES);
        if (packageInfo != null) {
            ApplicationInfo apkInfo = packageInfo.applicationInfo;
            // Pointing both source paths at the archive lets loadLabel and getApplicationIcon read
            // resources from the uninstalled file.
            apkInfo.sourceDir = apkFile;
            apkInfo.publicSourceDir = apkFile;
            String name = apkInfo.loadLabel(packageManager).toString();
            Drawable icon = packageManager.getApplicationIcon(apkInfo);
            UploadApkInfo info = new UploadApkInfo();
            info.setType(1);
            info.setPath(apkFile);
            info.setIcon(icon);
            info.setName(name);
            info.setSize(FileUtils.getFileLength(apkFile));
            info.setSsize(FileUtils.getSize(apkFile));
            info.setFileName(FileUtils.getFileName(apkFile));
            info.setVercode(packageInfo.versionCode);
            info.setPackageName(apkInfo.packageName);
            return info;
        }
        return null;
    }

    private void onItemSelected(BaseRecyclerAdapter adapter, View view, int position) {
        UploadApkInfo info = (UploadApkInfo) adapter.getData().get(position);
        // Type 2 rows are headers and only produce a log line.
        if (info.Type == 2) {
            LogUtils.debug("onItemChildClick " + position + ";" + info.getName() + ",view" + view.getId());
        } else {
            if (!info.isSelected()) {
                // The limit counts selectedApks, so a fourth pick is refused while three are held.
                if (selectedApks.size() >= 3) {
                    ToastUtils.showShort("最多可以选择3个");
                } else {
                    info.setSelected(true);
                    adapter.notifyItemChanged(position);
                    selectedPackages.add(info.getPackageName());
                    selectedSize += info.getSize();
                    // The icon file name is the package name prefixed with "000"; package
                    // com.example.app gives 000com.example.app.png in the icon directory.
                    String name = "000" + info.getPackageName() + ".png";
                    String iconName = "/storage/emulated/0/2/" + name;
                    info.setIconPath(iconName);
                    selectedApks.add(info);
                    saveIcon(info, info.getIcon(), iconName);
                }
            } else {
                // Unselecting reverses each step of selecting except the icon file, which stays on
                // disk.
                info.setSelected(false);
                selectedPackages.remove(info.getPackageName());
                selectedSize -= info.getSize();
                selectedApks.remove(info);
                adapter.notifyItemChanged(position);
            }
            LogUtils.debug("长度:" + selectedPackages.size() + ",内容:" + selectedPackages.toString());
            if (selectedApks.size() > 0) {
                // The label shows the count and formatted total; two picks totalling 3145728 bytes
                // show (2)(3.00MB).
                bt_upload.setText(String.format("上传(%d)(%s)", selectedApks.size(), formatSize(selectedSize)));
            } else {
                bt_upload.setText("上传");
            }
        }
    }

    /**
     * Binary units, two decimals: 1572864 gives "1.50MB", 1536 gives "1.50KB". Below 1024 the raw
     * byte count is shown with a "B" suffix, so 500 shows "500B".
     */
    private String formatSize(long size) {
        // Integer division picks the largest unit with a whole count; 2147483648 divides to 2 and
        // prints "2.00GB".
        if (size / (1024 * 1024 * 1024) >= 1) {
            return sizeFormat.format(size / (1024 * 1024 * 1024.0)) + "GB";
        } else if (size / (1024 * 1024) >= 1) {
            return sizeFormat.format(size / (1024 * 1024.0)) + "MB";
        } else if (size / 1024 >= 1) {
            return sizeFormat.format(size / (1024.0)) + "KB";
        } else {
            return size + "B";
        }
    }

    /**
     * Writes the icon once as a PNG; if the file already exists it returns early and keeps the old
     * image. A drawable that is not a BitmapDrawable is first drawn onto a new bitmap.
     */
    public void saveIcon(UploadApkInfo info, Drawable drawable, String apkPath) {
        // A row without an icon gets no file.
        if (drawable == null) {
            return;
        }

        try {
            File file = new File(apkPath);
            // An existing file returns early, so the icon path set by onItemSelected points at the
            // earlier image.
            if (!file.exists()) {
                file.createNewFile();
            } else {
                return;
            }
            outputStream = null;
            outputStream = new FileOutputStream(file);
            Bitmap bm;
            if (drawable instanceof BitmapDrawable) {
                bm = ((BitmapDrawable) drawable).getBitmap();
            } else {
                // Intrinsic sizes are -1 for drawables without a fixed size, and createBitmap
                // rejects sizes below 1, so each side is clamped to at least 1.
                bm = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                        Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bm);
                // Bounds are restored after drawing so the drawable keeps its size where the list
                // shows it.
                Rect oldBounds = drawable.copyBounds();
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
                drawable.setBounds(oldBounds);
            }
            // PNG is lossless, so the quality value of 100 has no effect.
            bm.compress(Bitmap.CompressFormat.PNG, 100,
                    outputStream);

            outputStream.close();
            info.setIconPath(apkPath);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes the stream when createNewFile, compress or the constructor throws; after a
            // normal write it closes it a second time.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Requests both storage permissions when write access has not been granted; exceptions are
     * only printed.
     */
    public static void requestStoragePermission(final Activity activity) {
        try {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_CODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getYunPanInfo(YunPan yunPan) {
        if (yunPan != null) {
            LogUtils.debug("YunPan" + yunPan.getUsed() + ";;;" + yunPan.getSize());
            // The label treats the values as bytes and truncates to whole MB; 157286400 used shows
            // as 150MB.
            int used = (int) (yunPan.getUsed() / 1024 / 1024);
            int size = (int) (yunPan.getSize() / 1024 / 1024);
            // Free space stays in bytes for the comparison in the upload handler.
            freeSpace = yunPan.getSize() - yunPan.getUsed();
            tv_space.setText("空间：" + used + "MB/" + size + "MB");
        }
    }

    /**
     * Posts the second header, then queries MediaStore for paths ending in .apk and parses each
     * one on the calling background thread.
     */
    private ArrayList<UploadApkInfo> loadNotInstalledApks() {
        UploadApkInfo installInfo = new UploadApkInfo();
        installInfo.setType(2);
        installInfo.setName("未安装");
        runOnUiThread(() -> allApks.add(installInfo));
        Cursor cursor = getContentResolver()
                .query(MediaStore.Files.getContentUri("external"), new String[]{
                                MediaStore.Files.FileColumns.DATA, BaseColumns._ID},
                        MediaStore.Files.FileColumns.DATA + " LIKE '%.apk' ", null, null);
        if (cursor.moveToFirst()) {
            int pathColumnIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
            do {
                // Stops the loop once onDestroy has run.
                if (destroyed) break;
                String uri = cursor.getString(pathColumnIndex);
                UploadApkInfo info = parseApkFile(uri);
                // Files whose package is installed are skipped; each remaining row triggers a full
                // list refresh when added.
                if (info != null && !installedPackageNames.contains(info.getPackageName())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            allApks.add(info);
                            if (allApks.size() > 0) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });

                }
            } while (cursor.moveToNext());
        }

        // Closed only after the loop ends, including when it stops early for a destroyed activity.
        cursor.close();
        return allApks;
    }
}
