/*
 * show and showMessage display a plain OK message right away, and skip a null or finishing
 * activity. The create methods return dialogs that are not yet shown, so the caller must call
 * show. The alias methods just delegate.
 */
package com.ld.pay.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.text.TextUtils;

/**
 * The pay flow's hint dialogs. A listener gets 1 for the action button and 0 for the close button.
 */
public class BaseHintDialog {

    public interface HintDialogListener {
        void doAction(int operation);
    }

    public static void show(Activity activity, String msg) {
        showMessage(activity, msg);
    }

    public static void showMessage(Activity activity, String msg) {
        if (activity != null && !activity.isFinishing()) {
            new AlertDialog.Builder(activity).setMessage(msg).setPositiveButton("确定", null).show();
        }
    }

    public static Dialog createPayFailDialog(Activity activity, String msg, HintDialogListener listener) {
        // An empty message is replaced by the default "payment not completed" text.
        return create(activity, "支付失败", TextUtils.isEmpty(msg) ? "支付未完成，如需帮助请联系客服" : msg, null, "确定", listener);
    }

    public static Dialog createFailDialog(Activity activity, String msg, HintDialogListener listener) {
        return createPayFailDialog(activity, msg, listener);
    }

    public static Dialog createPaySuccessDialog(Activity activity, int cardType, String msg, String actionText, HintDialogListener listener) {
        // An empty actionText gives a success dialog with only the "完成" button.
        return create(activity, "支付成功", TextUtils.isEmpty(msg) ? "支付成功" : msg, actionText, "完成", listener);
    }

    public static Dialog createWeChatNotInstalledDialog(Activity activity, HintDialogListener listener) {
        return create(activity, "提示", "未检测到微信客户端，请安装微信或在设置中允许读取应用列表后重试", "去设置", "取消", listener);
    }

    public static Dialog createWeChatMissingDialog(Activity activity, HintDialogListener listener) {
        return createWeChatNotInstalledDialog(activity, listener);
    }

    /**
     * The dialog cannot be cancelled, so only its buttons close it. Each button calls the listener
     * directly, so the listener must not be null.
     */
    private static Dialog create(Activity activity, String title, String msg, String actionText, String closeText, final HintDialogListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(msg).setCancelable(false)
                .setNegativeButton(closeText, (dialog, which) -> listener.doAction(0));
        // Without action text only the close button exists, as in the pay-fail dialog, and the
        // listener then only ever gets 0.
        if (!TextUtils.isEmpty(actionText)) {
            builder.setPositiveButton(actionText, (dialog, which) -> listener.doAction(1));
        }
        return builder.create();
    }
}
