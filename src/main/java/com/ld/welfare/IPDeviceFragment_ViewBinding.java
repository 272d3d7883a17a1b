/*
 * Looks up the fragment's views by id, stores them in its fields and routes clicks on default_ip
 * and sure to onViewClicked. Each lookup is required, so a layout without one of these ids fails
 * while binding. unbind reverses this by nulling the fields, removing the two click listeners and
 * marking the binding as cleared.
 */
package com.ld.welfare;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ruffian.library.widget.RCheckBox;
import com.ruffian.library.widget.RRadioButton;

public class IPDeviceFragment_ViewBinding implements Unbinder {
  private IPDeviceFragment target;

  private View viewDefaultIp;

  private View viewSure;

  public IPDeviceFragment_ViewBinding(final IPDeviceFragment target, View source) {
    this.target = target;

    View view;
    target.rcyDefault = Utils.findRequiredViewAsType(source, R.id.rcy_default, "field 'rcyDefault'", RecyclerView.class);
    // default_ip is both a field and a click source, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.default_ip, "field 'ck_defaultIp' and method 'onViewClicked'");
    target.ck_defaultIp = Utils.castView(view, R.id.default_ip, "field 'ck_defaultIp'", RCheckBox.class);
    viewDefaultIp = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rg_ip = Utils.findRequiredViewAsType(source, R.id.rg_ip, "field 'rg_ip'", RadioGroup.class);
    target.rb_static = Utils.findRequiredViewAsType(source, R.id.rb_static, "field 'rb_static'", RRadioButton.class);
    target.rb_dynamic = Utils.findRequiredViewAsType(source, R.id.rb_dynamic, "field 'rb_dynamic'", RRadioButton.class);
    target.tv_default_num = Utils.findRequiredViewAsType(source, R.id.tv_default_num, "field 'tv_default_num'", TextView.class);
    // sure has no field; it is kept only to remove its listener in unbind.
    view = Utils.findRequiredView(source, R.id.sure, "method 'onViewClicked'");
    viewSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    IPDeviceFragment target = this.target;
    // A second unbind throws, because the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcyDefault = null;
    target.ck_defaultIp = null;
    target.rg_ip = null;
    target.rb_static = null;
    target.rb_dynamic = null;
    target.tv_default_num = null;

    viewDefaultIp.setOnClickListener(null);
    viewDefaultIp = null;
    viewSure.setOnClickListener(null);
    viewSure = null;
  }
}
