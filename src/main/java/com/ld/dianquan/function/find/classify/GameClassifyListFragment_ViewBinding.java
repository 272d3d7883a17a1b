/*
 * ButterKnife binding for GameClassifyListFragment. The constructor looks up the required
 * RecyclerView in the source view and stores it in the fragment's field, failing if it is absent.
 * unbind clears that field and its own target, so a second unbind throws IllegalStateException.
 */
package com.ld.dianquan.function.find.classify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.dianquan.R;

public class GameClassifyListFragment_ViewBinding implements Unbinder {
    private GameClassifyListFragment target;
    @UiThread
    public GameClassifyListFragment_ViewBinding(GameClassifyListFragment target, View source) {
        this.target = target;
        target.rcyGameClassify = Utils.findRequiredViewAsType(source, R.id.rcy_game_classify, "field 'rcyGameClassify'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GameClassifyListFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.rcyGameClassify = null;
    }
}
