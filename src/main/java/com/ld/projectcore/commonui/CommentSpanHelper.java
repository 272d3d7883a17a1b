/*
 * Defines a clickable span for user names and the listener interface it reports to. The span draws
 * its text in a fixed app colour with no underline. It holds the listener weakly, together with an
 * optional extra object.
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

public class CommentSpanHelper {

	private static SpannableStringBuilder buildReplyText(CommentRsp.RecordsBean.ReplyListBean item,
	                                                     SpanClickListener listener) {
		String owner = item.authorUname;
		String replyContent = item.content;
		return new SpannableStringBuilder();
	}

	public static class UserNameSpan extends ClickableSpan {

		private String userName;
		/**
		 * Held weakly, so the span alone does not keep the listener, and whatever it references,
		 * reachable.
		 */
		private WeakReference<SpanClickListener> listenerRef;
		/**
		 * Null when the two-argument constructor is used.
		 */
		private Object extra;

		public UserNameSpan(String userName, SpanClickListener listener) {
			this.userName = userName;
			this.listenerRef = new WeakReference<>(listener);
		}

		public UserNameSpan(String userName, SpanClickListener listener, Object extra) {
			this(userName, listener);
			this.extra = extra;
		}

		@Override
		public void onClick(View widget) {
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// The super call applies the default link style first. The two lines after it then
			// override the underline and the colour.
			super.updateDrawState(ds);
			ds.setUnderlineText(false);
			// The colour is resolved from the application context on every draw rather than from
			// the widget's context.
			ds.setColor(ContextCompat.getColor(BaseApplication.getsInstance(), R.color._406599));
		}
	}

	public interface SpanClickListener {
		void onSpanClick(String userName, Object extra);
	}
}
