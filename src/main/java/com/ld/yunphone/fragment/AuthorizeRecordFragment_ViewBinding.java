/*
 * Binds the pager, search box and tab indicator of AuthorizeRecordFragment to their layout ids
 * when constructed, and unbind clears those fields and the stored target so the fragment no longer
 * holds the views.
 */
package com.ld.yunphone.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.yunphone.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class AuthorizeRecordFragment_ViewBinding implements Unbinder {
  private AuthorizeRecordFragment target;

  public AuthorizeRecordFragment_ViewBinding(AuthorizeRecordFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is of another type, naming the field in
    // the message.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.search_content, "field 'editSearch'", EditText.class);
    target.authorizeTab = Utils.findRequiredViewAsType(source, R.id.authorize_tab, "field 'authorizeTab'", MagicIndicator.class);
  }

  @Override
  public void unbind() {
    AuthorizeRecordFragment target = this.target;
    // Calling unbind a second time throws IllegalStateException, since the target is already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.editSearch = null;
    target.authorizeTab = null;
  }
}
