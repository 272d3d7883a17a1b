/*
 * Abstract data binding for layout game_detail that exposes its views as public final fields,
 * including nested bindings for included layouts such as GameBenefitBinding,
 * GameDatingLayoutBinding and GameContentItemBinding. Each static inflate and bind call goes
 * through the data binding library with the layout id, and the library picks the concrete subclass
 * to build. The constructor here only stores what that subclass passes in. The overloads without a
 * component use DataBindingUtil's default component.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.ld.commonlib.view.MarqueeTextView;
import com.ld.commonlib.view.MyRecyclerView;
import com.ld.game.widget.CusCoordinatorLayout;
import com.ld.game.widget.HighBlueDownloadButton;
import com.ld.game.widget.HorizontallyNestRecyclerView;
import com.ld.gamemodel.R;
import com.ruffian.library.widget.RLinearLayout;

public abstract class GameDetailBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout allContainer;

  @NonNull
  public final HorizontallyNestRecyclerView bannerView;

  @NonNull
  public final ImageView channelIconImg;

  @NonNull
  public final FrameLayout channelLayout;

  @NonNull
  public final TextView channelNameTv;

  @NonNull
  public final MyRecyclerView channelRecycler;

  @NonNull
  public final TextView checkAll;

  @NonNull
  public final ConstraintLayout clMsg;

  @NonNull
  public final AppBarLayout collTl;

  @NonNull
  public final TextView commendNum;

  @NonNull
  public final TextView commendTitle;

  @NonNull
  public final TextView contentTextId;

  @NonNull
  public final TextView datingText;

  @NonNull
  public final HighBlueDownloadButton downloadButton;

  @NonNull
  public final ImageView downloadImg;

  @NonNull
  public final LinearLayout editeAdd;

  @NonNull
  public final RLinearLayout flYun;

  /**
   * Its concrete form, GameContentItemBindingImpl, declares no variables, so nothing has to be set
   * on this nested binding before use.
   */
  @NonNull
  public final GameContentItemBinding gameContentItem;

  /**
   * gb and gdl are plain view bindings. They expose their views directly, with no pending-binding
   * state.
   */
  @NonNull
  public final GameBenefitBinding gb;

  @NonNull
  public final GameBigEventBinding gbe;

  /**
   * Its MVPager2 is reached as gdl.bannerView, which is separate from this class's own bannerView
   * field.
   */
  @NonNull
  public final GameDatingLayoutBinding gdl;

  @NonNull
  public final GameGiftAndCouponBinding ggac;

  @NonNull
  public final GameGiftOrCouponBinding ggoc;

  @NonNull
  public final GamesRelatedBinding gr;

  @NonNull
  public final ImageView iconImg;

  @NonNull
  public final ImageView imageMore;

  @NonNull
  public final ImageView imageYun;

  @NonNull
  public final LinearLayout indicatorContainer;

  @NonNull
  public final LinearLayout labelLayout;

  @NonNull
  public final RecyclerView rcList;

  /**
   * A CusCoordinatorLayout, so a gesture that turns vertical inside it keeps its parent from
   * intercepting until the touch ends.
   */
  @NonNull
  public final CusCoordinatorLayout rootLayout;

  @NonNull
  public final LinearLayout sourceAllButton;

  @NonNull
  public final MarqueeTextView titleTextId;

  @NonNull
  public final TextView tvDownloadNum;

  @NonNull
  public final TextView tvReserNum;

  @NonNull
  public final TextView tvYunContent;

  @NonNull
  public final View view1;

  @NonNull
  public final LinearLayout view2;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observed local fields. The other
   * arguments are stored one to one, so a subclass must pass the views in exactly this order.
   */
  protected GameDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout allContainer, HorizontallyNestRecyclerView bannerView,
      ImageView channelIconImg, FrameLayout channelLayout, TextView channelNameTv,
      MyRecyclerView channelRecycler, TextView checkAll, ConstraintLayout clMsg,
      AppBarLayout collTl, TextView commendNum, TextView commendTitle, TextView contentTextId,
      TextView datingText, HighBlueDownloadButton downloadButton, ImageView downloadImg,
      LinearLayout editeAdd, RLinearLayout flYun, GameContentItemBinding gameContentItem,
      GameBenefitBinding gb, GameBigEventBinding gbe, GameDatingLayoutBinding gdl,
      GameGiftAndCouponBinding ggac, GameGiftOrCouponBinding ggoc, GamesRelatedBinding gr,
      ImageView iconImg, ImageView imageMore, ImageView imageYun, LinearLayout indicatorContainer,
      LinearLayout labelLayout, RecyclerView rcList, CusCoordinatorLayout rootLayout,
      LinearLayout sourceAllButton, MarqueeTextView titleTextId, TextView tvDownloadNum,
      TextView tvReserNum, TextView tvYunContent, View view1, LinearLayout view2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allContainer = allContainer;
    this.bannerView = bannerView;
    this.channelIconImg = channelIconImg;
    this.channelLayout = channelLayout;
    this.channelNameTv = channelNameTv;
    this.channelRecycler = channelRecycler;
    this.checkAll = checkAll;
    this.clMsg = clMsg;
    this.collTl = collTl;
    this.commendNum = commendNum;
    this.commendTitle = commendTitle;
    this.contentTextId = contentTextId;
    this.datingText = datingText;
    this.downloadButton = downloadButton;
    this.downloadImg = downloadImg;
    this.editeAdd = editeAdd;
    this.flYun = flYun;
    this.gameContentItem = gameContentItem;
    this.gb = gb;
    this.gbe = gbe;
    this.gdl = gdl;
    this.ggac = ggac;
    this.ggoc = ggoc;
    this.gr = gr;
    this.iconImg = iconImg;
    this.imageMore = imageMore;
    this.imageYun = imageYun;
    this.indicatorContainer = indicatorContainer;
    this.labelLayout = labelLayout;
    this.rcList = rcList;
    this.rootLayout = rootLayout;
    this.sourceAllButton = sourceAllButton;
    this.titleTextId = titleTextId;
    this.tvDownloadNum = tvDownloadNum;
    this.tvReserNum = tvReserNum;
    this.tvYunContent = tvYunContent;
    this.view1 = view1;
    this.view2 = view2;
  }

  @NonNull
  public static GameDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, so it behaves like the deprecated
    // overload called with that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GameDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.game_detail into root, attaching when asked, and returns
    // the binding the library creates for that layout id. The type argument only fixes the static
    // return type.
    return ViewDataBinding.<GameDetailBinding>inflateInternal(inflater, R.layout.game_detail, root, attachToRoot, component);
  }

  @NonNull
  public static GameDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GameDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the root is left unattached and gets no layout params from a
    // parent.
    return ViewDataBinding.<GameDetailBinding>inflateInternal(inflater, R.layout.game_detail, null, false, component);
  }

  /**
   * Binds a view already inflated from game_detail, using the default component.
   */
  public static GameDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GameDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding through the library using R.layout.game_detail and narrows the returned
    // ViewDataBinding by cast.
    return (GameDetailBinding)bind(component, view, R.layout.game_detail);
  }
}
