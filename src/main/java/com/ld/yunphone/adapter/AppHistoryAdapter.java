/*
 * Renders an app or file history row and its action button, whose label depends on whether the
 * item is an APK and on its button state. The row shows the name, a human-readable size, and the
 * version and package name when present. The icon URL is rewritten before loading.
 */
package com.ld.yunphone.adapter;

import android.text.TextUtils;

import com.ld.projectcore.bean.YunApk;
import com.ld.projectcore.img.ImageLoader;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.yunphone.R;
import com.ruffian.library.widget.RTextView;

import java.text.DecimalFormat;

public class AppHistoryAdapter extends BaseRecyclerAdapter<YunApk, BaseViewHolder2> {
    public AppHistoryAdapter() { super(R.layout.item_app_history); }

    /**
     * The pattern always prints two decimals, so 1.5 becomes 1.50; formatSize only passes values
     * of at least 1.
     */
    DecimalFormat sizeFormat = new DecimalFormat("###.00");

    @Override
    protected void convert(BaseViewHolder2 helper, YunApk app) {
        RTextView btn = helper.getView(R.id.btn);

        // APKs are offered for install and other files for push. States 0 and 1 share the initial
        // label, 2 means in progress, 3 offers 打开 (open) and 4 offers 重试 (retry). Any other state
        // leaves the button text as it was.
        if (app.isApk()) {
            switch (app.getBtState()) {
                case 0:
                case 1:
                    btn.setText("安装到云手机");
                    break;
                case 2:
                    btn.setText("安装中");
                    break;
                case 3:
                    btn.setText("打开");
                    break;
                case 4:
                    btn.setText("重试");
                    break;
            }
        } else {
            switch (app.getBtState()) {
                case 0:
                case 1:
                    btn.setText("推送到云手机");
                    break;
                case 2:
                    btn.setText("推送中");
                    break;
                case 3:
                    btn.setText("打开");
                    break;
                case 4:
                    btn.setText("重试");
                    break;
            }
        }

        // The button click goes to the host's child-click listener, which decides the action from
        // the item's state.
        helper.addOnClickListener(new int[]{R.id.btn});
        helper.setText(R.id.name, app.getAppName());
        helper.setText(R.id.size, formatSize(app.getSize()));
        // Version and package name are hidden rather than shown empty when missing.
        if (!TextUtils.isEmpty(app.getVersion())) {
            helper.setText(R.id.version, app.getVersion());
            helper.setVisible(R.id.version, true);
        } else {
            helper.setVisible(R.id.version, false);
        }
        if (!TextUtils.isEmpty(app.getPackageName())) {
            helper.setText(R.id.package_name, app.getPackageName());
            helper.setVisible(R.id.package_name, true);
        } else {
            helper.setVisible(R.id.package_name, false);
        }

        // A missing icon URL makes replace throw, and the catch lets the row finish binding
        // without an icon.
        try {
            // load the icon over plain http without the explicit :443 port
            String icon = app.getIcon().replace("https", "http");
            icon = icon.replace(":443", "");
            ImageLoader.loadImage(context, icon, helper.getView(R.id.icon));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The input is treated as bytes: 1536 gives 1.50KB and 3 * 1024 * 1024 gives
     * 3.00MB.
     */
    private String formatSize(long sizeBytes) {
        // Units are tried from largest to smallest, and the first whose whole quotient is at least
        // 1 is used. For example, 2147483648 bytes gives 2.00GB.
        if (sizeBytes / (1024 * 1024 * 1024) >= 1) {
            double sizeNum = sizeBytes / ((double) 1024 * 1024 * 1024);
            return sizeFormat.format(sizeNum) + "GB";
        }
        if (sizeBytes / (1024 * 1024) >= 1) {
            double sizeNum = sizeBytes / ((double) 1024 * 1024);
            return sizeFormat.format(sizeNum) + "MB";
        }
        if (sizeBytes / (1024) >= 1) {
            double sizeNum = sizeBytes / ((double) 1024);
            return sizeFormat.format(sizeNum) + "KB";
        }
        return sizeBytes + "KB";
    }

}
