/*
 * Declares the data-binding holder for layout_search_button, exposing its search bar, scan icon,
 * download icon with its Lottie animation, hot view and text as final public fields. Inflate
 * overloads hand the layout ID and a binding component to ViewDataBinding.inflateInternal. Bind
 * overloads cast the result of ViewDataBinding.bind for a view that is already inflated. The
 * non-deprecated overloads pass DataBindingUtil.getDefaultComponent(), so callers normally never
 * supply a component. LayoutSearchButtonBindingImpl finds the views and implements the rebinding
 * logic.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.ld.gamemodel.R;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;

public abstract class LayoutSearchButtonBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView downloadAnimationView;

  @NonNull
  public final FrameLayout downloadIcon;

  @NonNull
  public final View hotView;

  @NonNull
  public final ImageView ivAllDownload;

  @NonNull
  public final ImageView scanIcon;

  @NonNull
  public final RLinearLayout searchBg;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final LinearLayout topSearchButton;

  @NonNull
  public final RTextView topSearchTv;

  /**
   * Receives views already located by the subclass, which passes 0 for _localFieldCount because
   * this layout has no observed fields.
   */
  protected LayoutSearchButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView downloadAnimationView, FrameLayout downloadIcon, View hotView,
      ImageView ivAllDownload, ImageView scanIcon, RLinearLayout searchBg, ImageView searchIcon,
      LinearLayout topSearchButton, RTextView topSearchTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.downloadAnimationView = downloadAnimationView;
    this.downloadIcon = downloadIcon;
    this.hotView = hotView;
    this.ivAllDownload = ivAllDownload;
    this.scanIcon = scanIcon;
    this.searchBg = searchBg;
    this.searchIcon = searchIcon;
    this.topSearchButton = topSearchButton;
    this.topSearchTv = topSearchTv;
  }

  @NonNull
  public static LayoutSearchButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component, so every inflation with a
    // parent goes through the same inflateInternal call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutSearchButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.layout_search_button and attaches it to root only when
    // attachToRoot is true. It returns the binding created for that layout.
    return ViewDataBinding.<LayoutSearchButtonBinding>inflateInternal(inflater, R.layout.layout_search_button, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutSearchButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutSearchButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller is responsible for adding the root
    // view somewhere.
    return ViewDataBinding.<LayoutSearchButtonBinding>inflateInternal(inflater, R.layout.layout_search_button, null, false, component);
  }

  public static LayoutSearchButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutSearchButtonBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an inflated layout_search_button, since the binding
    // class is chosen by the layout ID passed here.
    return (LayoutSearchButtonBinding)bind(component, view, R.layout.layout_search_button);
  }
}
