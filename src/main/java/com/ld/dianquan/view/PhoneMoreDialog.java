/*
 * Builds a bottom-anchored dialog for one phone record, fills in its name, remaining time and
 * status, and wires six text actions that hand work to HomeActivity or to the login screen. The
 * record is read with the key "yun_phone" plus phoneId, so setPhoneId and setHomeActivity must be
 * called before o() builds the dialog; setPosition feeds the remark, renew, notice and open
 * actions. A screenshot stored under "yun_phone_pic" plus phoneId is shown at once. Without one, a
 * background thread requests the order detail and then a screen capture, whose bytes are stored
 * and shown on the UI thread.
 */
package com.ld.dianquan.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.k_2;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.util.ScreenUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.i_2;
import com.bumptech.glide.d_2;
import com.zalrezo.ddysdk.device.base.constants.DdyDeviceErrorConstants;
import com.zalrezo.ddysdk.device.command.DdyDeviceCommandContract;
import com.zalrezo.ddysdk.device.command.DdyDeviceCommandHelper;
import com.zalrezo.ddysdk.order.DdyOrderContract;
import com.zalrezo.ddysdk.order.DdyOrderHelper;
import com.zalrezo.ddysdk.order.base.bean.DdyOrderInfo;
import com.zalrezo.ddysdk.order.base.constants.DdyOrderErrorConstants;
import com.ld.dianquan.HomeActivity;
import com.ld.dianquan.R;
import com.ld.dianquan.activity.DeviceMediaActivity;
import com.ld.dianquan.common.LogUtil;
import com.ld.dianquan.common.PhoneHelper;
import com.ld.dianquan.common.RemainTimeUtils;
import com.ld.dianquan.common.RotateTransformation;
import com.ld.dianquan.common.ToastUtils;
import com.ld.dianquan.data.PhoneRsp;
import com.ld.dianquan.function.login.LoginActivity;

import account.sdk.core.api.AccountApi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Objects;

public class PhoneMoreDialog extends k_2 {

    @BindView(R.id.iv_phone_pic)
    ImageView    iv_phone_pic;
    @BindView(R.id.tv_back2factory)
    TextView     tv_back2factory;
    @BindView(R.id.tv_name)
    TextView     tv_name;
    @BindView(R.id.tv_notice)
    TextView     tv_notice;
    @BindView(R.id.tv_open)
    TextView     tv_open;
    @BindView(R.id.tv_remark)
    TextView     tv_remark;
    @BindView(R.id.tv_renew)
    TextView     tv_renew;
    @BindView(R.id.tv_reset)
    TextView     tv_reset;
    @BindView(R.id.tv_state)
    TextView     tv_state;
    @BindView(R.id.tv_time)
    TextView     tv_time;
    /**
     * Used as the suffix of both lookup keys and as the order id passed to loadOrderInfo. It is
     * also the id handed to the renew, open, factory-reset and reset actions.
     */
    private       long        phoneId;
    private       HomeActivity homeActivity;

    private          DdyOrderInfo               orderInfo;
    private          AccountApi                 account;
    private          PhoneRsp.RecordsBean       phoneRecord;
    private          byte[]                     screenshot;
    private          PhoneHelper                phoneHelper;
    private          int                        position;
    /**
     * Tags passed to showConfirmDialog; TYPE_CHANGE is paired with the position, the other two
     * with phoneId.
     */
    public static final String                  TYPE_RESET = "phone_reset";
    public static final String                  TYPE_BACK_TO_FACTORY = "phone_back2factory";
    public static final String                  TYPE_CHANGE= "phone_change";
    /**
     * Filled by each successful order lookup, keyed by the id the lookup was requested with.
     */
    private          HashMap<Long, DdyOrderInfo> orderInfoCache = new HashMap<>();

    public int getPosition() {
        return position;
    }

    public long getPhoneId() {
        return phoneId;
    }

    public HomeActivity getHomeActivity() {
        return homeActivity;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @android.support.annotation.f0
    @Override
    public Dialog o(Bundle savedInstanceState) {
        // Provides the login checks in the notice and open handlers.
        account = new AccountApi();

        phoneHelper = PhoneHelper.getInstance(t());
        // Objects.requireNonNull throws a NullPointerException here if t() returns null, before
        // any dialog is built.
        Dialog             dialog = new Dialog(Objects.requireNonNull(t()), R.style.bottomDialog);
        // 去掉Dialog标题
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 填充对话框内容
        dialog.setContentView(R.layout.layout_phone_more);
        dialog.setCanceledOnTouchOutside(true);
        // 设置window属性
        Window             window   = dialog.getWindow();
        Objects.requireNonNull(window).setWindowAnimations(R.style.animate_dialog);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // The gravity, width and dim changes made on lp are applied by the setAttributes call that
        // follows them.
        WindowManager.LayoutParams lp = window.getAttributes();
        // 设置显示位置
        lp.gravity = Gravity.BOTTOM;
        // 设置dialog的宽度
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        lp.dimAmount = 0.7f;
        window.setAttributes(lp);
        // Must run before any view below is touched, because the @BindView fields stay null until
        // binding assigns them.
        ButterKnife.a(this, dialog);

        // If nothing is stored under this key, phoneRecord is null and getNote() throws a
        // NullPointerException.
        phoneRecord = (PhoneRsp.RecordsBean) i_2.f("yun_phone" + getPhoneId());
        String phoneName = phoneRecord.getNote();
        // The title falls back from note to alias to "我的设备-" plus the device id; with an empty
        // note and alias and device id 42, the title is "我的设备-42".
        if (TextUtils.isEmpty(phoneName)) {
            if (TextUtils.isEmpty(phoneRecord.getAlias())) {
                phoneName = "我的设备-" + phoneRecord.getDeviceId();
            } else {
                phoneName = phoneRecord.getAlias();
            }
        }
        tv_name.setText(phoneName);
        RemainTimeUtils.setRemainTime(homeActivity, tv_time, phoneRecord.getRemainTime());
        tv_state.setText(phoneRecord.getDeviceStatusDesc());
        tv_remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order id is set on the activity before the note editor opens with the
                // current note and position.
                getHomeActivity().setOrderId(phoneRecord.getOrderId());
                getHomeActivity().showNoteEditor(phoneRecord.getNote(), position);
                P0();
            }
        });
        tv_renew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeActivity.goToPay(getPosition(), getPhoneId());
                P0();
            }
        });


        // Unlike the reset and factory actions, this confirmation receives the position rather
        // than phoneId, and it requires login. A logged-out user gets a toast and the login
        // screen, started with request code 10001. Every handler here ends with P0() whichever
        // branch ran.
        tv_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (account.isLogin()) {

                    homeActivity.showConfirmDialog("更换设备，将会丢失该云手机所有数据"
                            , position, TYPE_CHANGE);

                } else {
                    ToastUtils.show(c(R.string.please_login));
                    Intent intent = new Intent(homeActivity, LoginActivity.class);
                    a(intent, 10001);
                }
                P0();
            }
        });

        tv_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (account.isLogin()) {
                    DeviceMediaActivity.start2(homeActivity, phoneId, position);

                } else {
                    ToastUtils.show(c(R.string.please_login));
                    Intent intent = new Intent(homeActivity, LoginActivity.class);
                    a(intent, 10001);
                }
                P0();
            }
        });


        tv_back2factory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeActivity.showConfirmDialog("恢复出厂设置，将会丢失该云手机所有数据"
                        , phoneId, TYPE_BACK_TO_FACTORY);
                P0();
            }
        });


        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeActivity.showConfirmDialog("确定要重启设备"
                        , phoneId, TYPE_RESET);
                P0();
            }
        });
        // When nothing is stored, loadOrderInfo runs on a new thread. Its screen-capture callback
        // posts the display back to the UI thread because it touches iv_phone_pic.
        screenshot = i_2.b("yun_phone_pic" + getPhoneId());
        if (screenshot == null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    loadOrderInfo(getPhoneId(), iv_phone_pic);

                }
            }).start();
        } else {
            showScreenshot(screenshot);
        }
        return dialog;
    }

    public void setPhoneId(long phoneId) {
        this.phoneId = phoneId;
    }

    public void setHomeActivity(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    /**
     * The bytes are decoded only to compare width and height. A portrait image (width < height) is
     * passed on as bytes with a 90-degree RotateTransformation, and a landscape or square one is
     * passed on as the decoded bitmap. decodeByteArray returns null for bytes it cannot decode,
     * and getWidth then throws.
     */
    private void showScreenshot(byte[] bytes) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap.getWidth() < bitmap.getHeight()) {
            d_2.f(Utils.e()).a(bytes).b(new RotateTransformation(homeActivity, 90.0f)).a(iv_phone_pic);
        } else {
            d_2.f(Utils.e()).a(bitmap).a(iv_phone_pic);
        }
    }

    /**
     * Writes photo to DCIM/camera/fileName on external storage, replacing any file of that name,
     * then toasts the path and broadcasts a media-scan intent for it. If the directory cannot be
     * created, opening the stream throws IOException, which is caught and reported with a failure
     * toast. The finally block closes the stream if it was opened.
     */
    public void saveImageToGallery(String fileName, byte[] photo) {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            FileOutputStream outStream = null;
            try {
                String canonicalPath = Environment.getExternalStorageDirectory()
                        .getCanonicalPath();
                String path = canonicalPath + "/DCIM/camera";
                File   destDir = new File(path);
                if (!destDir.exists()) {
                    destDir.mkdirs();
                }
                path += "/" + fileName;
                outStream = new FileOutputStream(path);
                outStream.write(photo);
                Toast.makeText(homeActivity, "图片已保存到" + path, Toast.LENGTH_SHORT)
                        .show();
                homeActivity.sendBroadcast(
                                        new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                              Uri.fromFile(new File(path))));
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(homeActivity, "图片保存失败", Toast.LENGTH_SHORT).show();
            } finally {
            try {
                if (null != outStream) {
                    outStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            }
        } else {
            Toast.makeText(homeActivity, "请检查SD卡是否可用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * On success the detail is kept in orderInfo and orderInfoCache and, when view is non-null, a
     * screen capture is requested with it. On failure only the error code and message are logged,
     * and the image view is left as it was.
     */
    private void loadOrderInfo(long orderId, ImageView view) {
        DdyOrderHelper.getInstance()
                .requestOrderDetail(orderId, "DDY_UCID_PLACEHOLDER",
                                    new DdyOrderContract.TCallback<DdyOrderInfo>() {
                                        @Override
                                        public void onSuccess(DdyOrderInfo data) {
                                            LogUtil.debug("onSuccess(): " +
                                            com.blankj.utilcode.util.d0.a(data));
                                            orderInfo = data;
                                            orderInfoCache.put(orderId, orderInfo);
                                            if (view != null) {
                                                requestScreenCap(orderInfo, view);
                                            }
                                        }

                                        @Override
                                        public void onFail(DdyOrderErrorConstants err,
                                            String msg) {
                                            StringBuilder sb = new StringBuilder();
                                            sb.append("");
                                            sb.append(" code=" + err.value());
                                            sb.append(" msg=" + msg);
                                            LogUtil.debug("onFail(): " + sb.toString());
                                        }
                                    });
    }

    private void requestScreenCap(DdyOrderInfo orderInfo, ImageView view) {
        // Requests an image as wide as the screen and 184dp tall in pixels, for example 552px at
        // density 3.
        DdyDeviceCommandHelper.getInstance()
                .screencap(orderInfo, ScreenUtils.getScreenWidth(homeActivity),
                                    ScreenUtils.dp2px(homeActivity, 184.0f),
                                    new DdyDeviceCommandContract.ScreenCap.IView() {
                                        @Override
                                        public void updateScreenCap(long orderId, final byte[] bytes) {
                                            // The key is built from orderInfo.OrderId, while the
                                            // read in o() uses getPhoneId(), so the stored bytes
                                            // are found there when the two ids match.
                                            i_2.b("yun_phone_pic" + orderInfo.OrderId, bytes);
                                            homeActivity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    showScreenshot(bytes);
                                                }
                                            });
                                        }

                                        // Failures are only logged; nothing is retried or shown.
                                        @Override
                                        public void updateScreenCapFailure(long orderId,
                                            DdyDeviceErrorConstants err,
                                                                           String msg) {
                                            StringBuilder sb = new StringBuilder();
                                            sb.append("");
                                            //获取订单号
                                            sb.append("orderid= " + orderId);
                                            sb.append(" errcode= " + err.name());
                                            sb.append(" msg: " + msg);
                                            LogUtil.error(sb.toString());
                                        }
                                    });
    }
}
