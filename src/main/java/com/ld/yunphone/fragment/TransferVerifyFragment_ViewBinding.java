/*
 * Connects TransferVerifyFragment to its inflated layout. The constructor looks up the five
 * TextViews by id and assigns them to the fragment's fields, then finds the four clickable views
 * and sends each one's clicks to onViewClicked through a debouncing listener. The clickable views
 * are kept in fields so unbind can detach their listeners; unbind may run only once and clears
 * every field it set.
 */
package com.ld.yunphone.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.yunphone.R;

public class TransferVerifyFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the bindings as already released.
   */
  private TransferVerifyFragment target;

  private View viewSendSms;

  private View viewSmsSent;

  private View viewCopyTargetPhone;

  private View viewCopySmsContent;

  public TransferVerifyFragment_ViewBinding(final TransferVerifyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with a message naming the field if the id is absent or the
    // view has another type, so a layout that drops one of these views fails at bind time.
    target.tvSendSmsHint = Utils.findRequiredViewAsType(source, R.id.tv_send_sms_hint, "field 'tvSendSmsHint'", TextView.class);
    target.tvSmsSentHint = Utils.findRequiredViewAsType(source, R.id.tv_sms_sent_hint, "field 'tvSmsSentHint'", TextView.class);
    target.tvCurrentPhone = Utils.findRequiredViewAsType(source, R.id.tv_current_phone, "field 'tvCurrentPhone'", TextView.class);
    target.tvTargetPhone = Utils.findRequiredViewAsType(source, R.id.tv_target_phone, "field 'tvTargetPhone'", TextView.class);
    target.tvSmsContent = Utils.findRequiredViewAsType(source, R.id.tv_sms_content, "field 'tvSmsContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_send_sms, "method 'onViewClicked'");
    viewSendSms = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before doClick forwards the view;
    // onViewClicked then tells the four views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sms_sent, "method 'onViewClicked'");
    viewSmsSent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_copy_target_phone, "method 'onViewClicked'");
    viewCopyTargetPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_copy_sms_content, "method 'onViewClicked'");
    viewCopySmsContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local and then nulling the field makes a second unbind throw instead of
    // touching the views twice.
    TransferVerifyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSendSmsHint = null;
    target.tvSmsSentHint = null;
    target.tvCurrentPhone = null;
    target.tvTargetPhone = null;
    target.tvSmsContent = null;

    // Removing each listener drops its reference to the fragment, so the views no longer keep it
    // reachable.
    viewSendSms.setOnClickListener(null);
    viewSendSms = null;
    viewSmsSent.setOnClickListener(null);
    viewSmsSent = null;
    viewCopyTargetPhone.setOnClickListener(null);
    viewCopyTargetPhone = null;
    viewCopySmsContent.setOnClickListener(null);
    viewCopySmsContent = null;
  }
}
