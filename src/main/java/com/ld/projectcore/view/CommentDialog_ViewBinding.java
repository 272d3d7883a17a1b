/*
 * Binds and clears the emoji panel field of a CommentDialog. It looks the panel up by id in a
 * given view, or in the dialog window's decor view when no view is given.
 */
package com.ld.projectcore.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.projectcore.R;

public class CommentDialog_ViewBinding implements Unbinder {
    private CommentDialog target;

    public CommentDialog_ViewBinding(CommentDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public CommentDialog_ViewBinding(CommentDialog target, View source) {
        this.target = target;

        // Throws if no view with emoji_panel exists in source or if that view is not an
        // EmojeInputPanel.
        target.emojiPanel = Utils.findRequiredViewAsType(source, R.id.emoji_panel, "field 'emojiPanel'", EmojeInputPanel.class);
    }

    @Override
    public void unbind() {
        CommentDialog target = this.target;
        // A second unbind throws, since the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.emojiPanel = null;
    }
}
