/*
 * Declares the typed view fields for the game_info layout and the static factories that inflate or
 * bind it through data binding. Every factory ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.game_info, which builds the concrete subclass and fills these four fields through the
 * protected constructor.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.drake.statelayout.StateLayout;
import com.ld.gamemodel.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class GameInfoBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView contentRc;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final StateLayout state;

  /**
   * Called by the concrete subclass with views already found in the tree; _localFieldCount sizes
   * the observer slots the base class keeps.
   */
  protected GameInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView contentRc, SmartRefreshLayout refreshLayout, LinearLayout rootLayout,
      StateLayout state) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentRc = contentRc;
    this.refreshLayout = refreshLayout;
    this.rootLayout = rootLayout;
    this.state = state;
  }

  /**
   * Inflates with no parent and not attached, using the default data binding component.
   */
  @NonNull
  public static GameInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GameInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component
      ) {
    return ViewDataBinding.<GameInfoBinding>inflateInternal(inflater, R.layout.game_info, null, false, component);
  }

  /**
   * Same as the component overload, with the default component filled in.
   */
  @NonNull
  public static GameInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToParent) {
    return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GameInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<GameInfoBinding>inflateInternal(inflater, R.layout.game_info, root, attachToParent, component);
  }

  /**
   * Binds an already inflated view; the cast assumes the view was inflated from game_info.
   */
  public static GameInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GameInfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (GameInfoBinding)bind(component, view, R.layout.game_info);
  }
}
