/*
 * Data-binding class for the recycler_empty_img_layout2 layout, exposing a RecyclerView, an
 * ImageView, a ConstraintLayout, a FrameLayout and a StateLayout as final fields. Unlike the
 * view-binding classes, it is abstract and extends ViewDataBinding. Instances therefore come from
 * ViewDataBinding.inflateInternal and ViewDataBinding.bind rather than from a constructor call
 * here. The non-deprecated overloads fill in DataBindingUtil's default component and forward to
 * the deprecated ones that take a component explicitly.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.drake.statelayout.StateLayout;
import com.ld.gamemodel.R;

public abstract class RecyclerEmptyImgLayout2Binding extends ViewDataBinding {
  @NonNull
  public final RecyclerView contentRecycler;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ConstraintLayout loading;

  @NonNull
  public final FrameLayout root;

  @NonNull
  public final StateLayout stateLayout;

  protected RecyclerEmptyImgLayout2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView contentRecycler, ImageView image, ConstraintLayout loading, FrameLayout root,
      StateLayout stateLayout) {
    // The base class receives the binding component, the root view and the local field count; this
    // class stores only the child views.
    super(_bindingComponent, _root, _localFieldCount);
    this.contentRecycler = contentRecycler;
    this.image = image;
    this.loading = loading;
    this.root = root;
    this.stateLayout = stateLayout;
  }

  @NonNull
  public static RecyclerEmptyImgLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RecyclerEmptyImgLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by resource id and returns its binding, attaching it to
    // root only when attachToRoot is true.
    return ViewDataBinding.<RecyclerEmptyImgLayout2Binding>inflateInternal(inflater, R.layout.recycler_empty_img_layout2, root, attachToRoot, component);
  }

  @NonNull
  public static RecyclerEmptyImgLayout2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RecyclerEmptyImgLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Builds the layout with no parent and without attaching it.
    return ViewDataBinding.<RecyclerEmptyImgLayout2Binding>inflateInternal(inflater, R.layout.recycler_empty_img_layout2, null, false, component);
  }

  @NonNull
  public static RecyclerEmptyImgLayout2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RecyclerEmptyImgLayout2Binding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already inflated view; the cast is needed because ViewDataBinding.bind returns the
    // base type.
    return (RecyclerEmptyImgLayout2Binding)bind(component, view, R.layout.recycler_empty_img_layout2);
  }
}
