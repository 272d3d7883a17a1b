/*
 * Binds CloudDiskFragment's views and click handlers from an inflated view, then clears them on
 * unbind. The constructor looks up each required view by id, assigns six fields on the fragment,
 * and wraps four clickable views in debouncing listeners that forward to onViewClicked. Those four
 * views are kept in fields so unbind can detach their listeners. Nulling target first makes unbind
 * usable once: a second call throws IllegalStateException.
 */
package com.ld.yunphone.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.yunphone.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CloudDiskFragment_ViewBinding implements Unbinder {
  private CloudDiskFragment target;

  private View uploadDeleteView;

  private View uploadView;

  private View rightView;

  private View backView;

  public CloudDiskFragment_ViewBinding(final CloudDiskFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type makes the lookup throw, with the field name in the
    // message.
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.tvRatio = Utils.findRequiredViewAsType(source, R.id.tv_ratio, "field 'tvRatio'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.yunUploadTab = Utils.findRequiredViewAsType(source, R.id.yun_upload_tab, "field 'yunUploadTab'", MagicIndicator.class);
    target.badgeView = Utils.findRequiredView(source, R.id.badge_view, "field 'badgeView'");
    view = Utils.findRequiredView(source, R.id.ig_upload_delete, "method 'onViewClicked'");
    uploadDeleteView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a double tap
    // opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_upload, "method 'onViewClicked'");
    uploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_right_view, "method 'onViewClicked'");
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CloudDiskFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSize = null;
    target.tvRatio = null;
    target.progress = null;
    target.viewpager = null;
    target.yunUploadTab = null;
    target.badgeView = null;

    // Removing each listener drops the view's reference back to the fragment.
    uploadDeleteView.setOnClickListener(null);
    uploadDeleteView = null;
    uploadView.setOnClickListener(null);
    uploadView = null;
    rightView.setOnClickListener(null);
    rightView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
