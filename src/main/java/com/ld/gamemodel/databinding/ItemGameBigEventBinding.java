/*
 * Declares the abstract data-binding type for the item_game_big_event layout, holding its four
 * id'd child views as final fields. The static inflate overloads go through
 * ViewDataBinding.inflateInternal, and bind goes through the inherited bind helper, always with
 * R.layout.item_game_big_event. The framework builds the instance, and the view fields are filled
 * through the protected constructor. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(), so the four-argument inflate, the two-argument inflate
 * and the two-argument bind are the shared paths.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ld.gamemodel.R;
import com.ruffian.library.widget.RImageView;

public abstract class ItemGameBigEventBinding extends ViewDataBinding {
  @NonNull
  public final TextView content;

  @NonNull
  public final RImageView image;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvBtn;

  /**
   * _localFieldCount goes straight to ViewDataBinding. The view references are stored only after
   * super returns, so they are final and never reassigned afterwards.
   */
  protected ItemGameBigEventBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView content, RImageView image, TextView title, TextView tvBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.image = image;
    this.title = title;
    this.tvBtn = tvBtn;
  }

  @NonNull
  public static ItemGameBigEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemGameBigEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike the plain view-binding classes here, attachToRoot is forwarded to inflation as-is, so
    // a true value attaches the view to root during inflation.
    return ViewDataBinding.<ItemGameBigEventBinding>inflateInternal(inflater, R.layout.item_game_big_event, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGameBigEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemGameBigEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false gives a detached view whose layout params are not
    // derived from any parent.
    return ViewDataBinding.<ItemGameBigEventBinding>inflateInternal(inflater, R.layout.item_game_big_event, null, false, component);
  }

  public static ItemGameBigEventBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemGameBigEventBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding the framework maps to this layout is an ItemGameBigEventBinding
    // subtype. Otherwise it fails with ClassCastException.
    return (ItemGameBigEventBinding)bind(component, view, R.layout.item_game_big_event);
  }
}
