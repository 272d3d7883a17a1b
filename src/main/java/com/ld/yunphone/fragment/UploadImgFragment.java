/*
 * Lists the phone's pictures in a three-column grid and lets the user tick up to five of them.
 * Upload then takes one of two paths chosen by the order id in the arguments: with an order, the
 * ticked pictures go to DDYFactory.pushFiles and the result is shown as a toast; without one, the
 * presenter fetches the drive and onYunPanLoaded checks the free space before opening the transfer
 * list with the ticked pictures and closing the page. The selected list is shared by toggle, the
 * upload button and the space check.
 */
package com.ld.yunphone.fragment;

import android.Manifest;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.ld.cloud.sdk.drive.activity.TransmissionActivity;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.bean.YunPan;
import com.ld.projectcore.utils.ToastUtils;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.yunphone.R;
import com.ld.yunphone.adapter.UploadImgAdapter;
import com.ld.yunphone.bean.UploadFileInfo;
import com.ld.yunphone.bean.UploadFileType;
import com.ld.yunphone.bean.YunFile;
import com.ld.yunphone.contract.UploadContract;
import com.ld.yunphone.presenter.UploadPresenter;
import com.ld.yunphone.service.DDYFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片: the phone's pictures to upload (the picture tab of YunUploadFragment, or the DDY phone
 * screen's 图片列表). Ticked pictures go onto the DDY phone of the order the page was opened for
 * (DDYFactory, into its picture folder), or else to the drive's transfer list, as the file tab's do.
 * Written from its binding (UploadImgFragment_ViewBinding) and its callers.
 */
public class UploadImgFragment extends BaseFragment implements UploadContract.UploadView {

    RecyclerView rcyImg;
    TextView tvUploadImg;
    LinearLayout lineBottom;

    /**
     * Pictures in the order they were ticked; toggle keeps it in step with each item's check flag
     * and never lets it exceed maxUploadCount.
     */
    private final List<UploadFileInfo> selected = new ArrayList<>();
    private final int maxUploadCount = 5;
    private UploadImgAdapter adapter;
    private UploadPresenter presenter;
    /**
     * Stays 0 unless the page was built with newInstanceWithOrder; 0 sends uploads to the drive
     * path.
     */
    private long orderId;

    public static UploadImgFragment newInstance() {
        return new UploadImgFragment();
    }

    /**
     * Stores the phone's details as arguments, but configViews reads only the order id, so a page
     * built here uploads to the drive.
     */
    public static UploadImgFragment newInstanceWithPhone(String phoneId, String ip, String accessPort, int cardType) {
        Bundle bundle = new Bundle();
        bundle.putString("phoneId", phoneId);
        bundle.putString("ip", ip);
        bundle.putString("accessPort", accessPort);
        bundle.putInt("cardType", cardType);
        UploadImgFragment fragment = new UploadImgFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only the order id is read back in configViews; the device id and card type are not used by
     * this page.
     */
    public static UploadImgFragment newInstanceWithOrder(long orderId, int deviceId, int cardType) {
        Bundle bundle = new Bundle();
        bundle.putLong("yun_phone_order_id", orderId);
        bundle.putInt("yun_phone_device_id", deviceId);
        bundle.putInt("cardType", cardType);
        UploadImgFragment fragment = new UploadImgFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.frag_upload_img;
    }

    @Override
    public RxPresenter bindRxPresenter() {
        // Attaching this page to the presenter is how the drive lookup started by upload comes
        // back through onYunPanLoaded.
        presenter = new UploadPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void configViews() {
        if (getArguments() != null) {
            orderId = getArguments().getLong("yun_phone_order_id", 0);
        }
        rcyImg.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new UploadImgAdapter();
        rcyImg.setAdapter(adapter);
        // A click toggles the picture at that position in the adapter's data.
        adapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener) (baseAdapter, view, position) -> toggle(adapter.getData().get(position), position));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pictures load only while the list is empty and both storage permissions are granted, so
        // coming back to the page keeps the current list and its ticks.
        if (adapter.getData().isEmpty() && hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            adapter.setNewData(loadPictures());
        }
    }

    /** The phone's pictures, newest first. */
    private List<UploadFileInfo> loadPictures() {
        List<UploadFileInfo> list = new ArrayList<>();
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DISPLAY_NAME};
        // The cursor closes on leaving the block; a null cursor gives an empty list. Indexes 0, 1
        // and 2 follow the order of columns: path, size, name.
        try (Cursor cursor = baseActivity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                UploadFileInfo info = new UploadFileInfo(cursor.getString(0), cursor.getLong(1),
                        ConvertUtils.byte2FitMemorySize(cursor.getLong(1)), cursor.getString(2), UploadFileType.PICTURE);
                info.setName(cursor.getString(2));
                list.add(info);
            }
        }
        return list;
    }

    /**
     * Example: with five pictures ticked, a sixth tap only shows the limit toast and changes
     * nothing; unticking always works. After a change, two ticked pictures show as "(2项,共"
     * followed by their total size and ")", and the bottom bar hides when none are left.
     */
    private void toggle(UploadFileInfo info, int position) {
        if (info.isCheck()) {
            info.setCheck(false);
            selected.remove(info);
        } else if (selected.size() >= maxUploadCount) {
            ToastUtils.showToast("一次最多只能上传" + maxUploadCount + "张图片哦！");
            return;
        } else {
            info.setCheck(true);
            selected.add(info);
        }
        adapter.notifyItemChanged(position);
        long total = 0;
        for (UploadFileInfo file : selected) {
            total += file.getSize();
        }
        tvUploadImg.setText(selected.isEmpty() ? "" : "(" + selected.size() + "项," + "共" + ConvertUtils.byte2FitMemorySize(total) + ")");
        lineBottom.setVisibility(selected.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void onViewClicked() {
        if (selected.isEmpty()) {
            ToastUtils.showToast("请至少选择一张图片上传！");
        } else if (orderId != 0) {
            List<YunFile> files = new ArrayList<>();
            for (UploadFileInfo info : selected) {
                files.add(new YunFile(info.getPath(), info.getFileName(), info.getSize()));
            }
            showProgressDialogView("上传中...");
            // The second argument is passed as 0; the callback's error is null on success. The
            // disposable is kept with the page so it is dropped along with it.
            addDisposable(DDYFactory.getInstance().pushFiles(orderId, 0, files, error -> {
                hideProgressDialogView();
                ToastUtils.showToast(error == null ? "上传成功" : "上传失败:" + error.getMessage());
            }));
        } else {
            // No order: the presenter fetches the drive, and the answer arrives through
            // onYunPanLoaded.
            presenter.upload();
        }
    }

    @Override
    public void onYunPanLoaded(YunPan yunPan) {
        if (yunPan == null) {
            ToastUtils.showToast("获取网盘存储空间失败");
            return;
        }
        long total = 0;
        for (UploadFileInfo file : selected) {
            total += file.getSize();
        }
        // Free space is size minus used. Example: a 10 GB drive with 9.5 GB used leaves 0.5 GB, so
        // 600 MB of ticked pictures stops here with a toast naming what is left.
        if (total > yunPan.getSize() - yunPan.getUsed()) {
            ToastUtils.showToast("上传空间不足，只剩下" + ConvertUtils.byte2FitMemorySize(yunPan.getSize() - yunPan.getUsed()));
            return;
        }
        // The transfer list gets a copy of the selected list, and the page then finishes.
        TransmissionActivity.Companion.start(getBaseActivity(), new ArrayList<>(selected));
        finishActivity();
    }

    /**
     * The picture list is loaded in onResume, not through these presenter callbacks.
     */
    @Override
    public void onFilesLoaded(List<UploadFileInfo> fileInfoList) {
    }

    @Override
    public void onFilesUpdated(List<UploadFileInfo> fileInfoList) {
    }

    @Override
    public void onFilesCleared(List<UploadFileInfo> fileInfoList) {
    }
}
