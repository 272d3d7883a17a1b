/*
 * onCreateDialog builds the dialog only once and caches it. It captures the calling activity's
 * screen, blurs it into the window background, finds the views, then creates the presenter and
 * asks it for a preview in the constructor's mode, but only when an account is logged in. Frames
 * arrive by two paths: the presenter calls showPreview, and the SDK calls OnPreViewResult from its
 * own thread. Both paths end in setPreviewImage, which decodes the bytes, turns landscape frames
 * upright and hands the result to ImageLoader. showDeviceInfo fills in the name, id and remaining
 * time, and swaps in a status image. onDestroy removes this object from the SDK's callbacks.
 */
package com.ld.yunphone.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.jaeger.library.StatusBarUtil;
import com.ld.projectcore.base.view.BaseActivity;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.img.ImageLoader;
import com.ld.projectcore.utils.TimeUtils;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk_api.LdCloudSdkApi;
import com.ld.yunphone.R;
import com.ld.yunphone.contract.PreviewContract;
import com.ld.yunphone.presenter.PreviewPresenter;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;

import razerdp.blur.BlurHelper;
import razerdp.blur.FastBlur;

import java.io.ByteArrayOutputStream;
import java.util.Objects;

/**
 * Full-screen device preview over a blurred capture of the calling activity, fed with the captures
 * its presenter asks for and with frames from the cloud SDK callback.
 */
public class PreViewDialog extends DialogFragment implements LdCloudSdkApi.BSCallBack, PreviewContract.View {

    /**
     * Returned as-is on later onCreateDialog calls, so the blur capture and presenter setup run
     * once per instance; initViews relies on it already being set.
     */
    private Dialog dialog;
    private PreviewPresenter presenter;
    private RImageView imageView;
    /**
     * The mode given to presenter.requestPreview in loadPreview.
     */
    private int mode;
    private TextView timeView, deviceIdView;
    private RTextView deviceNameView;
    private PhoneRsp.RecordsBean device;
    /**
     * Used for the screen capture, resources, image loading, the UI-thread hop and the finishing
     * check.
     */
    private Activity activity;

    public PreViewDialog(Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (dialog != null) {
            return dialog;
        }
        StatusBarUtil.setDarkMode(activity);
        // getActivity is null when the fragment is not attached; requireNonNull then throws a
        // NullPointerException at once.
        dialog = new Dialog(Objects.requireNonNull(getActivity()), R.style.PreViewDialog);
        dialog.setContentView(R.layout.dialog_preview);
        dialog.setCanceledOnTouchOutside(true);

        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // 获取和混合后的图片
        Bitmap bitmap = BlurHelper.getViewBitmap(activity.getWindow().getDecorView(), true);
        // Blurs the capture with radius argument 8; the result becomes the window background
        // below, so the preview sits over a blurred copy of the screen.
        bitmap = FastBlur.doBlur(bitmap, 8, false);
        dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        dialog.getWindow().setBackgroundDrawable(new BitmapDrawable(activity.getResources(), bitmap));
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setAttributes(layoutParams);
        // Views are found before loadPreview, because a preview that arrives writes into
        // imageView.
        initViews();
        loadPreview();
        return dialog;
    }

    @Override
    public void onResume() {
        // The full-screen size is set here, on every resume, once the dialog window exists; the
        // cast works because a window's attributes are WindowManager.LayoutParams.
        ViewGroup.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes((android.view.WindowManager.LayoutParams) params);
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        View decorView = dialog.getWindow().getDecorView();
        // Applied on every start, hiding the status and navigation bars in immersive mode.
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    @Override
    public void OnPreViewResult(String target_ip, int instance_index, byte[] data) {
        // Frames that arrive while the activity is finishing, or while the dialog is not showing,
        // are dropped.
        if (activity.isFinishing()) return;
        if (dialog != null && dialog.isShowing()) {
            // The SDK calls from its own thread; the frame is shown on the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setPreviewImage(data, imageView);
                }
            });
        }
    }


    @Override
    public void showDeviceInfo(final PhoneRsp.RecordsBean device) {
        // A null device is ignored, and the earlier texts and image stay as they were.
        if (device != null) {
            this.device = device;
            // The status-to-image mapping depends on the device kind: LDYun devices show the
            // restart image for 4 and the reset image for 3, others for 5 and 7. Any other status
            // leaves the current image alone.
            if (this.device.isLDYun()) {
                if (this.device.deviceStatus == 4) {
                    ImageLoader.loadResource(activity, R.mipmap.bg_restart, imageView);
                } else if (this.device.deviceStatus == 3) {
                    ImageLoader.loadResource(activity, R.mipmap.bg_reset, imageView);
                }
            } else {
                if (this.device.deviceStatus == 5) {
                    ImageLoader.loadResource(activity, R.mipmap.bg_restart, imageView);
                } else if (this.device.deviceStatus == 7) {
                    ImageLoader.loadResource(activity, R.mipmap.bg_reset, imageView);
                }
            }
            String name = device.note;
            String titleTv = device.alias;
            // The name falls back from note to alias to "我的设备-" plus the id. For example, an empty
            // note with alias "A" gives "A"; both empty with deviceId 12 gives "我的设备-12".
            if (TextUtils.isEmpty(name)) {
                if (TextUtils.isEmpty(titleTv)) {
                    name = "我的设备-" + device.deviceId;
                } else {
                    name = titleTv;
                }
            }
            deviceNameView.setText(name);
            deviceIdView.setText("设备ID" + device.deviceId);
            timeView.setText("剩余" + TimeUtils.formatRemainingDuration(device.remainTime));
        }

    }

    public void onDeviceSelected(PhoneRsp.RecordsBean recordsBean) {

    }

    public void onResult(String packageName, String state) {

    }

    public void onStatusChanged(String type) {

    }

    public int getMode() {
        return 0;
    }

    public void onRefresh() {

    }

    public BaseActivity getBaseActivity() {
        return null;
    }

    public void showLoading() {

    }

    public void hideLoading() {

    }

    public void onRetry() {

    }

    /**
     * Builds a new presenter and attaches this dialog as its view on every call; loadPreview calls
     * it once for each dialog that is built.
     */
    public PreviewPresenter createPresenter() {
        presenter = new PreviewPresenter();
        presenter.attachView(this);
        return presenter;
    }

    public void initViews() {
        imageView = (RImageView) dialog.findViewById(R.id.img);
        deviceNameView = (RTextView) dialog.findViewById(R.id.device_name);
        deviceIdView = (TextView) dialog.findViewById(R.id.device_id);
        timeView = (TextView) dialog.findViewById(R.id.time);
    }

    public void loadPreview() {
        createPresenter();
        // When no account is logged in, no request is made, and the image changes only if SDK
        // frames arrive.
        if (AccountApiImpl.getInstance().isLogin()) {
            presenter.requestPreview(mode);
        }
    }

    public void showPreview(byte[] bytes) {
        setPreviewImage(bytes, imageView);
    }

    private void setPreviewImage(byte[] buffer, ImageView imageView) {
        // decodeByteArray returns null for bytes it cannot decode, so the check below skips such
        // frames; a null buffer would throw here.
        Bitmap bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
        if (imageView != null && bitmap != null && !bitmap.isRecycled()) {
            int width = bitmap.getWidth(), height = bitmap.getHeight();
            // landscape frames are rotated to portrait before display
            if (width > height) {
                Matrix matrix = new Matrix();
                matrix.setRotate(90);
                Bitmap bmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // The rotated bitmap is encoded back to JPEG at quality 100, because ImageLoader
                // takes bytes rather than a bitmap.
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                ImageLoader.loadBytesFaded(activity, baos.toByteArray(), imageView, 20);
            } else {
                ImageLoader.loadBytesFaded(activity, buffer, imageView, 20);
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the callback stops the SDK from delivering frames to a destroyed fragment.
        LdCloudSdkApi.instance().RemoveBSCallBack(this);
    }

    public void showDialog(FragmentManager fragmentManager) {
        // Shown under the fragment tag "dia".
        super.show(fragmentManager, "dia");
    }

    @Override
    public void OnTransferFileResult(String fileId, int fileSize, String path, int transType, String msg) {

    }
}
