/*
 * Gives callers typed, non-null references to the widgets of the hide_debug layout, so the views
 * are found once and not looked up again. Either inflate overload builds the view tree and passes
 * it to bind, or a caller passes an inflated tree straight to bind. bind looks up thirty ids in a
 * fixed order. The first absent id stops it with a NullPointerException that names that id. Only
 * when every lookup succeeds does it call the private constructor, so no instance ever holds a
 * null field.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ld.gamemodel.R;

public final class HideDebugBinding implements ViewBinding {
  /**
   * The tree the binding was built from. bind casts it to LinearLayout only after every lookup has
   * passed, so a root of another class fails with a ClassCastException, not with a missing-id
   * error.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is set once by the constructor and points into rootView's tree. Its
   * declared class is the class that bind expects at the matching id.
   */
  @NonNull
  public final Button changedReleaseDebugHost;

  @NonNull
  public final Button confirm;

  @NonNull
  public final EditText defaultNewServiceEt;

  @NonNull
  public final LinearLayout defaultServiceLl;

  @NonNull
  public final EditText gameNewServiceEt;

  @NonNull
  public final EditText gameServiceEt;

  @NonNull
  public final LinearLayout gameServiceLl;

  @NonNull
  public final TextView host;

  @NonNull
  public final EditText huaweiyunServiceEt;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final EditText ldqServiceEt;

  @NonNull
  public final LinearLayout ldqServiceLl;

  @NonNull
  public final EditText loginEt;

  @NonNull
  public final LinearLayout loginLl;

  @NonNull
  public final EditText myPrizeEt;

  @NonNull
  public final LinearLayout myPrizeLl;

  @NonNull
  public final EditText newBaseSServiceEt;

  @NonNull
  public final EditText payEt;

  @NonNull
  public final LinearLayout payLl;

  @NonNull
  public final EditText ponitMallEt;

  @NonNull
  public final LinearLayout ponitMallLl;

  @NonNull
  public final EditText popularizeEt;

  @NonNull
  public final EditText prizeEt;

  @NonNull
  public final LinearLayout prizeLl;

  @NonNull
  public final EditText sdkServiceEt;

  @NonNull
  public final EditText statisticsEt;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvCenter;

  @NonNull
  public final EditText vipEt;

  @NonNull
  public final LinearLayout vipLl;

  /**
   * Private, so the only way to get an instance is through bind, which passes a view for every
   * parameter only after it has checked each one for null.
   */
  private HideDebugBinding(@NonNull LinearLayout rootView, @NonNull Button changedReleaseDebugHost,
      @NonNull Button confirm, @NonNull EditText defaultNewServiceEt,
      @NonNull LinearLayout defaultServiceLl, @NonNull EditText gameNewServiceEt,
      @NonNull EditText gameServiceEt, @NonNull LinearLayout gameServiceLl, @NonNull TextView host,
      @NonNull EditText huaweiyunServiceEt, @NonNull ImageView ivBack,
      @NonNull EditText ldqServiceEt, @NonNull LinearLayout ldqServiceLl,
      @NonNull EditText loginEt, @NonNull LinearLayout loginLl, @NonNull EditText myPrizeEt,
      @NonNull LinearLayout myPrizeLl, @NonNull EditText newBaseSServiceEt,
      @NonNull EditText payEt, @NonNull LinearLayout payLl, @NonNull EditText ponitMallEt,
      @NonNull LinearLayout ponitMallLl, @NonNull EditText popularizeEt, @NonNull EditText prizeEt,
      @NonNull LinearLayout prizeLl, @NonNull EditText sdkServiceEt,
      @NonNull EditText statisticsEt, @NonNull TextView title, @NonNull TextView tvCenter,
      @NonNull EditText vipEt, @NonNull LinearLayout vipLl) {
    this.rootView = rootView;
    this.changedReleaseDebugHost = changedReleaseDebugHost;
    this.confirm = confirm;
    this.defaultNewServiceEt = defaultNewServiceEt;
    this.defaultServiceLl = defaultServiceLl;
    this.gameNewServiceEt = gameNewServiceEt;
    this.gameServiceEt = gameServiceEt;
    this.gameServiceLl = gameServiceLl;
    this.host = host;
    this.huaweiyunServiceEt = huaweiyunServiceEt;
    this.ivBack = ivBack;
    this.ldqServiceEt = ldqServiceEt;
    this.ldqServiceLl = ldqServiceLl;
    this.loginEt = loginEt;
    this.loginLl = loginLl;
    this.myPrizeEt = myPrizeEt;
    this.myPrizeLl = myPrizeLl;
    this.newBaseSServiceEt = newBaseSServiceEt;
    this.payEt = payEt;
    this.payLl = payLl;
    this.ponitMallEt = ponitMallEt;
    this.ponitMallLl = ponitMallLl;
    this.popularizeEt = popularizeEt;
    this.prizeEt = prizeEt;
    this.prizeLl = prizeLl;
    this.sdkServiceEt = sdkServiceEt;
    this.statisticsEt = statisticsEt;
    this.title = title;
    this.tvCenter = tvCenter;
    this.vipEt = vipEt;
    this.vipLl = vipLl;
  }

  /**
   * Returns the same view that was passed to bind, typed as LinearLayout so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater creates no LayoutParams from the root's layout attributes, so
   * whatever container later adds the root must supply them.
   */
  @NonNull
  public static HideDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because attaching is a direct
   * parent.addView call.
   */
  @NonNull
  public static HideDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build LayoutParams that suit
    // parent's type while leaving the tree detached. Attaching is done separately below.
    View root = inflater.inflate(R.layout.hide_debug, parent, false);
    // The root is added as parent's last child before bind runs its checks, so if bind throws, the
    // root stays attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches the root and all its descendants. Each result is cast to the field's
   * widget class, so a view of an unrelated class at a listed id fails with a ClassCastException.
   */
  @NonNull
  public static HideDebugBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // id is set before each lookup so that, when a break fires, it still holds the id that just
      // failed. Reordering these pairs changes which id is reported when several views are
      // missing.
      id = R.id.changedReleaseDebugHost;
      Button changedReleaseDebugHost = rootView.findViewById(id);
      if (changedReleaseDebugHost == null) {
        break missingId;
      }

      id = R.id.confirm;
      Button confirm = rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.default_new_service_et;
      EditText defaultNewServiceEt = rootView.findViewById(id);
      // Example: a layout lacking both default_new_service_et and vip_ll breaks here, so the error
      // names default_new_service_et and vip_ll is never checked.
      if (defaultNewServiceEt == null) {
        break missingId;
      }

      id = R.id.default_service_ll;
      LinearLayout defaultServiceLl = rootView.findViewById(id);
      if (defaultServiceLl == null) {
        break missingId;
      }

      id = R.id.gameNewService_et;
      EditText gameNewServiceEt = rootView.findViewById(id);
      if (gameNewServiceEt == null) {
        break missingId;
      }

      id = R.id.game_service_et;
      EditText gameServiceEt = rootView.findViewById(id);
      if (gameServiceEt == null) {
        break missingId;
      }

      id = R.id.gameService_ll;
      LinearLayout gameServiceLl = rootView.findViewById(id);
      if (gameServiceLl == null) {
        break missingId;
      }

      id = R.id.host;
      TextView host = rootView.findViewById(id);
      if (host == null) {
        break missingId;
      }

      id = R.id.huaweiyun_service_et;
      EditText huaweiyunServiceEt = rootView.findViewById(id);
      if (huaweiyunServiceEt == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ldqService_et;
      EditText ldqServiceEt = rootView.findViewById(id);
      if (ldqServiceEt == null) {
        break missingId;
      }

      id = R.id.ldqService_ll;
      LinearLayout ldqServiceLl = rootView.findViewById(id);
      if (ldqServiceLl == null) {
        break missingId;
      }

      id = R.id.login_et;
      EditText loginEt = rootView.findViewById(id);
      if (loginEt == null) {
        break missingId;
      }

      id = R.id.login_ll;
      LinearLayout loginLl = rootView.findViewById(id);
      if (loginLl == null) {
        break missingId;
      }

      id = R.id.my_prize_et;
      EditText myPrizeEt = rootView.findViewById(id);
      if (myPrizeEt == null) {
        break missingId;
      }

      id = R.id.my_prize_ll;
      LinearLayout myPrizeLl = rootView.findViewById(id);
      if (myPrizeLl == null) {
        break missingId;
      }

      id = R.id.new_base_s_service_et;
      EditText newBaseSServiceEt = rootView.findViewById(id);
      if (newBaseSServiceEt == null) {
        break missingId;
      }

      id = R.id.pay_et;
      EditText payEt = rootView.findViewById(id);
      if (payEt == null) {
        break missingId;
      }

      id = R.id.pay_ll;
      LinearLayout payLl = rootView.findViewById(id);
      if (payLl == null) {
        break missingId;
      }

      id = R.id.ponit_mall_et;
      EditText ponitMallEt = rootView.findViewById(id);
      if (ponitMallEt == null) {
        break missingId;
      }

      id = R.id.ponit_mall_ll;
      LinearLayout ponitMallLl = rootView.findViewById(id);
      if (ponitMallLl == null) {
        break missingId;
      }

      id = R.id.popularize_et;
      EditText popularizeEt = rootView.findViewById(id);
      if (popularizeEt == null) {
        break missingId;
      }

      id = R.id.prize_et;
      EditText prizeEt = rootView.findViewById(id);
      if (prizeEt == null) {
        break missingId;
      }

      id = R.id.prize_ll;
      LinearLayout prizeLl = rootView.findViewById(id);
      if (prizeLl == null) {
        break missingId;
      }

      id = R.id.sdk_service_et;
      EditText sdkServiceEt = rootView.findViewById(id);
      if (sdkServiceEt == null) {
        break missingId;
      }

      id = R.id.statistics_et;
      EditText statisticsEt = rootView.findViewById(id);
      if (statisticsEt == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_center;
      TextView tvCenter = rootView.findViewById(id);
      if (tvCenter == null) {
        break missingId;
      }

      id = R.id.vip_et;
      EditText vipEt = rootView.findViewById(id);
      if (vipEt == null) {
        break missingId;
      }

      id = R.id.vip_ll;
      LinearLayout vipLl = rootView.findViewById(id);
      if (vipLl == null) {
        break missingId;
      }

      // Reached only when all thirty lookups returned non-null.
      return new HideDebugBinding((LinearLayout) rootView, changedReleaseDebugHost, confirm,
          defaultNewServiceEt, defaultServiceLl, gameNewServiceEt, gameServiceEt, gameServiceLl,
          host, huaweiyunServiceEt, ivBack, ldqServiceEt, ldqServiceLl, loginEt, loginLl,
          myPrizeEt, myPrizeLl, newBaseSServiceEt, payEt, payLl, ponitMallEt, ponitMallLl,
          popularizeEt, prizeEt, prizeLl, sdkServiceEt, statisticsEt, title, tvCenter, vipEt,
          vipLl);
    }
    // Reached only through a break. getResourceName turns the stored integer into the full
    // package:type/entry name, for example one ending in id/confirm when confirm is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null. A layout that lacks any listed view always ends in this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
