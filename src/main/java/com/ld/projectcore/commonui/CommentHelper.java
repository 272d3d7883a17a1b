/*
 * Holds a clickable text span tied to a user id and the listener interface it reports to. The span
 * draws its text without an underline in one resource colour and keeps its listener only weakly.
 */
package com.ld.projectcore.commonui;

import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ld.projectcore.R;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.bean.CommentRsp;

import java.lang.ref.WeakReference;

public class CommentHelper {
    /**
     * 评论获取spanstr
     */
    private static SpannableStringBuilder getSpanStr(CommentRsp.RecordsBean.ReplyListBean replyListBean, OnCommentUserClickListener onCommentUserClickListener) {
        String uname = replyListBean.authorUname;
        String content = replyListBean.content;

        SpannableStringBuilder spanb= new SpannableStringBuilder();
        return spanb;

    }


    public static class MyClickableSpan extends ClickableSpan {

        /**
         * A weak reference lets the listener, such as a screen, be collected even while a TextView
         * still holds this span.
         */
        private WeakReference<OnCommentUserClickListener> listener;
        private String userId;
        /**
         * Stays null when the two-argument constructor is used.
         */
        private Object exArgs;

        public MyClickableSpan(String userId, OnCommentUserClickListener onCommentUserClickListener) {
            this.userId = userId;
            this.listener = new WeakReference<>(onCommentUserClickListener);
        }

        /**
         * Chains to the two-argument constructor first, so the user id and listener are set before
         * exArgs.
         */
        public MyClickableSpan(String userId, OnCommentUserClickListener onCommentUserClickListener, Object exArgs) {
            this(userId, onCommentUserClickListener);
            this.exArgs = exArgs;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The super call applies the span's default link look, so the underline and colour
            // changes must come after it or they would be overwritten.
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            // The colour is read through the application instance, so no view or activity context
            // is needed while drawing.
            ds.setColor(ContextCompat.getColor(BaseApplication.getsInstance(), R.color._406599));
        }

        @Override
        public void onClick(View widget) {
        }
    }

    /**
     * Receives the user id and whatever extra argument the span was built with, which may be null.
     */
    public interface OnCommentUserClickListener {
        void onCommentUserClick(String uid, Object exArgs);
    }


}
