/*
 * Connects FeedbackFragment's annotated fields to views in its inflated layout and routes taps on
 * the three picture slots and three cancel buttons to onViewClicked. The constructor looks up each
 * view by id and fails if a required view is missing or has the wrong type. It also keeps its own
 * references to the six clickable views so that unbind can detach their listeners. unbind nulls
 * every bound field on the fragment, removes those listeners, and throws if it is called a second
 * time.
 */
package com.ld.yunphone.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.yunphone.R;

public class FeedbackFragment_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind, so a second call can detect that the bindings are already gone.
   */
  private FeedbackFragment target;

  /**
   * Kept apart from the fragment's fields so listeners can still be removed after unbind has
   * nulled those fields.
   */
  private View iv1View;
  private View iv2View;
  private View iv3View;
  private View cancel1View;
  private View cancel2View;
  private View cancel3View;

  /**
   * source is the root of the fragment's layout, and every id looked up below must be present in
   * it.
   */
  public FeedbackFragment_ViewBinding(final FeedbackFragment target, View source) {
    this.target = target;

    View view;
    target.tv_add_pic = Utils.findRequiredViewAsType(source, R.id.tv_add_pic, "field 'tv_add_pic'", TextView.class);
    target.tv_content_title = Utils.findRequiredViewAsType(source, R.id.tv_content_title, "field 'tv_content_title'", TextView.class);
    target.tv_contact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'tv_contact'", TextView.class);
    target.tv_pic = Utils.findRequiredViewAsType(source, R.id.tv_pic, "field 'tv_pic'", TextView.class);
    target.rl_pic1 = Utils.findRequiredViewAsType(source, R.id.rl_pic1, "field 'rl_pic1'", RelativeLayout.class);
    target.rl_pic2 = Utils.findRequiredViewAsType(source, R.id.rl_pic2, "field 'rl_pic2'", RelativeLayout.class);
    target.rl_pic3 = Utils.findRequiredViewAsType(source, R.id.rl_pic3, "field 'rl_pic3'", RelativeLayout.class);
    target.rgType = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'rgType'", RadioGroup.class);
    target.submit_feedback = Utils.findRequiredViewAsType(source, R.id.submit_feedback, "field 'submit_feedback'", TextView.class);
    // Looked up without a type check because the field is a plain View.
    target.line_rb4 = Utils.findRequiredView(source, R.id.line_rb4, "field 'line_rb4'");
    target.bt_submit_feedback = Utils.findRequiredViewAsType(source, R.id.bt_submit_feedback, "field 'bt_submit_feedback'", Button.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.et_contact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'et_contact'", EditText.class);
    target.rb4 = Utils.findRequiredViewAsType(source, R.id.rb4, "field 'rb4'", RadioButton.class);
    // For clickable views, one lookup feeds both the field and the listener. The description names
    // both the field and the method, for the error raised if the view is missing.
    view = Utils.findRequiredView(source, R.id.iv1, "field 'iv1' and method 'onViewClicked'");
    target.iv1 = Utils.castView(view, R.id.iv1, "field 'iv1'", ImageView.class);
    iv1View = view;
    // DebouncingOnClickListener filters repeated clicks in quick succession before calling
    // doClick, so a fast double tap on a slot opens one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv2, "field 'iv2' and method 'onViewClicked'");
    target.iv2 = Utils.castView(view, R.id.iv2, "field 'iv2'", ImageView.class);
    iv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv3, "field 'iv3' and method 'onViewClicked'");
    target.iv3 = Utils.castView(view, R.id.iv3, "field 'iv3'", ImageView.class);
    iv3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel1, "field 'cancel1' and method 'onViewClicked'");
    target.cancel1 = Utils.castView(view, R.id.cancel1, "field 'cancel1'", ImageView.class);
    cancel1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel2, "field 'cancel2' and method 'onViewClicked'");
    target.cancel2 = Utils.castView(view, R.id.cancel2, "field 'cancel2'", ImageView.class);
    cancel2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel3, "field 'cancel3' and method 'onViewClicked'");
    target.cancel3 = Utils.castView(view, R.id.cancel3, "field 'cancel3'", ImageView.class);
    cancel3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackFragment target = this.target;
    // A second call fails here instead of nulling fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these lets the fragment drop its references to the old view hierarchy.
    target.tv_add_pic = null;
    target.tv_content_title = null;
    target.tv_contact = null;
    target.tv_pic = null;
    target.rl_pic1 = null;
    target.rl_pic2 = null;
    target.rl_pic3 = null;
    target.rgType = null;
    target.submit_feedback = null;
    target.line_rb4 = null;
    target.bt_submit_feedback = null;
    target.iv_back = null;
    target.et_content = null;
    target.et_contact = null;
    target.rb4 = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.cancel1 = null;
    target.cancel2 = null;
    target.cancel3 = null;

    // Listeners are removed through the stored views because the fragment's own fields were just
    // set to null.
    iv1View.setOnClickListener(null);
    iv1View = null;
    iv2View.setOnClickListener(null);
    iv2View = null;
    iv3View.setOnClickListener(null);
    iv3View = null;
    cancel1View.setOnClickListener(null);
    cancel1View = null;
    cancel2View.setOnClickListener(null);
    cancel2View = null;
    cancel3View.setOnClickListener(null);
    cancel3View = null;
  }
}
