/*
 * Bottom dialog that holds an emoji input panel for writing a comment. The hint and the send
 * callback are passed in on each showComment call.
 */
package com.ld.projectcore.view;

import android.app.Activity;
import android.content.Context;

import butterknife.BindView;

import com.ld.projectcore.R;
import com.ld.projectcore.base.view.BaseActivity;

/**
 * 评论Dialog
 */
public class CommentDialog extends BottomDialogBase {

    /**
     * Filled in by CommentDialog_ViewBinding with the view whose id is emoji_panel.
     */
    @BindView(R.id.emoji_panel)
    EmojeInputPanel emojiPanel;
    Activity activity;


    public CommentDialog(Context context) {
        super(context);
        // Requires an Activity context; any other context throws ClassCastException here.
        this.activity = (Activity) context;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_comment;
    }

    @Override
    protected void onInit() {

    }

    public void showComment(String hint, CommentDialog.SendListener sendListener) {
        show();
        // The panel shows the given hint and forwards each sent text to sendListener.send.
        emojiPanel.hint(hint)
                .setOnSendListener(sendListener::send)
                .show();
    }



    @Override
    public BaseActivity getBaseActivity() {
        // Throws ClassCastException unless the dialog's context is a BaseActivity.
        return (BaseActivity) getContext();
    }

    @Override
    public void dismiss() {
        super.dismiss();

    }


    public interface SendListener {
        void send(String content);
    }
}
