/*
 * Wires a DataMigrationRecordFragment to its pager, tab indicator and backup-button container, and
 * routes clicks on the back-up text to onViewClicked. The clicked view is kept in a field, so
 * unbind can remove its listener as well as null the fragment's fields.
 */
package com.ld.yunphone.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.yunphone.R;
import com.ruffian.library.widget.RFrameLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class DataMigrationRecordFragment_ViewBinding implements Unbinder {
  private DataMigrationRecordFragment target;

  private View backUpView;

  public DataMigrationRecordFragment_ViewBinding(DataMigrationRecordFragment target,
      View source) {
    this.target = target;

    target.viewpager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewpager'", ViewPager.class);
    target.mTab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTab'", MagicIndicator.class);
    target.lyBtnToBackup = Utils.findRequiredViewAsType(source, R.id.ly_btn_to_backup, "field 'lyBtnToBackup'", RFrameLayout.class);
    View view = Utils.findRequiredView(source, R.id.tv_back_up, "method 'onViewClicked'");
    backUpView = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, so one tap
    // cannot open the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    DataMigrationRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.mTab = null;
    target.lyBtnToBackup = null;
    // Removing the listener drops the fragment reference that the click handler holds.
    backUpView.setOnClickListener(null);
    backUpView = null;

  }
}
