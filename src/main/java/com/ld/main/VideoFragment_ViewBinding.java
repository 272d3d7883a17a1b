/*
 * Connects the layout's views to VideoFragment. The constructor looks up video, volume and time by
 * id with their required types, and it sets the cancel and rl_volume views to forward clicks to
 * onViewClicked through a debouncing listener. It keeps the target and both clicked views so that
 * unbind can null the fragment's fields and detach the listeners. unbind may run once; a second
 * call throws.
 */
package com.ld.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.projectcore.view.JzvdStdVolumeAfterFullscreen;

public class VideoFragment_ViewBinding implements Unbinder {
    private VideoFragment target;

    private View cancelView;

    private View rlVolumeView;

    public VideoFragment_ViewBinding(final VideoFragment target, View source) {
        this.target = target;

        View view;
        // The lookup fails if an id is missing or has the wrong type, and the quoted field name
        // goes into the error message.
        target.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", JzvdStdVolumeAfterFullscreen.class);
        target.volume = Utils.findRequiredViewAsType(source, R.id.volume, "field 'volume'", ImageView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
        cancelView = view;
        // Both listeners call the same method; onViewClicked tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_volume, "method 'onViewClicked'");
        rlVolumeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        VideoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means any later call fails the check above.
        this.target = null;

        target.video = null;
        target.volume = null;
        target.time = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
        rlVolumeView.setOnClickListener(null);
        rlVolumeView = null;
    }
}
