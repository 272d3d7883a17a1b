/*
 * Modal dialog that shows a scan-to-pay QR code with the app icon embedded and a 120-second
 * countdown, after which an expired overlay asks the user to refresh. showQrCode inflates the
 * layout, binds the views, wires close and refresh to the QrCodeListener and shows the dialog. It
 * must run before updateQrCode, which renders into the same views. Both go through renderQrCode,
 * which restarts the countdown, a chain of one-second posts on countdownText that dismiss removes.
 */
package com.ld.sdk.charge;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.sdk.charge.util.QRCodeUtils;
import com.ld.sdk.charge.util.ResourceUtils;

public class QrCodeDialog extends Dialog {

    /**
     * Edge length of the QR image in pixels; set on the first render and reused by later renders.
     */
    private int qrSize;
    private LinearLayout expiredLayout;
    private TextView countdownText;

    private int countdownSeconds = 120;
    /**
     * When true, the next tick clears it and does not repost, which stops the chain.
     */
    private boolean countdownPaused = false; // 用来暂停倒计时
    private ImageView qrImage;
    private FrameLayout qrLayout;
    private QrCodeListener listener;
    /**
     * Each tick reposts whatever this field holds, so startCountdown replaces the whole chain by
     * removing the old post and assigning a new runnable.
     */
    private Runnable refreshRunnable; // 用于取消定时任务

    private TextView duplicateHintText;

    public QrCodeDialog(Context context) {
        // The dialog theme is looked up by resource name at run time.
        super(context, ResourceUtils.getResourceId(context, "style", "kkk_gift_dialog"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Resources resources = getContext().getResources();
        if (getWindow() != null) {
            // Portrait screens get 85% of the width and landscape screens 50%; on a 1080×2400
            // screen the dialog is 918 px wide. This runs at the first show(), after showQrCode
            // has set the content view.
            DisplayMetrics dm = resources.getDisplayMetrics();
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            WindowManager.LayoutParams params = getWindow().getAttributes();
            if (screenWidth < screenHeight) {
                params.width = (int) (dm.widthPixels * 0.85);
            } else {
                params.width = (int) (dm.widthPixels * 0.5);
            }
            getWindow().setAttributes(params);
        }
    }

    /**
     * 关闭弹窗并停止定时器
     */
    @Override
    public void dismiss() {
        // Removing the pending tick stops the countdown from updating views after close; both
        // fields are null if showQrCode never ran.
        if (countdownText != null && refreshRunnable != null) {
            countdownText.removeCallbacks(refreshRunnable); // 停止定时器
        }
        super.dismiss();
    }

    /**
     * 显示二维码支付Dialog
     * @param qrCodeUrl 二维码链接
     * @param listener  回调
     */
    public void showQrCode(String qrCodeUrl, QrCodeListener listener) {
        this.listener = listener;
        Context context = getContext();
        // The layout and every view below are looked up by resource name rather than by generated
        // ids.
        View layout = ResourceUtils.inflateLayout(context, "ld_sdk_pay_scan_qrcode_layout");

        ImageView closeImage = (ImageView) ResourceUtils.findView(context, "close_image", layout);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The call goes through the field, so it reaches whichever listener the latest
                // showQrCode set.
                QrCodeDialog.this.listener.onCancel();
            }
        });

        // 处理二维码图片
        expiredLayout = (LinearLayout) ResourceUtils.findView(context, "expired_layout", layout);
        View button = ResourceUtils.findView(context, "refresh_qrcode_button", layout);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QrCodeDialog.this.listener.onRefresh();
            }
        });
        qrImage = (ImageView) ResourceUtils.findView(context, "qrcode_image", layout);
        qrLayout = (FrameLayout) ResourceUtils.findView(context, "qrcode_layout", layout);

        // 显示倒计时提示
        countdownText = (TextView) ResourceUtils.findView(context, "countdown_text", layout);
        duplicateHintText = (TextView) ResourceUtils.findView(context, "duplicate_payment_hint_tv", layout);

        setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        renderQrCode(context, qrCodeUrl, true);
        // Back press and outside touches are disabled, so the dialog closes only through the close
        // button's listener or a dismiss from code.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        show();
    }

    /**
     * 刷新二维码
     * @param qrCodeUrl 二维码链接
     */
    public void updateQrCode(String qrCodeUrl) {
        Context context = getContext();
        renderQrCode(context, qrCodeUrl, false);
    }

    private void renderQrCode(Context context, String qrCodeUrl, boolean isFristShow) {
        // Layout sizes are set only on the first render; later renders reuse qrSize.
        if (isFristShow) {
            Resources resources = getContext().getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            int screenWidth = dm.widthPixels;

            FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) qrImage.getLayoutParams();
            // On a 1080 px wide screen the image is 583 px square. The frame adds 15 dp rounded,
            // which is 45 px at density 3, giving 628 px.
            imageParams.width = (int) (screenWidth * 0.54);
            qrSize = imageParams.width;
            imageParams.height = imageParams.width;
            qrImage.setLayoutParams(imageParams);

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) qrLayout.getLayoutParams();
            params.width = qrSize + (int) (15 * context.getResources().getDisplayMetrics().density + 0.5f); // Adjusted to be slightly larger
            params.height = params.width;
            qrLayout.setLayoutParams(params);

            // 延迟执行，等待imageView测量完成后再设置布局参数, 让imageView居中通过描边方式覆盖imageView
            qrImage.postDelayed(new Runnable() {
                @Override
                public void run() {
                    FrameLayout.LayoutParams expiredParams = (FrameLayout.LayoutParams) expiredLayout.getLayoutParams();
                    // Copies the image's measured width two seconds after setup, so the expired
                    // overlay is the same square size as the image.
                    expiredParams.width = qrImage.getWidth();
                    expiredParams.height = qrImage.getWidth();
                    expiredLayout.setLayoutParams(expiredParams);
                }
            }, 2000);
        }

        Bitmap iconBmp = null;
        // Below API 21 no icon is embedded.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Drawable drawable = QRCodeUtils.getAppIcon(context);
            if (drawable != null) {
                // Any drawable that is not a BitmapDrawable (adaptive, vector, layer) is drawn
                // onto a canvas at its natural size.
                if (!(drawable instanceof BitmapDrawable)) {
                    Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    drawable.draw(canvas);
                    iconBmp = bitmap;
                } else {
                    iconBmp = ((BitmapDrawable) (drawable)).getBitmap();
                }
            }
        }
        // The code bitmap is 60% of qrSize on each side, 349 px for a 583 px image.
        Bitmap qrBitmap = QRCodeUtils.createQRCode(qrCodeUrl, (int) (qrSize * 0.6), (int) (qrSize * 0.6), iconBmp);

        qrImage.setImageBitmap(qrBitmap);
        // Hides the expired overlay so that a refreshed code is visible again.
        expiredLayout.setVisibility(View.GONE);

        // 倒计时
        startCountdown();
    }


    // 开始引导倒计时
    protected void startCountdown() {
        // Every call sets a new runnable. The old chain's pending post is removed first, so only
        // one chain ticks at a time.
        if (refreshRunnable != null) {
            countdownText.removeCallbacks(refreshRunnable);
        }
        countdownSeconds = 120; // 重置倒计时为 120 秒
        countdownText.setText(countdownSeconds + " 秒后刷新二维码，");
        duplicateHintText.setVisibility(View.VISIBLE);

        refreshRunnable = new Runnable() {
            @Override
            public void run() {
                // Trace: the count starts at 120 and drops by one per tick, so the 120th tick,
                // about 120 s after the start, reaches 0 and shows the expired state.
                countdownSeconds--;
                if (countdownSeconds <= 0) {
                    // On expiry nothing is reposted; the chain restarts only when renderQrCode
                    // calls startCountdown again after a refresh.
                    countdownSeconds = 120; // 重置倒计时为 120 秒
                    expiredLayout.setVisibility(View.VISIBLE);
                    countdownText.setText("二维码已过期，请点击刷新");
                    duplicateHintText.setVisibility(View.GONE);
                } else {
                    countdownText.setText(countdownSeconds + " 秒后刷新二维码，");
                    if (countdownPaused) {
                        countdownPaused = false;
                    } else {
                        // Reposting from inside the tick keeps exactly one pending post per chain.
                        countdownText.postDelayed(refreshRunnable, 1000);
                    }
                }
            }
        };
        countdownText.postDelayed(refreshRunnable, 1000);
    }


}
