/*
 * Attaches AboutUsFragment to its inflated layout. Each of the four text views is found by id,
 * cast to TextView, stored in the fragment, and given a debounced listener that forwards taps to
 * onViewClicked. The same views are kept here so unbind can remove those listeners and clear the
 * fragment's fields. unbind works once and throws if called again.
 */
package com.ld.mine.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.mine.R;

public class AboutUsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses the null to reject a second call.
   */
  private AboutUsFragment target;

  private View tvCurrentVersionView;

  private View tvDisclaimerView;

  private View tvUserAgreementView;

  private View tvPhonePrivacyView;

  /**
   * Only a source-view constructor exists, so the caller must pass the fragment's inflated root; a
   * missing id makes findRequiredView throw with the given description.
   */
  public AboutUsFragment_ViewBinding(AboutUsFragment target, View source) {
    this.target = target;

    View view;
    // castView checks that the found view is a TextView and fails with the field name if it is
    // not, instead of a bare ClassCastException later.
    view = Utils.findRequiredView(source, R.id.tv_current_version, "field 'tvCurrentVersion' and method 'onViewClicked'");
    target.tvCurrentVersion = Utils.castView(view, R.id.tv_current_version, "field 'tvCurrentVersion'", TextView.class);
    tvCurrentVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_disclaimer, "field 'tvDisclaimer' and method 'onViewClicked'");
    target.tvDisclaimer = Utils.castView(view, R.id.tv_disclaimer, "field 'tvDisclaimer'", TextView.class);
    tvDisclaimerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "field 'tvUserAgreement' and method 'onViewClicked'");
    target.tvUserAgreement = Utils.castView(view, R.id.tv_user_agreement, "field 'tvUserAgreement'", TextView.class);
    tvUserAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone_privacy, "field 'tvPhonePrivacy' and method 'onViewClicked'");
    target.tvPhonePrivacy = Utils.castView(view, R.id.tv_phone_privacy, "field 'tvPhonePrivacy'", TextView.class);
    tvPhonePrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AboutUsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCurrentVersion = null;
    target.tvDisclaimer = null;
    target.tvUserAgreement = null;
    target.tvPhonePrivacy = null;

    // Listeners are removed before dropping the views because each anonymous listener holds the
    // fragment.
    tvCurrentVersionView.setOnClickListener(null);
    tvCurrentVersionView = null;
    tvDisclaimerView.setOnClickListener(null);
    tvDisclaimerView = null;
    tvUserAgreementView.setOnClickListener(null);
    tvUserAgreementView = null;
    tvPhonePrivacyView.setOnClickListener(null);
    tvPhonePrivacyView = null;
  }
}
