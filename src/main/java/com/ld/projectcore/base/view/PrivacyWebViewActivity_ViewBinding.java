/*
 * Fills the progress bar, title and WebView fields of PrivacyWebViewActivity from its layout and
 * forwards back-button taps to onViewClicked; unbind reverses this once. Only the back button is
 * kept in a field here, because it is bound to the click method and not to a field, and unbind
 * must reach it to detach the listener.
 */
package com.ld.projectcore.base.view;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.projectcore.R;

public class PrivacyWebViewActivity_ViewBinding implements Unbinder {
  private PrivacyWebViewActivity target;

  private View viewIvBack;

  public PrivacyWebViewActivity_ViewBinding(PrivacyWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PrivacyWebViewActivity_ViewBinding(final PrivacyWebViewActivity target, View source) {
    this.target = target;

    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    // Found without a cast because no field of the activity receives it.
    viewIvBack = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PrivacyWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress = null;
    target.tvCenter = null;
    target.mWebView = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
