package com.ld.base.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.lifecycle.LifecycleOwner;

import com.ld.base.network.ApiManager;
import com.ld.base.network.entry.ApiResponse;
import com.ld.base.network.entry.CommentRsp;
import com.ld.base.network.entry.PublishCMBean;
import com.ld.base.network.entry.PushCommentBean;
import com.ld.commonlib.utils.ToastUtils;
import com.ld.sdk.account.AccountApiImpl;

import java.util.ArrayList;

/**
 * The earlier store's comment box: a comment on an article or a game (bean.aid, bean.type) or a
 * reply (bean.targetId to bean.replyUid), typed in and sent with 发送; the listener gets the
 * answer with the comment made (null when sending failed). A picture picked meanwhile
 * ({@link #setImagePath}) goes with the next comment.
 */
public class CommentDialog {
    private static String imagePath;

    /** Told once a comment is sent. */
    public static class CommitCommentListener {
        public void onCommitComment(ApiResponse<PublishCMBean.DataDTO> response) {
        }
    }

    public static void show(CommentRsp.ReplyListBean bean, Activity activity, String hint, CommitCommentListener listener) {
        open(bean, activity, hint, listener);
    }

    public static void showComment(CommentRsp.ReplyListBean bean, Activity activity, String hint, CommitCommentListener listener) {
        open(bean, activity, hint, listener);
    }

    public static void showReply(CommentRsp.ReplyListBean bean, boolean withPicture, Activity activity, String hint, CommitCommentListener listener) {
        open(bean, activity, hint, listener);
    }

    /** The picture the user picked for the comment being written. */
    public static void setImagePath(String path) {
        imagePath = path;
    }

    public static void show(String path) {
        setImagePath(path);
    }

    private static void open(CommentRsp.ReplyListBean bean, Activity activity, String hint, CommitCommentListener listener) {
        EditText input = new EditText(activity);
        input.setHint(hint);
        new AlertDialog.Builder(activity)
                .setView(input)
                .setNegativeButton("取消", null)
                .setPositiveButton("发送", (dialog, which) -> {
                    String content = input.getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        ToastUtils.showToastShortGravity("请输入内容");
                        return;
                    }
                    PushCommentBean comment = new PushCommentBean();
                    comment.relateId = bean.aid;
                    comment.sourceId = bean.aid;
                    comment.targetId = bean.targetId;
                    comment.targetUserId = bean.replyUid;
                    comment.content = content;
                    comment.userId = AccountApiImpl.getInstance().getUserId();
                    comment.imgs = new ArrayList<>();
                    if (!TextUtils.isEmpty(imagePath)) {
                        comment.imgs.add(imagePath);
                    }
                    imagePath = null;
                    ApiManager.getInstance().publishComment(activity instanceof LifecycleOwner ? (LifecycleOwner) activity : null,
                            bean.type, comment, listener::onCommitComment);
                })
                .show();
    }
}
