/*
 * Decides whether to fetch and install a Tinker hot patch, and loads patched native libraries at
 * startup. fetchTinkerConfig requests the patch config, and applyTinkerUpdates narrows it to one
 * entry matching this base build, the device SDK and the user, then installs a file already on
 * disk or downloads it and installs on completion. installPatch saves whether the patch carries
 * native libraries, and initialize reads that on a later start to load them before the cloud SDK
 * starts. The shared fields patchPath, installNativeSo and downloadStarted carry state between
 * these steps.
 */
package com.ld.projectcore.helper;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.DeviceUtils;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.bean.TinkerBean;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.net.ApiClientManager;
import com.ld.projectcore.utils.AppInitializer;
import com.ld.projectcore.utils.FileUtils2;
import com.ld.projectcore.utils.LogUtils;
import com.ld.projectcore.utils.SpUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.tencent.tinker.lib.library.TinkerLoadLibrary;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

import java.io.File;
import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TinkerHelper {

    private static TinkerHelper instance;
    private boolean installNativeSo = false;
    private String tag = "TinkerHelper";
    /**
     * Preference key holding whether the last installed patch carried native libraries; read by
     * initialize on the next start.
     */
    private String soVersionKey = "key_tinker_install_so_version2";
    /**
     * Target file for both the download and the install; set only by applyTinkerUpdates and read
     * by installPatch.
     */
    private String patchPath;

    public static synchronized TinkerHelper getInstance() {
        if (instance == null) {
            instance = new TinkerHelper();
        }
        return instance;
    }

    /**
     * Does nothing until applyTinkerUpdates has set patchPath.
     */
    private void installPatch() {
        if (!TextUtils.isEmpty(patchPath)) {
            //记录补丁安装和so安装情况
            saveSoInstalled(installNativeSo);
            LogUtils.log(tag, "安装补丁");
            TinkerInstaller.onReceiveUpgradePatch(BaseApplication.getsInstance(), patchPath);
        }
    }

    //是否安装native补丁
    private void saveSoInstalled(boolean installNativeSo) {
        SpUtil.putBoolean(BaseApplication.getsInstance(), soVersionKey, installNativeSo);
    }

    //是够安装过so补丁
    private boolean isSoInstalled() {
        // False when nothing was saved, so a fresh install skips native library loading.
        return SpUtil.getBoolean4(BaseApplication.getsInstance(), soVersionKey, false);
    }

    /**
     * Uses only the first reported ABI: arm64-v8a stays arm64-v8a, and any other value, such as
     * x86, maps to armeabi-v7a; then registers that ABI's patched libraries and loads cloudsdk. A
     * null or empty ABI list or a blank first ABI skips both steps.
     */
    private void loadNativeLibs(Application application) {
        String[] abis = DeviceUtils.getABIs();
        if (abis != null && abis.length > 0) {
            String abi = abis[0];
            if (!TextUtils.isEmpty(abi)) {
                String VALUE_NATIVELIBRARY_ABI = null;
                if (!"arm64-v8a".equals(abi)) {
                    VALUE_NATIVELIBRARY_ABI = "armeabi-v7a";
                } else {
                    VALUE_NATIVELIBRARY_ABI = "arm64-v8a";
                }
                TinkerLoadLibrary.installNavitveLibraryABI(application, VALUE_NATIVELIBRARY_ABI);
                System.loadLibrary("cloudsdk");
            }

        }
    }

    /**
     * Native libraries are loaded before initLDCloudSdk, and only when the saved flag says the
     * patch carried them.
     */
    public void initialize(Application application) {
        if (isSoInstalled()) {
            loadNativeLibs(application);
        }
        AppInitializer.initLDCloudSdk(application);
    }

    /**
     * Set once a patch is chosen for install or download and never cleared, so this instance
     * starts at most one.
     */
    private boolean downloadStarted = false;

    /**
     * Asynchronous request; a null body is ignored and a failure is only logged, leaving patch
     * state untouched.
     */
    public void fetchTinkerConfig(Context context) {
        ApiClientManager.getInstance()
                .createService("app_update")
                .getTinkerConfig()
                .enqueue(new Callback<TinkerBean>() {
                    @Override
                    public void onResponse(Call<TinkerBean> call, Response<TinkerBean> response) {
                        LogUtils.log(tag, "tinker config获取成功:");
                        TinkerBean body = response.body();
                        if (body != null){
                            applyTinkerUpdates(context, body);
                        }
                    }

                    @Override
                    public void onFailure(Call<TinkerBean> call, Throwable t) {
                        LogUtils.log(tag, "tinker config获取失败" + t.getMessage());
                    }
                });
    }

    private void applyTinkerUpdates(Context context, TinkerBean response) {
        // Any exception in the walk, including a null patch_data list, is caught below and ends
        // the whole pass.
        try {
            //遍历版本
            List<TinkerBean.TinkerUpdateBean> tinker_update = response.tinker_update;
            if (tinker_update != null && tinker_update.size() > 0) {
                // Fixed base id; only config entries whose tinker_id equals it are considered.
                String tinkerId = "base-4.4.2";
                LogUtils.log(tag,"tinkerId:"+tinkerId);
                for (TinkerBean.TinkerUpdateBean tinkerUpdateBean : tinker_update) {
                    LogUtils.log(tag,"releaseTinkerId:"+tinkerUpdateBean.tinker_id);
                    // After the base id matches, the device needs min_update_sdk_version <=
                    // SDK_INT <= max_update_sdk_version, both inclusive: with 21 and 30, SDK 30
                    // passes and 31 does not.
                    if (tinkerId.equals(tinkerUpdateBean.tinker_id)) {
                        //检查当前系统是否是可以安装tinker
                        if (Build.VERSION.SDK_INT >= tinkerUpdateBean.min_update_sdk_version && Build.VERSION.SDK_INT <= tinkerUpdateBean.max_update_sdk_version) {
                            //遍历补丁版本
                            List<TinkerBean.PatchVersionBean> patch_vsersion = tinkerUpdateBean.patch_vsersion;
                            if (patch_vsersion != null && patch_vsersion.size() > 0) {
                                for (TinkerBean.PatchVersionBean patchVersionBean : patch_vsersion) {
                                    //遍历渠道
                                    List<TinkerBean.PatchDataBean> dataBeans = patchVersionBean.patch_data;
                                    for (TinkerBean.PatchDataBean patchDataBean : dataBeans) {
                                        // An entry applies only when its flavor is exactly "whole"
                                        // and its uid is empty or equals the current user id.
                                        if (patchDataBean != null && "whole".equals(patchDataBean.flavor) && (TextUtils.isEmpty(patchDataBean.uid) || patchDataBean.uid.equals(UserSession.getInstance().getUserId()))) {
                                                if (patchDataBean.is_install_patch) {
                                                    Tinker tinker = Tinker.with(context);
                                                    String version = null;
                                                    // Reads patchVersion only from a loaded patch; with
                                                    // none loaded, version stays null and any config
                                                    // version counts as new.
                                                    if (tinker.isTinkerLoaded()) {
                                                        version = tinker.getTinkerLoadResultIfPresent().getPackageConfigByName("patchVersion");
                                                    }
                                                LogUtils.log(tag, "tinker已经安装:" + version);
                                                    if (version == null || !version.equals(patchVersionBean.version)) {
                                                        // Example: with root string R, tinker_id base-4.4.2,
                                                        // version 3 and file_name p.apk, the candidate is R
                                                        // + "tinkerPatch" followed by /base-4.4.2/3/p.apk.
                                                        String patchBaseDir = FileUtils2.getRootDir(context, null) + "tinkerPatch";
                                                        String rootDir = patchBaseDir + File.separator + tinkerUpdateBean.tinker_id + File.separator + patchVersionBean.version;
                                                        String candidatePath = rootDir + File.separator + patchVersionBean.file_name;
                                                        // Rejects names that resolve outside the patch
                                                        // directory, such as a file_name of ../../x;
                                                        // continue moves on to the next patch_data entry.
                                                        if (!isInsideDir(patchBaseDir, candidatePath)) {
                                                            LogUtils.log(tag, "invalid patch path:" + candidatePath);
                                                            continue;
                                                        }
                                                        installNativeSo = patchDataBean.install_native_so;
                                                        patchPath = candidatePath;
                                                    LogUtils.log(tag, "rootDir:" + patchPath);
                                                        // Once any patch has been started in this process,
                                                        // later matches return here instead of starting a
                                                        // second download or install.
                                                        if (downloadStarted) {
                                                            LogUtils.log(tag, "tinker当前已安装");
                                                            return;
                                                        }
                                                        downloadStarted = true;
                                                        // An existing file is installed at once; otherwise
                                                        // it is downloaded to patchPath and
                                                        // downloadListener.completed installs it.
                                                        if (com.blankj.utilcode.util.FileUtils.isFileExists(patchPath)) {
                                                            //安装
                                                            installPatch();
                                                        } else {
                                                        LogUtils.log(tag, "线程名称:" + Thread.currentThread().getName());
                                                            //下载
                                                            String patch_url = patchDataBean.patch_url;
                                                            FileDownloader.getImpl().create(patch_url).setPath(patchPath).setListener(downloadListener).start();
                                                        }
                                                    } else {
                                                    LogUtils.log(tag, "tinker已经安装");
                                                    }
                                                } else {
                                                    //移除补丁包
                                                    TinkerInstaller.cleanPatch(context);
                                                    // Reset together with cleanPatch so initialize on
                                                    // the next start does not load patched native
                                                    // libraries.
                                                    saveSoInstalled(false);
                                                }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Resolves both paths canonically, removing .. segments, then requires the target to start
     * with the base plus a separator, so a sibling such as tinkerPatchX/f does not count as inside
     * tinkerPatch. An IOException during resolution counts as outside.
     */
    private static boolean isInsideDir(String baseDir, String path) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Only completed acts; pending, progress, paused, error and warn do nothing, and
     * downloadStarted stays set, so no new download starts in this process after a failure.
     */
    private final FileDownloadListener downloadListener = new FileDownloadListener() {
        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            LogUtils.log(tag, "completed");
            //安装
            installPatch();
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {

        }

        @Override
        protected void warn(BaseDownloadTask task) {

        }
    };



}
