/*
 * Shows a bottom-sheet menu for one cloud-phone record. onCreateDialog builds a dimmed, full-width
 * dialog anchored at the bottom, binds its views, fills in the name, remaining time, status and
 * preview image, and wires each menu entry. Each entry hands its work to the YunPhoneFragment set
 * through setmBaseActivity and then dismisses the menu. Depending on the entry, that work is a
 * confirmation dialog tagged with one of the three action constants, a page to open, or a login
 * redirect. That fragment must be set before the dialog is shown, since the click handlers and
 * image loading read it. The record and its list position come from the two-argument constructor
 * and are passed back unchanged.
 */
package com.ld.yunphone.utils;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.img.GlideUtils;
import com.ld.projectcore.img.ImageLoader;
import com.ld.projectcore.router.RouterHelper;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.yunphone.R;
import com.ld.yunphone.R2;
import com.ld.yunphone.fragment.YunPhoneFragment;
import com.ld.yunphone.fragment.YunPhoneGroupFragment;
import com.ld.yunphone.fragment.YunPhonePayFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

public class PhoneMoreDialog extends DialogFragment {
    /**
     * 修改备注
     */
    @BindView(R2.id.tv_remark)
    TextView tv_remark;
    @BindView(R2.id.iv_phone_pic)
    ImageView iv_phone_pic;

    /**
     * 再次续费
     */
    @BindView(R2.id.tv_renew)
    TextView tv_renew;
    /**
     * 云手机名称
     */
    @BindView(R2.id.tv_name)
    TextView tv_name;
    /**
     * 云手机剩余时间
     */
    @BindView(R2.id.tv_time)
    TextView tv_time;
    @BindView(R2.id.phone)
    ImageView phone;
    /**
     * 添加到分组
     */
    @BindView(R2.id.tv_open)
    TextView tv_open;
    /**
     * 云恢复出厂设置
     */
    @BindView(R2.id.tv_back2factory)
    TextView tv_back2factory;
    /**
     * 云手机重启
     */
    @BindView(R2.id.tv_reset)
    TextView tv_reset;
    /**
     * 云手机状态
     */
    @BindView(R2.id.tv_state)
    TextView tv_state;
    /**
     * 更换手机
     */
    @BindView(R2.id.tv_notice)
    TextView tv_notice;
    /**
     * Created in onCreateDialog; its isLogin check gates the replace-phone and add-to-group
     * entries.
     */
    private AccountApiImpl accountApi;
    private PhoneRsp.RecordsBean recordsBean;
    /**
     * Index of the record in the caller's list, handed back unchanged to showDialog and
     * showDialog2EditRemark.
     */
    private int position;
    private YunPhoneFragment mBaseActivity;

    public YunPhoneFragment getmBaseActivity() {
        return mBaseActivity;
    }

    public void setmBaseActivity(YunPhoneFragment baseActivity) {
        mBaseActivity = baseActivity;
    }

    /**
     * Tags passed to YunPhoneFragment.showDialog that identify which action the confirmation
     * dialog is for.
     */
    public static final String PHONE_CHANGE="phone_change";
    public static final String PHONE_RESET="phone_reset";
    public static final String PHONE_BACK2FACTORY="phone_back2factory";
    /**
     * Used by the framework when it recreates the dialog; no record is set, so the menu opens
     * without listeners.
     */
    public PhoneMoreDialog() {
    }

    /**
     * recordsBean supplies every value shown and every device id sent, so this constructor is the
     * one that yields a working menu.
     */
    public PhoneMoreDialog(PhoneRsp.RecordsBean recordsBean, int position) {
        this.recordsBean = recordsBean;
        this.position = position;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        accountApi = new AccountApiImpl();
        // requireNonNull fails fast if the fragment is detached; the bottomDialog style and the
        // window settings below give a full-width panel at the bottom with the background dimmed
        // to 70%.
        Dialog dialog = new Dialog(Objects.requireNonNull(getActivity()), R.style.bottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_phone_more);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        Objects.requireNonNull(window).setWindowAnimations(R.style.animate_dialog);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.dimAmount = 0.7f;
        window.setAttributes(wlp);
        // Binding must follow setContentView, because the views are looked up in the dialog's
        // content.
        ButterKnife.bind(this, dialog);
        // With no record, for example after recreation through the empty constructor, the dialog
        // shows the bare layout and no click handlers are attached.
        if (recordsBean == null) return dialog;
        // cardType 4 picks the gvip badge; any other value, including 0, picks vip.
        if(recordsBean.cardType == 4){
            phone.setImageResource(R.mipmap.gvip);
        }else {
            phone.setImageResource(R.mipmap.vip);
        }
        // The display name falls back in order: note, then alias, then a generated label. For
        // example, with no note, no alias and deviceId 123, the name becomes "我的设备-123".
        String name = recordsBean.note;
        if (TextUtils.isEmpty(name)) {
            if (TextUtils.isEmpty(recordsBean.alias)) {
                name = "我的设备-" + recordsBean.deviceId;
            } else {
                name = recordsBean.alias;
            }
        }
        tv_name.setText(name);
        MyUtils.setRemainTimeText(getActivity(), tv_time, recordsBean.remainTime);
        tv_state.setText(recordsBean.deviceStatusDesc);
        tv_remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The remark editor opens with the current note, and the menu closes right after.
                getmBaseActivity().showDialog2EditRemark(recordsBean.note, recordsBean.deviceId, position);
                dismiss();
            }
        });

        tv_renew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ids are sent as strings; "" + deviceId turns the number into its decimal text.
                Bundle bundle = new Bundle();
                bundle.putString("pay_id", "" + recordsBean.deviceId);
                bundle.putInt("pay_type", 222);
                bundle.putInt("cardType", recordsBean.cardType);
                mBaseActivity.jumpCommonActivity(getString(R.string.buy), YunPhonePayFragment.class, bundle);
                dismiss();
            }
        });
        tv_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users are sent to login with request code 10001 instead of the
                // confirmation; the menu is dismissed in both branches.
                if (accountApi.isLogin()) {
                    mBaseActivity.showDialog(getString(R.string.yun_phone_change_tips),
                            position,PHONE_CHANGE);
                } else {
                    RouterHelper.toLoginForResult(mBaseActivity.baseActivity, 10001);
                }
                dismiss();
            }
        });

        tv_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (accountApi.isLogin()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("deviceIds", recordsBean.deviceId + "");
                    bundle.putBoolean("isAdd", true);
                    mBaseActivity.jumpCommonActivity(getString(R.string.group_management), YunPhoneGroupFragment.class, bundle);
                } else {
                    RouterHelper.toLoginForResult(mBaseActivity.baseActivity, 10001);
                }
                dismiss();
            }
        });
        // Factory reset and restart skip the login check and go straight to their confirmation.
        tv_back2factory.setOnClickListener(v -> {
            mBaseActivity.showDialog(getString(R.string.yun_phone_reset_tips),
                    position,PHONE_BACK2FACTORY);
            dismiss();

        });
        tv_reset.setOnClickListener(v -> {
            mBaseActivity.showDialog(getString(R.string.yun_phone_restart_tips),
                    position,PHONE_RESET);
            dismiss();
        });

        // Statuses 5 and 7 show fixed pictures rotated by 90 degrees in place of the device
        // snapshot. Other statuses show the snapshot bytes if present; otherwise the view keeps
        // whatever the layout gives it.
        if (recordsBean.deviceStatus == 5) {
            Glide.with(Utils.getApp()).load(R.mipmap.bg_restart).transform(new ImageLoader.RotateTransformation(90)).into(iv_phone_pic);
        } else if (recordsBean.deviceStatus == 7) {
            Glide.with(Utils.getApp()).load(R.mipmap.bg_reset).transform(new ImageLoader.RotateTransformation(90)).into(iv_phone_pic);
        } else if (recordsBean.bg != null) {
            setImage(recordsBean.bg, iv_phone_pic);
        }
        return dialog;
    }

    /**
     * Decodes the bytes only to compare width and height. Landscape images (w > h) go through
     * loadWithCrossFade, while portrait or square ones go through loadWithCrossFade90; for
     * example, 720x1280 takes the second path. Data that fails to decode leaves the view
     * untouched.
     */
    private void setImage(byte[] bytes, ImageView iv_phone_pic) {
        Bitmap bit = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bit == null || iv_phone_pic == null || bit.isRecycled()) {
            return;
        }
        int w = bit.getWidth();
        int h = bit.getHeight();
        if (w > h) {
            GlideUtils.loadWithCrossFade(mBaseActivity.baseActivity, bytes, iv_phone_pic);
        } else {
            GlideUtils.loadWithCrossFade90(mBaseActivity.baseActivity, bytes, iv_phone_pic);
        }
    }

    /**
     * Writes the bytes as fileName under DCIM/camera on external storage, creating the folder if
     * needed. It then shows the saved path and broadcasts a media-scan request for the file. An
     * IOException is only printed, and the stream is closed in finally whether or not the write
     * succeeded.
     */
    public void savaBitmap(String fileName, byte[] bytes) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            FileOutputStream fos = null;
            try {
                String path = Environment.getExternalStorageDirectory().getCanonicalPath() + "/DCIM/camera";
                File file = new File(path);
                if (!file.exists()) {
                    file.mkdirs();
                }
                String imagePath = path + "/" + fileName;
                fos = new FileOutputStream(imagePath);
                fos.write(bytes);
                Toast.makeText(mBaseActivity.baseActivity, "图片已保存到" + imagePath, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(imagePath)));
                mBaseActivity.baseActivity.sendBroadcast(intent);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        } else {
            // Storage that is not mounted gets only a hint to check the SD card; nothing is
            // written.
            Toast.makeText(mBaseActivity.baseActivity, "请检查SD卡是否可用", Toast.LENGTH_SHORT).show();
        }
    }

}
