/*
 * Attaches CertificationFragment to its layout. The name and card-number fields are assigned, and
 * the submit view is found once, cast into the submit field, and given a debouncing listener that
 * calls onViewClicked. unbind nulls the three fields and the listener, and throws
 * IllegalStateException on a second call.
 */
package com.ld.mine.setting;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.mine.R;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;

public class CertificationFragment_ViewBinding implements Unbinder {
  private CertificationFragment target;

  /**
   * Kept so unbind can remove the listener after the fragment's submit field has been nulled.
   */
  private View viewSubmit;

  @UiThread
  public CertificationFragment_ViewBinding(final CertificationFragment target, View source) {
    this.target = target;

    View view;
    target.realName = Utils.findRequiredViewAsType(source, R.id.real_name, "field 'realName'", REditText.class);
    target.cardId = Utils.findRequiredViewAsType(source, R.id.card_id, "field 'cardId'", REditText.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", RTextView.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CertificationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.realName = null;
    target.cardId = null;
    target.submit = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
