/*
 * Binds the fragment's views by resource id and routes clicks on the check-all box, the confirm
 * button and the state view into onViewClicked; unbind reverses all of it.
 */
package com.ld.yunphone.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.progress.progressactivity.ProgressFrameLayout;
import com.ld.yunphone.R;
import com.ruffian.library.widget.RCheckBox;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PushViewPagerFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind clears it; a null value marks the binding as already released.
     */
    private PushViewPagerFragment target;

    /**
     * The clickable views are kept so that unbind can detach their listeners.
     */
    private View checkAllClickView;
    private View sureClickView;
    private View stateClickView;

    /**
     * Each required view must exist in source, and checkAll and sure must have the declared types,
     * or the lookup throws.
     */
    public PushViewPagerFragment_ViewBinding(PushViewPagerFragment target, View source) {
        this.target = target;

        target.rcyPush = Utils.findRequiredViewAsType(source, R.id.rcy_push, "field 'rcyPush'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        View checkAllView = Utils.findRequiredView(source, R.id.check_all, "field 'checkAll' and method 'onViewClicked'");
        target.checkAll = Utils.castView(checkAllView, R.id.check_all, "field 'checkAll'", RCheckBox.class);
        checkAllClickView = checkAllView;
        // Butterknife's debouncing listener ignores a click that comes immediately after another,
        // before passing it to onViewClicked.
        checkAllView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View sureView = Utils.findRequiredView(source, R.id.sure, "field 'sure' and method 'onViewClicked'");
        target.sure = Utils.castView(sureView, R.id.sure, "field 'sure'", RTextView.class);
        sureClickView = sureView;
        sureView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mProgressLayout'", ProgressFrameLayout.class);
        target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.note, "field 'mLinearLayout'", RLinearLayout.class);
        target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", FrameLayout.class);
        // The state view gets only a click listener; the fragment has no field for it.
        View stateView = Utils.findRequiredView(source, R.id.state, "method 'onViewClicked'");
        stateClickView = stateView;
        stateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        PushViewPagerFragment target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcyPush = null;
        target.refresh = null;
        target.checkAll = null;
        target.sure = null;
        target.mProgressLayout = null;
        target.mLinearLayout = null;
        target.bottom = null;

        // Detaching the listeners stops the views from keeping the fragment reachable after
        // unbind.
        this.checkAllClickView.setOnClickListener(null);
        this.checkAllClickView = null;
        this.sureClickView.setOnClickListener(null);
        this.sureClickView = null;
        this.stateClickView.setOnClickListener(null);
        this.stateClickView = null;
    }
}
