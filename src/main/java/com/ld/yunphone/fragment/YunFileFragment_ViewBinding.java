/*
 * Connects a YunFileFragment to its layout. The constructor finds the path header, file list,
 * upload summary text and bottom bar by id, stores them in the fragment's fields, and sends clicks
 * on the upload file button to onViewClicked. Each lookup fails with an error naming the field or
 * method if its view is absent. unbind undoes both steps and may run only once.
 */
package com.ld.yunphone.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.yunphone.R;
import com.ruffian.library.widget.RTextView;

public class YunFileFragment_ViewBinding implements Unbinder {
    private YunFileFragment target;

    /**
     * Held only so that unbind can remove the listener installed on this button.
     */
    private View uploadFileView;

    public YunFileFragment_ViewBinding(final YunFileFragment target, View source) {
        this.target = target;

        View view;
        target.path = Utils.findRequiredViewAsType(source, R.id.path, "field 'path'", RTextView.class);
        target.rcyFile = Utils.findRequiredViewAsType(source, R.id.rcy_file, "field 'rcyFile'", RecyclerView.class);
        target.tvUploadFile = Utils.findRequiredViewAsType(source, R.id.tv_upload_file, "field 'tvUploadFile'", TextView.class);
        target.lineBottom = Utils.findRequiredViewAsType(source, R.id.line_bottom, "field 'lineBottom'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_upload_file, "method 'onViewClicked'");
        uploadFileView = view;
        // Debouncing drops a quick second tap, so the upload check is not started twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        YunFileFragment target = this.target;
        // A second unbind fails here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.path = null;
        target.rcyFile = null;
        target.tvUploadFile = null;
        target.lineBottom = null;

        uploadFileView.setOnClickListener(null);
        uploadFileView = null;
    }
}
