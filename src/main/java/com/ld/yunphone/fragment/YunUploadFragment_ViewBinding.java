/*
 * Connects a YunUploadFragment to its layout. The constructor looks up the tab indicator, the
 * pager and the badge view by id into the fragment's fields. Clicks on both the transfer-list
 * button and the back button go to the same onViewClicked, which receives the tapped view so it
 * can branch on its id. unbind may run only once and clears the fields and both listeners.
 */
package com.ld.yunphone.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.yunphone.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class YunUploadFragment_ViewBinding implements Unbinder {
    private YunUploadFragment target;

    /**
     * Both clicked views are held so that unbind can detach each listener.
     */
    private View rightView;
    private View backView;

    public YunUploadFragment_ViewBinding(final YunUploadFragment target, View source) {
        this.target = target;

        View view;
        target.yunUploadTab = Utils.findRequiredViewAsType(source, R.id.yun_upload_tab, "field 'yunUploadTab'", MagicIndicator.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        // The badge is bound as a plain View because the fragment only changes its visibility.
        target.badgeView = Utils.findRequiredView(source, R.id.badge_view, "field 'badgeView'");
        view = Utils.findRequiredView(source, R.id.fl_right_view, "method 'onViewClicked'");
        rightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The local view variable is reused for the back button; rightView still refers to the
        // first button.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        YunUploadFragment target = this.target;
        // A null target means unbind has already run, so a second call fails instead of clearing
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.yunUploadTab = null;
        target.viewpager = null;
        target.badgeView = null;

        rightView.setOnClickListener(null);
        rightView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
