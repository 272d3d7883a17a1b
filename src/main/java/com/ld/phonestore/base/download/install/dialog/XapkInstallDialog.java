/*
 * Shows a progress dialog while an XAPK for the given package is unpacked and installed. The
 * constructor builds the view, queues the install through the progress bar, and shows the dialog
 * at once. The listener field sends unpack progress to the bar. On the final callback it either
 * passes the path to manual install, shows the error, or only closes.
 */
package com.ld.phonestore.base.download.install.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ld.commonlib.utils.ToastUtils;
import com.ld.game.utils.ApplicationUtils;
import com.ld.game.utils.PackageUtils;
import com.ld.gamemodel.R;
import com.ld.phonestore.base.download.install.callback.OnXApkInstallListener;

public class XapkInstallDialog extends Dialog {

    private ProgressBar mProgressBar;

    public XapkInstallDialog(Context context, String gameName, String packName) {
        super(context, R.style.WXLocalScanDialog);
        initView(context, gameName, packName);
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
    }

    private void initView(Context context, String gameName, String packName) {

        View inflate = View.inflate(context, R.layout.xapk_install_dialog_layout, null);
        TextView titleTv = inflate.findViewById(R.id.title_tv);
        TextView descTv = inflate.findViewById(R.id.desc_tv);
        mProgressBar = (ProgressBar) inflate.findViewById(R.id.progressBar);

        titleTv.setText("安装Xapk - " + gameName);
        descTv.setText("正在解压文件，请勿关闭对话框，否则会导致安装失败");

        setContentView(inflate);
        // Back press may cancel the dialog, but a touch outside it does not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);

        // A post on a view that is not yet attached runs once the view is attached. The install
        // therefore starts after show(), when the bar and dialog are already in place.
        mProgressBar.post(new Runnable() {
            @Override
            public void run() {
                PackageUtils.installXapk(context, packName, onXApkInstallListener);
            }
        });

        show();

        // The window size is changed after show(), so the full-width, wrap-content layout replaces
        // the size the dialog style set.
        if (getWindow() != null) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(layoutParams);
        }
    }

    /**
     * SUCCESS only dismisses. SILENT_INSTALL hands the unpacked path to manual install. FAIL shows
     * errMsg as a long toast. Every case ends by dismissing the dialog.
     */
    private OnXApkInstallListener onXApkInstallListener = new OnXApkInstallListener() {
        @Override
        public void callback(int statusCode, String path, String errMsg) {
            if (statusCode == OnXApkInstallListener.SILENT_INSTALL) {
                PackageUtils.manualInstall(getContext(), path);
            } else if (statusCode == OnXApkInstallListener.FAIL) {
                ToastUtils.showToastLongGravity(ApplicationUtils.getApplication(), errMsg);
            }
            dismiss();
        }

        @Override
        public void callback(final int unZipProgress) {
            // Posting to the bar keeps setProgress on its UI thread, whichever thread reports the
            // progress.
            mProgressBar.post(new Runnable() {
                @Override
                public void run() {
                    mProgressBar.setProgress(unZipProgress);
                }
            });

        }
    };

}
