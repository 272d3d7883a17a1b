/*
 * Styling support for comment text. MyClickableSpan draws its text without underline in a fixed
 * colour, and it holds its tap listener only weakly. OnCommentUserClickListener receives a tapped
 * user id plus an optional extra argument.
 */
package com.ld.dianquan.function.main.Article;

import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.ld.dianquan.App;
import com.ld.dianquan.R;
import com.ld.dianquan.data.CommentRsp;

import java.lang.ref.WeakReference;

public class CommentHelper {

    private static SpannableStringBuilder getSpanStr(CommentRsp.RecordsBean.ReplyListBean replyListBean, OnCommentUserClickListener listener) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        //子评论
        String fromUser = replyListBean.authorUname;
        //子评论内容
        String replayContent = replyListBean.content;
        return ssb;
    }

    public static class MyClickableSpan extends ClickableSpan {
        /**
         * Weakly held, so a span that outlives its screen does not keep the listener, and anything
         * it references, from being garbage collected.
         */
        private WeakReference<OnCommentUserClickListener> listener;
        private String userId;
        /**
         * Set only by the three-argument constructor; it stays null when the two-argument one is
         * used.
         */
        private Object exArgs;

        public MyClickableSpan(String userId, OnCommentUserClickListener listener) {
            this.userId = userId;
            this.listener = new WeakReference<>(listener);
        }

        public MyClickableSpan(String userId, OnCommentUserClickListener listener, Object exArgs) {
            this(userId, listener);
            this.exArgs = exArgs;

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super applies the default link colour and underline; both are then replaced with no
            // underline and the _406599 colour resolved through the application instance.
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(ContextCompat.getColor(App.getsInstance(), R.color._406599));
        }

        @Override
        public void onClick(View widget) {
        }
    }

    public interface OnCommentUserClickListener {
        /**
         * args carries the extra object a span was built with, or null.
         */
        void onCommentUserClick(String userId, Object args);
    }
}
