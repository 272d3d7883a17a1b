/*
 * Lets the user browse external storage, tick at most five files and start uploading them to the
 * cloud disk. FileHelper builds each folder listing, and FileListAdapter shows it. Tapping a
 * folder row replaces the list with that folder's contents. Tapping a file row toggles it in the
 * static selectedFiles map, which both the checkboxes and the bottom size summary read. The
 * listing loads once, either in onResume when permission is already held or on RxBus event 33 from
 * YunUploadFragment. onYunPanLoaded checks the quota, tags the files on an IO thread and opens
 * TransmissionActivity with them.
 */
package com.ld.yunphone.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.ld.cloud.sdk.base.clouddisk.CloudDiskConstants;
import com.ld.cloud.sdk.drive.service.UploadFactory;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.bean.LdCallBackBean;
import com.ld.projectcore.bean.YunPan;
import com.ld.projectcore.event.RxBus;
import com.ld.projectcore.utils.JsonUtils;
import com.ld.projectcore.utils.LogUtils;
import com.ld.projectcore.utils.ToastUtils;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.sdk_api.LdCloudSdkApi;
import com.ld.yunphone.R;
import com.ld.yunphone.R2;
import com.ld.cloud.sdk.drive.activity.TransmissionActivity;
import com.ld.yunphone.bean.UploadFileInfo;
import com.ld.yunphone.bean.UploadFileType;
import com.ld.yunphone.contract.UploadContract;
import com.ld.yunphone.presenter.UploadPresenter;
import com.ld.yunphone.utils.AppIconSaver;
import com.ld.yunphone.utils.FileHelper;
import com.ld.yunphone.utils.VersionHelper;
import com.ruffian.library.widget.RTextView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YunFileFragment extends BaseFragment implements UploadContract.UploadView {

    @BindView(R2.id.path)
    RTextView path;
    @BindView(R2.id.rcy_file)
    RecyclerView rcyFile;
    @BindView(R2.id.tv_upload_file)
    TextView tvUploadFile;
    @BindView(R2.id.line_bottom)
    LinearLayout lineBottom;

    private FileListAdapter adapter;

    /**
     * Static, so every instance of this fragment and the static FileListAdapter share one
     * selection. Keys are file paths, so the same file cannot be selected twice. configViews and
     * onDestroy clear it, so each screen starts empty.
     */
    private static HashMap<String, UploadFileInfo> selectedFiles = new HashMap<>();
    /**
     * The folder whose contents are on screen; it changes when a folder row is tapped.
     */
    private String currentPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    UploadPresenter presenter;
    private FileHelper fileHelper;

    private long orderId = 0;

    public static YunFileFragment newInstance() {
        return new YunFileFragment();
    }

    /**
     * Bundles arguments for an order-bound phone; configViews reads the order id and card type
     * back from them.
     */
    public static YunFileFragment newInstanceByOrder(long orderId, int deviceId, int cardType) {
        Bundle bundle = new Bundle();
        bundle.putLong("yun_phone_order_id", orderId);
        bundle.putInt("yun_phone_device_id", deviceId);
        bundle.putInt("cardType", cardType);
        YunFileFragment fragment = new YunFileFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private int cardType;
    private String ip;
    private String phoneId;
    private String accessPort;

    /**
     * Bundles arguments for a phone addressed by id, IP and port. This is the only factory that
     * sets phoneId, and subscribeEvents needs it to listen for transfer results.
     */
    public static YunFileFragment newInstanceByIp(String phoneId, String ip, String accessPort, int cardType) {
        Bundle bundle = new Bundle();
        bundle.putString("phoneId", phoneId);
        bundle.putString("ip", ip);
        bundle.putString("accessPort", accessPort);
        bundle.putInt("cardType", cardType);
        YunFileFragment fragment = new YunFileFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.frag_yun_file;
    }

    @Override
    public void configViews() {
        // Drops any selection left in the static map by an earlier instance before the list is
        // built.
        selectedFiles.clear();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The value 5 equals the field's default, so the limit is the same with or without
            // arguments.
            maxUploadCount = 5;
            orderId = bundle.getLong("yun_phone_order_id", 0);
            cardType = bundle.getInt("cardType", 0);
            ip = bundle.getString("ip");
            accessPort = bundle.getString("accessPort");
            phoneId = bundle.getString("phoneId");
        }
        rcyFile.setLayoutManager(new LinearLayoutManager(baseActivity));
        adapter = new FileListAdapter();
        rcyFile.setAdapter(adapter);

        adapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener) (baseAdapter, view, position) -> onItemClick(baseAdapter, view, position));
        // Runs after the adapter is attached, because the storage event handler fills that
        // adapter.
        initStorage();
        subscribeEvents();
    }

    /**
     * Ignores positions past the end of the current data. A file row toggles its selection. A
     * directory row swaps in that directory's listing and becomes currentPath.
     */
    private void onItemClick(BaseRecyclerAdapter baseAdapter, View view, int position) {
        List<UploadFileInfo> list = adapter.getData();
        if (list != null && list.size() > position) {
            UploadFileInfo info = list.get(position);
            if (!info.isDirectory()) {
                //选中或者取消选中
                toggleCheck(position, info);
            } else {
                {
                    if (info.getFileName().equals("...")) {
                        fileHelper.listFiles(new File(currentPath));
                    }
                    path.setText(currentPath);
                    // The listing is read from the tapped row's path, and currentPath follows it
                    // so the header names the folder now shown.
                    List<UploadFileInfo> files = fileHelper.listFiles(new File(info.getPath()));
                    currentPath = info.getPath();
                    path.setText(currentPath);
                    adapter.setNewData(files);
                }
            }
        }
    }

    /**
     * Adds or removes the file under its path, then recomputes the count and total size over the
     * whole map. A new file is refused once the map holds maxUploadCount entries: with the limit
     * at 5 and five files ticked, 5 > 4, so the sixth stays unchecked and a toast states the
     * limit. Unticking is never refused.
     */
    private void toggleCheck(int position, UploadFileInfo info) {

        if (!selectedFiles.containsKey(info.getPath())) {
            if (selectedFiles.size() > maxUploadCount - 1) {
                info.setCheck(false);
                ToastUtils.showToast("一次最多只能上传" + maxUploadCount + "个文件哦！");
            } else {
                info.setCheck(true);
                selectedFiles.put(info.getPath(), info);
            }
        } else {
            info.setCheck(false);
            selectedFiles.remove(info.getPath());
        }
        // Redraws only the tapped row; convert reads its tick state back from selectedFiles.
        adapter.notifyItemChanged(position);
        long fileTotalSize = 0;//选中文件的总大小
        int fileCount = selectedFiles.size();
        for (Map.Entry<String, UploadFileInfo> entry : selectedFiles.entrySet()) {
            UploadFileInfo uploadFileInfo = entry.getValue();
            fileTotalSize += uploadFileInfo.getSize();
        }
        // For example, files of 1 MB and 512 KB give a count of 2 and a fitted total of about 1.5
        // MB. With nothing selected, the text is emptied and the bottom bar is hidden.
        if (fileCount > 0) {
            tvUploadFile.setText("(" + fileCount + "项," + "共" + ConvertUtils.byte2FitMemorySize(fileTotalSize) + ")");
            lineBottom.setVisibility(View.VISIBLE);
        } else {
            tvUploadFile.setText("");
            lineBottom.setVisibility(View.GONE);

        }
    }

    /**
     * Receives the cloud disk quota for the pending upload. A null quota stops the upload with a
     * toast.
     */
    @Override
    public void onYunPanLoaded(YunPan yunPan) {
        if (yunPan != null) {
            //判断空间是否够用
            long fileTotalSize = 0;
            ArrayList<UploadFileInfo> fileList = getSelectedFiles();
            for (UploadFileInfo uploadFileInfo : fileList) {
                if (uploadFileInfo != null) {
                    fileTotalSize += uploadFileInfo.getSize();
                }
            }
            // Remaining space is total minus used. With 10 GB total and 8 GB used, 2 GB remains,
            // so a 3 GB selection is refused before any file is prepared.
            long yunRemainSpace = yunPan.getSize() - yunPan.getUsed();//获取网盘剩余空间
            if (fileTotalSize > yunRemainSpace) {
                ToastUtils.showToast("上传空间不足，只剩下" + ConvertUtils.byte2FitMemorySize(yunRemainSpace));
                return;
            }
            showProgressDialogCancelable("正在加载...", true);
            // Preparation parses APKs and writes icon files, so it runs on the IO scheduler.
            // Results arrive on the main thread because startTransmission closes a dialog and
            // starts an activity. addDisposable registers the subscription.
            addDisposable(Observable.<ArrayList<UploadFileInfo>>create(emitter -> prepareUploadFiles(fileList, emitter)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe(fileInfoList -> startTransmission(fileList, fileInfoList), e -> onLoadError(e)));
        } else {
            ToastUtils.showToast("获取网盘存储空间失败");
        }
    }

    /**
     * Tags each selected file in place by its extension. Extensions in CloudDiskConstants' image
     * set become PICTURE. An apk whose package info can be read becomes APK, gets its package name
     * and version, and has its icon saved as appIcon_<package>.png in an appIcon folder on
     * external storage. Files with no extension, or an APK that cannot be read, keep their type.
     * The same list is then emitted once.
     */
    private static void prepareUploadFiles(ArrayList<UploadFileInfo> fileList, ObservableEmitter<ArrayList<UploadFileInfo>> emitter) throws Exception {
        for (UploadFileInfo uploadFileInfo : fileList) {
            if (uploadFileInfo != null) {
                final String fileExtension = com.blankj.utilcode.util.FileUtils.getFileExtension(uploadFileInfo.getPath());
                if (!TextUtils.isEmpty(fileExtension)) {
                    if (CloudDiskConstants.INSTANCE.getIMAGE_EXTENSIONS().contains(fileExtension)) {
                        uploadFileInfo.setUploadFileType(UploadFileType.PICTURE);
                    }

                    // equals is case-sensitive, so only a lowercase apk extension takes this
                    // branch.
                    if (fileExtension.equals("apk")) {
                        AppUtils.AppInfo apkInfo = AppUtils.getApkInfo(uploadFileInfo.getPath());
                        if (apkInfo != null) {//获取包名，得到apk的图标和版本号，并保存
                            String appIconPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "appIcon";
                            String iconImagePath = appIconPath + File.separator + "appIcon" + "_" + apkInfo.getPackageName() + ".png";
                            AppIconSaver.save(uploadFileInfo, apkInfo.getIcon(), iconImagePath);
                            uploadFileInfo.setUploadFileType(UploadFileType.APK);
                            uploadFileInfo.setPackageName(apkInfo.getPackageName());
                            uploadFileInfo.setVersion(VersionHelper.INSTANCE.getVersion(apkInfo));//得到版本号
                        }
                    }
                }
            }
        }
        emitter.onNext(fileList);
    }


    /**
     * Passes the tagged list to TransmissionActivity under key_transmission, then finishes the
     * host activity so the transfer list takes over the upload. Both arguments hold the same list
     * object, because prepareUploadFiles emits the list it was given.
     */
    private void startTransmission(ArrayList<UploadFileInfo> fileInfo, ArrayList<UploadFileInfo> fileList) throws Exception {
        hideProgressDialogView();
        Intent intent = new Intent(getBaseActivity(), TransmissionActivity.class);
        intent.putParcelableArrayListExtra("key_transmission", fileInfo);
        startActivity(intent);
        //上传工作交给传输列表处理，finish掉该界面
        getBaseActivity().finish();
    }

    /**
     * Undoes the loading state and tells the user that preparing the files failed.
     */
    private void onLoadError(Throwable throwable) throws Exception {
        // Closes the loading dialog opened in onYunPanLoaded so the screen can be used again.
        hideProgressDialogView();
        LogUtils.log("prepareUploadFiles failed: " + throwable);
        ToastUtils.showToast("文件准备失败，请重试");
    }

    @Override
    public void onFilesLoaded(List<UploadFileInfo> fileInfoList) {
    }

    @Override
    public void onFilesUpdated(List<UploadFileInfo> fileInfoList) {

    }


    @Override
    public void onFilesCleared(List<UploadFileInfo> fileInfoList) {

    }

    /**
     * Shared by onResume and the event 33 handler, so the root listing loads at most once per
     * instance.
     */
    boolean storageLoaded = false;

    private void initStorage() {
        // YunUploadFragment posts code 33 when storage permission is first granted. The handler
        // loads the listing unless onResume has already done so.
        addDisposable(RxBus.builder(33).onNext(o -> onStorageEvent(o)).create());
    }

    private void onStorageEvent(Object o) throws Exception {
        //获取存储设备信息
        if (!storageLoaded) {
            storageLoaded = true;
            loadLocalFiles();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        //检查存储的权限
        boolean granted = hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (granted && !storageLoaded) {
            storageLoaded = true;
            loadLocalFiles();
        }
    }

    /**
     * Starts the browser at the external storage root. fileHelper is created before the mount
     * check, so it exists even when storage is not mounted; in that case the list stays empty and
     * the header is unchanged.
     */
    private void loadLocalFiles() {
        fileHelper = new FileHelper();
        String state = Environment.getExternalStorageState();
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        File rootFile = Environment.getExternalStorageDirectory();
        path.setText(rootFile.getAbsolutePath());
        List<UploadFileInfo> files = fileHelper.listFiles(rootFile);
        adapter.setNewData(files);
    }

    /**
     * The most files allowed in one upload, enforced in toggleCheck.
     */
    private int maxUploadCount = 5;

    /**
     * Copies the map's values into a new list, so callers can pass it on without holding the map.
     * The order follows the HashMap, not the order in which files were ticked.
     */
    public ArrayList<UploadFileInfo> getSelectedFiles() {
        ArrayList<UploadFileInfo> list = new ArrayList<>();
        Collection<UploadFileInfo> collection = selectedFiles.values();
        for (UploadFileInfo info : collection) {
            list.add(info);
        }
        return list;
    }

    @Override
    public RxPresenter bindRxPresenter() {
        presenter = new UploadPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @OnClick(R2.id.btn_upload_file)
    public void onViewClicked() {
        // An empty selection stops here with a toast; otherwise the presenter is asked to upload.
        if (selectedFiles.size() == 0) {
            ToastUtils.showToast("请至少选择一个文件上传！");
            return;
        }
        if (getSelectedFiles().size() > 0) {
            presenter.upload();
        } else {
            ToastUtils.showToast("请选择上传的文件");
        }
    }

    private void subscribeEvents() {
        // Only instances created with a phoneId, which newInstanceByIp alone provides, listen for
        // transfer replies.
        if (TextUtils.isEmpty(phoneId)) return;
        addDisposable(RxBus.builder(63).onNext(o -> onTransferResult(o)).create());
    }

    /**
     * Handles only LdCallBackBean replies named TransferFileKeyName. Each one is logged. For a
     * non-zero Code, the decoded ResData is shown in a toast, which runOnUiThread posts to the
     * main thread whatever thread delivered the event.
     */
    private void onTransferResult(Object o) throws Exception {
        if (o instanceof LdCallBackBean) {
            LdCallBackBean callBackBean = (LdCallBackBean) o;
            //判断接口返回的数据
            if (callBackBean.ReqName != null) {
                if (callBackBean.ReqName.equals(LdCloudSdkApi.TransferFileKeyName)) {
                    //文件传输回复
                    final String resData = JsonUtils.INSTANCE.decodeUtf8(callBackBean.ResData);
                    final String url = callBackBean.url;
                    LogUtils.log("OnTransferFileResult: " + callBackBean.ip + ":" + callBackBean.port + " Url:" + url + " Code:" + callBackBean.Code + " Msg:" + resData);
                    if (callBackBean.Code != 0) {
                        //在主线程弹出提示
                        baseActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast("上传失败:" + resData);
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Clearing the static map here stops a later instance from inheriting this selection.
        if (selectedFiles != null) {
            selectedFiles.clear();
        }
        // Calls cancelCheck on the shared UploadFactory instance as the screen is destroyed.
        UploadFactory.getInstance().cancelCheck();
        super.onDestroy();
    }

    /**
     * Static, so the adapter holds no reference to the fragment and reaches the selection through
     * the static map. Directory rows get a folder icon and no checkbox. File rows get a file icon
     * and a checkbox whose state is recomputed from selectedFiles on every bind, so a recycled row
     * never keeps an old tick.
     */
    private static class FileListAdapter extends BaseRecyclerAdapter<UploadFileInfo, BaseViewHolder2> {
        public FileListAdapter() {
            super(R.layout.item_yun_file);
        }

        @Override
        protected void convert(BaseViewHolder2 helper, UploadFileInfo uploadFileInfo) {
            ImageView ivCover = (ImageView) helper.getView(R.id.file_icon);
            CheckBox checkBox = (CheckBox) helper.getView(R.id.cb_button);
            if (uploadFileInfo != null) {
                if (uploadFileInfo.isDirectory()) {
                    checkBox.setVisibility(View.GONE);
                    ivCover.setImageResource(R.drawable.ic_yun_files);
                } else {
                    ivCover.setImageResource(R.drawable.ic_yun_file);
                    checkBox.setVisibility(View.VISIBLE);
                    if (selectedFiles.containsKey(uploadFileInfo.getPath())) {
                        helper.setChecked(R.id.cb_button, true);
                    } else {
                        helper.setChecked(R.id.cb_button, false);
                    }
                }
                helper.setText(R.id.fileName, uploadFileInfo.getFileName());

            }
        }
    }

}
