/*
 * Binds the views of a user info layout to fields of UserInfoFragment and sends clicks on thirteen
 * of them to the fragment's single onViewClicked handler. The constructor looks up each view in
 * the source hierarchy through ButterKnife's Utils and casts it to the field's widget type. For
 * each clickable view it also keeps the view in a private field and attaches a listener. unbind
 * reverses all of this once: it nulls every fragment field, detaches every listener it set, and
 * throws if the bindings were already cleared.
 */
package com.ld.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RRelativeLayout;
import com.ruffian.library.widget.RTextView;

public class UserInfoFragment_ViewBinding implements Unbinder {
  /**
   * Target whose fields get filled in. unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private UserInfoFragment fragment;

  /**
   * These fields hold the views that received a click listener, so unbind can detach the listeners
   * later. Four of them have no matching fragment field, so these fields are the only place they
   * are kept.
   */
  private View imgHeaderView;
  private View nickNameView;
  private View userNameView;
  private View authenticationView;
  private View modifyPasswordView;
  private View bindPhoneView;
  private View cancelView;
  private View bindWeiXinView;
  private View bindQQView;
  private View modifyPasswordPhoneView;
  private View accountManageView;
  private View loginDevicesManageView;
  private View securityPasswordManageView;

  /**
   * The source must contain every id below. findRequiredView throws with the given description
   * when an id is missing, and castView throws when the view is not the expected class. Binding
   * therefore fails immediately instead of leaving a null field for later code to hit.
   */
  public UserInfoFragment_ViewBinding(final UserInfoFragment fragment, View source) {
    this.fragment = fragment;

    View view;
    // Each clickable view goes through the same steps: find it, cast it into the fragment field,
    // remember it in a private field, then attach a DebouncingOnClickListener, which ignores rapid
    // repeated clicks.
    view = Utils.findRequiredView(source, R.id.img_header, "field 'imgHeader' and method 'onViewClicked'");
    fragment.imgHeader = Utils.castView(view, R.id.img_header, "field 'imgHeader'", RImageView.class);
    imgHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view calls the same fragment method with the clicked view, so the
        // fragment must tell them apart by the view's id.
        fragment.onViewClicked(v);
      }
    });
    // Display-only views use findRequiredViewAsType, which finds and casts in one call and
    // attaches no listener.
    fragment.imgHeaderProgress = Utils.findRequiredViewAsType(source, R.id.img_header_progress, "field 'imgHeaderProgress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.tv_nick_name, "field 'tvNickName' and method 'onViewClicked'");
    fragment.tvNickName = Utils.castView(view, R.id.tv_nick_name, "field 'tvNickName'", RTextView.class);
    nickNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    // The user name field is looked up under the id copy, so a layout change to that id breaks
    // this field, not one named after it.
    view = Utils.findRequiredView(source, R.id.copy, "field 'tvUserName' and method 'onViewClicked'");
    fragment.tvUserName = Utils.castView(view, R.id.copy, "field 'tvUserName'", RTextView.class);
    userNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    // Registration time is shown only, so no listener is attached and no private field keeps it.
    fragment.registerTime = Utils.findRequiredViewAsType(source, R.id.register_time, "field 'registerTime'", RTextView.class);
    view = Utils.findRequiredView(source, R.id.Rl_authentication, "field 'RlAuthentication' and method 'onViewClicked'");
    fragment.RlAuthentication = Utils.castView(view, R.id.Rl_authentication, "field 'RlAuthentication'", RelativeLayout.class);
    authenticationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.Rl_modification_password, "field 'RlModificationPassword' and method 'onViewClicked'");
    fragment.RlModificationPassword = Utils.castView(view, R.id.Rl_modification_password, "field 'RlModificationPassword'", RLinearLayout.class);
    modifyPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.Rl_bind_phone, "field 'RlBindPhone' and method 'onViewClicked'");
    fragment.RlBindPhone = Utils.castView(view, R.id.Rl_bind_phone, "field 'RlBindPhone'", RelativeLayout.class);
    bindPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    fragment.tvBindPhoneStatus = Utils.findRequiredViewAsType(source, R.id.tv_bind_phone_status, "field 'tvBindPhoneStatus'", RTextView.class);
    view = Utils.findRequiredView(source, R.id.rl_cancel, "field 'rl_cancel' and method 'onViewClicked'");
    fragment.rl_cancel = Utils.castView(view, R.id.rl_cancel, "field 'rl_cancel'", RelativeLayout.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    // These status texts and icons are bound in one batch and are never clickable here.
    fragment.tvBindWeiXinStatus = Utils.findRequiredViewAsType(source, R.id.tv_bind_wei_xin_status, "field 'tvBindWeiXinStatus'", RTextView.class);
    fragment.wxImg = Utils.findRequiredViewAsType(source, R.id.wx_img, "field 'wxImg'", ImageView.class);
    fragment.tvBindQQStatus = Utils.findRequiredViewAsType(source, R.id.tv_bind_qq_status, "field 'tvBindQQStatus'", RTextView.class);
    fragment.qqImg = Utils.findRequiredViewAsType(source, R.id.qq_img, "field 'qqImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.Rl_bind_wei_xin, "field 'RlBindWeiXin' and method 'onViewClicked'");
    fragment.RlBindWeiXin = Utils.castView(view, R.id.Rl_bind_wei_xin, "field 'RlBindWeiXin'", RRelativeLayout.class);
    bindWeiXinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.Rl_bind_qq, "field 'RlBindQQ' and method 'onViewClicked'");
    fragment.RlBindQQ = Utils.castView(view, R.id.Rl_bind_qq, "field 'RlBindQQ'", RRelativeLayout.class);
    bindQQView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    // The three divider lines are bound as plain View with no cast, so any view type in the layout
    // is accepted.
    fragment.lineThree = Utils.findRequiredView(source, R.id.line_three, "field 'lineThree'");
    fragment.lineFour = Utils.findRequiredView(source, R.id.line_four, "field 'lineFour'");
    fragment.lineSix = Utils.findRequiredView(source, R.id.line_six, "field 'lineSix'");
    // The password label and icon and the two bind arrows are display-only, typed as plain
    // TextView and ImageView.
    fragment.tvModifyPwd = Utils.findRequiredViewAsType(source, R.id.modify_pwd, "field 'tvModifyPwd'", TextView.class);
    fragment.imPwd = Utils.findRequiredViewAsType(source, R.id.mg_pwd, "field 'imPwd'", ImageView.class);
    fragment.arrowBindWX = Utils.findRequiredViewAsType(source, R.id.ig_bind_wei_xin, "field 'arrowBindWX'", ImageView.class);
    fragment.arrowBindQQ = Utils.findRequiredViewAsType(source, R.id.ig_bind_qq, "field 'arrowBindQQ'", ImageView.class);
    // The last four clickable views get a click listener but no fragment field. Only the private
    // fields keep them, which unbind needs in order to clear their listeners.
    view = Utils.findRequiredView(source, R.id.Rl_modification_password_phone, "method 'onViewClicked'");
    modifyPasswordPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_account_manage, "method 'onViewClicked'");
    accountManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_login_devices_manage, "method 'onViewClicked'");
    loginDevicesManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_security_password_manage, "method 'onViewClicked'");
    securityPasswordManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
  }

  /**
   * Call this at most once after the constructor. Calling it again throws instead of silently
   * doing nothing.
   */
  @Override
  public void unbind() {
    UserInfoFragment fragment = this.fragment;
    // this.fragment is cleared right after the check, so a second call finds null and throws
    // before touching any view.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;
    // Every fragment field set in the constructor is nulled here, so the fragment stops
    // referencing the destroyed views while it lives on.
    fragment.imgHeader = null;
    fragment.imgHeaderProgress = null;
    fragment.tvNickName = null;
    fragment.tvUserName = null;
    fragment.registerTime = null;
    fragment.RlAuthentication = null;
    fragment.RlModificationPassword = null;
    fragment.RlBindPhone = null;
    fragment.tvBindPhoneStatus = null;
    fragment.rl_cancel = null;
    fragment.tvBindWeiXinStatus = null;
    fragment.wxImg = null;
    fragment.tvBindQQStatus = null;
    fragment.qqImg = null;
    fragment.RlBindWeiXin = null;
    fragment.RlBindQQ = null;
    fragment.lineThree = null;
    fragment.lineFour = null;
    fragment.lineSix = null;
    fragment.tvModifyPwd = null;
    fragment.imPwd = null;
    fragment.arrowBindWX = null;
    fragment.arrowBindQQ = null;

    // Each listener's anonymous class captures the fragment. Setting the listener to null breaks
    // the link from view to fragment, and nulling the private field then drops this binding's own
    // reference to the view.
    imgHeaderView.setOnClickListener(null);
    imgHeaderView = null;
    nickNameView.setOnClickListener(null);
    nickNameView = null;
    userNameView.setOnClickListener(null);
    userNameView = null;
    authenticationView.setOnClickListener(null);
    authenticationView = null;
    modifyPasswordView.setOnClickListener(null);
    modifyPasswordView = null;
    bindPhoneView.setOnClickListener(null);
    bindPhoneView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    bindWeiXinView.setOnClickListener(null);
    bindWeiXinView = null;
    bindQQView.setOnClickListener(null);
    bindQQView = null;
    modifyPasswordPhoneView.setOnClickListener(null);
    modifyPasswordPhoneView = null;
    accountManageView.setOnClickListener(null);
    accountManageView = null;
    loginDevicesManageView.setOnClickListener(null);
    loginDevicesManageView = null;
    securityPasswordManageView.setOnClickListener(null);
    securityPasswordManageView = null;
  }
}
