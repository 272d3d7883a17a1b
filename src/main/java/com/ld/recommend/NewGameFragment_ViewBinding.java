/*
 * Binds the new-game layout's list, refresh layout and progress layout to NewGameFragment's
 * fields, failing when a required view is missing or has the wrong type. unbind nulls those fields
 * and the target, so a second call throws IllegalStateException.
 */
package com.ld.recommend;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.progress.progressactivity.ProgressFrameLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewGameFragment_ViewBinding implements Unbinder {
    private NewGameFragment target;

    public NewGameFragment_ViewBinding(NewGameFragment target, View source) {
        this.target = target;

        target.rcyNewGame = Utils.findRequiredViewAsType(source, R.id.rcy_newGame, "field 'rcyNewGame'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", ProgressFrameLayout.class);
    }

    @Override
    public void unbind() {
        NewGameFragment target = this.target;
        // A null target marks a binding that was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcyNewGame = null;
        target.refresh = null;
        target.progressLayout = null;
    }
}
