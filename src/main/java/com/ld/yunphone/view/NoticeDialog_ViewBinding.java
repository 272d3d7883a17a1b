/*
 * Looks up three views by id in the NoticeDialog's layout and stores them in the dialog's fields,
 * then sets those fields back to null on unbind. The one-argument constructor searches the
 * window's decor view, so the dialog's content must already be set. unbind may run only once.
 */
package com.ld.yunphone.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.yunphone.R;

public class NoticeDialog_ViewBinding implements Unbinder {
  private NoticeDialog target;

  public NoticeDialog_ViewBinding(NoticeDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public NoticeDialog_ViewBinding(NoticeDialog target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", ImageView.class);
    target.contentRl = Utils.findRequiredView(source, R.id.content_rl, "field 'contentRl'");
  }

  @Override
  public void unbind() {
    NoticeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call fail the check above.
    this.target = null;

    target.img = null;
    target.cancel = null;
    target.contentRl = null;
  }
}
