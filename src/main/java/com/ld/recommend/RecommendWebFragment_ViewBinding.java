/*
 * Binds RecommendWebFragment's webView field to the view with id web_view and clears it on unbind.
 */
package com.ld.recommend;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;

/**
 * Binds RecommendWebFragment's web view from its layout.
 */
public class RecommendWebFragment_ViewBinding implements Unbinder {
  private RecommendWebFragment target;

  public RecommendWebFragment_ViewBinding(RecommendWebFragment target, View source) {
    this.target = target;

    // The view must be the Tencent X5 WebView, not android.webkit.WebView, or the type check
    // throws.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    RecommendWebFragment target = this.target;
    // Unbinding twice throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
