/*
 * Declares the data-binding class for game_manager_layout. It holds a back ImageView, a
 * MagicIndicator, a FrameLayout, a TextView and a ViewPager2 as public final fields. Every inflate
 * and bind overload goes through ViewDataBinding's static helpers with the layout id, and those
 * without a component argument pass DataBindingUtil.getDefaultComponent(). The class is abstract,
 * so the static helpers return an instance of a subclass.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.ld.gamemodel.R;

import net.lucode.hackware.gamemodel.magicindicator.MagicIndicator;

public abstract class GameManagerLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final TextView tvCenter;

  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * The superclass receives the binding component, the root view and the local field count, and
   * this constructor stores only the five child views.
   */
  protected GameManagerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, MagicIndicator magicIndicator, FrameLayout rootLayout, TextView tvCenter,
      ViewPager2 viewPager2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.magicIndicator = magicIndicator;
    this.rootLayout = rootLayout;
    this.tvCenter = tvCenter;
    this.viewPager2 = viewPager2;
  }

  @NonNull
  public static GameManagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GameManagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates game_manager_layout with the given root and attach flag and returns
    // the binding for it.
    return ViewDataBinding.<GameManagerLayoutBinding>inflateInternal(inflater, R.layout.game_manager_layout, root, attachToRoot, component);
  }

  @NonNull
  public static GameManagerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GameManagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a view
    // hierarchy.
    return ViewDataBinding.<GameManagerLayoutBinding>inflateInternal(inflater, R.layout.game_manager_layout, null, false, component);
  }

  @NonNull
  public static GameManagerLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GameManagerLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding's static bind returns a ViewDataBinding for the view and layout id, so the
    // result is cast to this type.
    return (GameManagerLayoutBinding)bind(component, view, R.layout.game_manager_layout);
  }
}
