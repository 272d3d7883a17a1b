/*
 * Butter Knife binding for AuthorizedDeviceSortDialog that only looks up sortGroup in the dialog's
 * decor view. unbind nulls it, and a second unbind throws.
 */
package com.ld.yunphone.view;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.yunphone.R;

public class AuthorizedDeviceSortDialog_ViewBinding implements Unbinder {
  private AuthorizedDeviceSortDialog target;

  public AuthorizedDeviceSortDialog_ViewBinding(AuthorizedDeviceSortDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public AuthorizedDeviceSortDialog_ViewBinding(AuthorizedDeviceSortDialog target,
      View source) {
    this.target = target;

    // Throws if the id is missing or is not a RadioGroup.
    target.sortGroup = Utils.findRequiredViewAsType(source, R.id.authorized_sort_group, "field 'sortGroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    AuthorizedDeviceSortDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sortGroup = null;
  }
}
