package com.ld.projectcore.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ld.cloudsdk.Device;
import com.ld.projectcore.bean.PhoneRsp;

import java.util.List;

public class ClipboardUtils {

    private static final String TAG = "bo";

    /**
     * 复制到剪切板
     */
    public static void copyToClipboard(Context context, String data, boolean showTips) {
        try {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("data", data);
            if (clip != null) {
                cmb.setPrimaryClip(clip);
                if (showTips) {
                    ToastHelper.showToast("复制成功");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void copyDeviceIds(Context context, List<PhoneRsp.RecordsBean> curRecordList) {
        copyToClipboard(context, joinDeviceIds(curRecordList), true);
    }

    public static void copyDeviceNames(Context context, List<PhoneRsp.RecordsBean> curRecordList) {
        copyToClipboard(context, joinDeviceNames(curRecordList), true);
    }

    public static String joinDeviceIds(List<PhoneRsp.RecordsBean> curRecordList) {
        StringBuilder stringBuilder = new StringBuilder();
        // The comma is placed before every appended id except the first, so null elements add none.
        boolean first = true;
        for (int i = 0; i < curRecordList.size(); i++) {
            PhoneRsp.RecordsBean bean = curRecordList.get(i);
            if (bean != null) {
                if (!first) {
                    stringBuilder.append(',');
                }
                first = false;
                stringBuilder.append(bean.deviceId);
            }
        }
        return stringBuilder.toString();
    }

    public static String joinDeviceNames(List<PhoneRsp.RecordsBean> curRecordList) {
        StringBuilder stringBuilder = new StringBuilder();
        boolean first = true;
        for (int i = 0; i < curRecordList.size(); i++) {
            PhoneRsp.RecordsBean bean = curRecordList.get(i);
            if (bean != null) {
                if (!first) {
                    stringBuilder.append(',');
                }
                first = false;
                if (TextUtils.isEmpty(bean.note)) {
                    //无备注时复制系统自带名称
                    stringBuilder.append(bean.alias);
                } else {
                    //有备注时复制备注名称
                    stringBuilder.append(bean.note);
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 复制到剪切板
     */
    public static void copyToClipboard(Context context, String data, String tips) {
        try {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("data", data);
            if (clip != null) {
                cmb.setPrimaryClip(clip);
                ToastHelper.showToast(tips);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads the clipboard one second later on the main thread. The delay appears to let the
     * clipboard settle before it is read.
     */
    public static void sendClipboard(Context context, Device device) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> sendClipboardText(context, device), 1000);
    }

    private static void sendClipboardText(Context context, Device device) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm.hasPrimaryClip()) {
            ClipData clipData = cm.getPrimaryClip();
            if (clipData == null || clipData.getItemCount() <= 0) {
                LogUtils.d(TAG, "clipData empty");
                return;
            }
            ClipData.Item item = clipData.getItemAt(0);
            CharSequence message = item.getText();
            // Only the first item's text is sent, and empty text or a missing device is dropped.
            if (TextUtils.isEmpty(message) || device == null)
                return;
            device.clipData(message.toString());
            LogUtils.d(TAG, "sendClipboard " + message);
        } else {
            LogUtils.d(TAG, "hasPrimaryClip false");
        }
    }

}
