/*
 * Binds the three views that BaseWebFragment's fields need from the fragment's root view and
 * clears them again on unbind. Construction fills the fields and unbind nulls them and drops the
 * target, so unbind can run only once.
 */
package com.ld.projectcore.web;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.projectcore.R;
import com.ld.projectcore.view.DownloadProgressButton2;

/**
 * ButterKnife binding of BaseWebFragment's views in frag_web, used by its subclasses.
 */
public class BaseWebFragment_ViewBinding implements Unbinder {
  private BaseWebFragment target;

  @UiThread
  public BaseWebFragment_ViewBinding(BaseWebFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a layout change surfaces here at bind time.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    target.download = Utils.findRequiredViewAsType(source, R.id.download, "field 'download'", DownloadProgressButton2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseWebFragment target = this.target;
    // A second unbind call throws, because the target was already dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared so the fragment keeps no references to views that are being
    // destroyed.
    target.webView = null;
    target.mProgress = null;
    target.download = null;
  }
}
