/*
 * ButterKnife binding for UserInfoFragment: the constructor looks up the six bound views in the
 * given root. For img_header and Rl_nickname it also installs click listeners that forward to
 * onViewClicked. Those two views are kept in their own fields so that unbind can remove the
 * listeners after it has nulled every fragment field.
 */
package com.ld.dianquan.function.me;

import android.support.annotation.i_2;
import android.support.annotation.u0;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.dianquan.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserInfoFragment_ViewBinding implements Unbinder {
  private UserInfoFragment target;

  private View imgHeaderView;

  private View nicknameView;

  @u0
  public UserInfoFragment_ViewBinding(final UserInfoFragment target, View source) {
    this.target = target;

    target.account_tv = Utils.c(source, R.id.account_tv, "field 'account_tv'", TextView.class);
    View view;
    // findRequiredView is used here, unlike for the other fields, because the view itself is
    // needed for the click listener as well as for the typed field.
    view = Utils.findRequiredView(source, R.id.img_header, "field 'imgHeader' and method 'onViewClicked'");
    target.imgHeader = Utils.a(view, R.id.img_header, "field 'imgHeader'", CircleImageView.class);
    imgHeaderView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the current one has
    // been handled, so taps arriving together call onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.nickname = Utils.c(source, R.id.nickname, "field 'nickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.Rl_nickname, "field 'RlNickname' and method 'onViewClicked'");
    target.RlNickname = Utils.a(view, R.id.Rl_nickname, "field 'RlNickname'", RelativeLayout.class);
    nicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgHeaderProgress = Utils.c(source, R.id.img_header_progress, "field 'imgHeaderProgress'", ProgressBar.class);
    target.score = Utils.c(source, R.id.score, "field 'score'", TextView.class);
  }

  @Override
  @i_2
  public void unbind() {
    UserInfoFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.account_tv = null;
    target.imgHeader = null;
    target.nickname = null;
    target.RlNickname = null;
    target.imgHeaderProgress = null;
    target.score = null;

    // Removing the listeners stops them from calling onViewClicked on a fragment whose bound
    // fields are now null.
    imgHeaderView.setOnClickListener(null);
    imgHeaderView = null;
    nicknameView.setOnClickListener(null);
    nicknameView = null;
  }
}
