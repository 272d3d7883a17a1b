/*
 * Connects an UploadImgFragment to its inflated layout. The constructor looks up the image list,
 * the upload summary text and the bottom bar by id, stores them in the fragment's fields, and
 * sends clicks on the upload picture button to onViewClicked. unbind undoes both steps and may run
 * only once.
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

public class UploadImgFragment_ViewBinding implements Unbinder {
    private UploadImgFragment target;

    /**
     * Kept so that unbind can remove the click listener from the same button view.
     */
    private View uploadPictureView;

    public UploadImgFragment_ViewBinding(final UploadImgFragment target, View source) {
        this.target = target;

        View view;
        target.rcyImg = Utils.findRequiredViewAsType(source, R.id.rcy_img, "field 'rcyImg'", RecyclerView.class);
        target.tvUploadImg = Utils.findRequiredViewAsType(source, R.id.tv_upload_img, "field 'tvUploadImg'", TextView.class);
        target.lineBottom = Utils.findRequiredViewAsType(source, R.id.line_bottom, "field 'lineBottom'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_upload_picture, "method 'onViewClicked'");
        uploadPictureView = view;
        // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not run the
        // handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        UploadImgFragment target = this.target;
        // A null target means unbind has already run, so a second call fails here instead of
        // touching cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcyImg = null;
        target.tvUploadImg = null;
        target.lineBottom = null;

        uploadPictureView.setOnClickListener(null);
        uploadPictureView = null;
    }
}
