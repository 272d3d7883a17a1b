/*
 * ButterKnife binding for GameCommentFragment. The constructor finds the required emoji panel and
 * comment RecyclerView in the source view and stores them in the fragment's fields, failing if
 * either is missing. unbind nulls both fields and clears its own target, so a second unbind throws
 * IllegalStateException.
 */
package com.ld.dianquan.function.find.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.dianquan.R;
import com.ld.dianquan.view.EmojeInputPanel;

public class GameCommentFragment_ViewBinding implements Unbinder {
    private GameCommentFragment target;
    @UiThread
    public GameCommentFragment_ViewBinding(GameCommentFragment target, View source) {
        this.target = target;
        target.emojiPanel = Utils.findRequiredViewAsType(source, R.id.emoji_panel, "field 'emojiPanel'", EmojeInputPanel.class);
        target.rcyComment = Utils.findRequiredViewAsType(source, R.id.rcy_comment, "field 'rcyComment'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GameCommentFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.emojiPanel = null;
        target.rcyComment = null;
    }
}
