/*
 * Fills the fault-report fragment's view fields from the inflated source view, wires its two tap
 * targets, and undoes both in unbind. The constructor finds each id with findRequiredView, which
 * throws when the view is absent, so the layout must hold all twelve views. add_pic and sure also
 * get a debouncing click listener that forwards the tapped view to target.onViewClicked. The
 * binding keeps those two views so that unbind can detach their listeners after clearing the
 * target's fields.
 */
package com.ld.mine.aftersale;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.mine.R;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RRadioButton;
import com.ruffian.library.widget.RTextView;

/**
 * Binds the fault report's type buttons, text fields and picture list, and sends the add-picture and
 * submit taps to onViewClicked.
 */
public class CheckMalfunctionFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private CheckMalfunctionFragment target;

  /**
   * Kept only so unbind can remove its listener after the target's own addPic field is nulled.
   */
  private View addPic;

  private View sure;

  public CheckMalfunctionFragment_ViewBinding(CheckMalfunctionFragment target, View source) {
    this.target = target;

    // Reused for the two views that are bound both to a field and to a click method.
    View view;
    // The quoted text names the field in the exception thrown when the view is missing or of the
    // wrong type.
    target.ckAlwaysGetDevice = Utils.findRequiredViewAsType(source, R.id.ck_always_get_device, "field 'ckAlwaysGetDevice'", RRadioButton.class);
    target.ckBlankScreen = Utils.findRequiredViewAsType(source, R.id.ck_blank_screen, "field 'ckBlankScreen'", RRadioButton.class);
    target.ckOther = Utils.findRequiredViewAsType(source, R.id.ck_other, "field 'ckOther'", RRadioButton.class);
    target.ckOutputBitmap = Utils.findRequiredViewAsType(source, R.id.ck_output_bitmap, "field 'ckOutputBitmap'", RRadioButton.class);
    target.ckSlowness = Utils.findRequiredViewAsType(source, R.id.ck_slowness, "field 'ckSlowness'", RRadioButton.class);
    target.ckTipError = Utils.findRequiredViewAsType(source, R.id.ck_tip_error, "field 'ckTipError'", RRadioButton.class);
    target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
    target.linkman = Utils.findRequiredViewAsType(source, R.id.linkman, "field 'linkman'", REditText.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.add_pic, "field 'addPic' and method 'onViewClicked'");
    // castView checks that the found view is an RTextView before storing it in the target's field.
    target.addPic = Utils.castView(view, R.id.add_pic, "field 'addPic'", RTextView.class);
    addPic = view;
    // DebouncingOnClickListener drops a second tap that arrives before the first one has been
    // handled, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure, "field 'sure' and method 'onViewClicked'");
    target.sure = Utils.castView(view, R.id.sure, "field 'sure'", TextView.class);
    sure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rcyPic = Utils.findRequiredViewAsType(source, R.id.rcy_pic, "field 'rcyPic'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CheckMalfunctionFragment target = this.target;
    // A second unbind throws instead of running again on a cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field is nulled so the fragment no longer references the views once they are unbound.
    target.ckAlwaysGetDevice = null;
    target.ckBlankScreen = null;
    target.ckOther = null;
    target.ckOutputBitmap = null;
    target.ckSlowness = null;
    target.ckTipError = null;
    target.editContent = null;
    target.linkman = null;
    target.radioGroup = null;
    target.addPic = null;
    target.sure = null;
    target.rcyPic = null;

    // Listeners are removed and the stored views are dropped, so the binding itself holds no view.
    addPic.setOnClickListener(null);
    addPic = null;
    sure.setOnClickListener(null);
    sure = null;
  }
}
