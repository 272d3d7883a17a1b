/*
 * Butter Knife view binding for WebFragment. The constructor looks up three required views in the
 * source layout and writes them into the fragment's fields, and unbind nulls those fields again.
 */
package com.ld.welfare.web;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.projectcore.view.DownloadProgressButton2;
import com.ld.welfare.R;
import com.tencent.smtt.sdk.WebView;

public class WebFragment_ViewBinding implements Unbinder {
  private WebFragment fragment;

  public WebFragment_ViewBinding(WebFragment fragment, View source) {
    this.fragment = fragment;

    fragment.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    fragment.download = Utils.findRequiredViewAsType(source, R.id.download, "field 'download'", DownloadProgressButton2.class);
    fragment.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    WebFragment fragment = this.fragment;
    // Unbinding works only once: the fragment reference is cleared on the first call, so a second
    // call throws.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.webView = null;
    fragment.download = null;
    fragment.mProgress = null;
  }
}
