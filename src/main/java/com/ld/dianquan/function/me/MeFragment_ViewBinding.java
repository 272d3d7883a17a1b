/*
 * Connects MeFragment to its inflated layout. The constructor looks up each required view by id,
 * stores eighteen of them in the fragment's fields, and attaches a debouncing click listener to
 * fifteen views. Each listener forwards the clicked View to target.onViewClicked. Eight of the
 * clickable views have no fragment field and are kept only in this binding's own fields. unbind
 * reverses all of it: it nulls the fragment's fields, detaches every listener and drops the stored
 * views, and it may run only once per binding.
 */
package com.ld.dianquan.function.me;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.dianquan.R;
import com.ruffian.library.widget.RTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which makes a second unbind call fail.
   */
  private MeFragment target;

  /**
   * Each of these View fields holds a clickable view only so that unbind can later remove its
   * listener; none of them is visible to the fragment.
   */
  private View iconHeaderView;

  private View rlMyCommentView;

  private View rlMyGameView;

  private View rlMyGiftView;

  private View rlMyDiscountCouponView;

  private View rlVersionInfoView;

  private View signView;

  private View settingView;

  private View rlMyCollectView;

  private View rlMyMessageView;

  private View rlMyWalletView;

  private View rlPortraitNumView;

  private View taskView;

  private View storeView;

  private View rlFeedbackView;

  /**
   * Must run on the main thread after the layout is inflated, with source as the root searched for
   * every id. A missing id or a view of the wrong class throws IllegalStateException, and its
   * message is built from the description string naming the field or method that needed the view.
   */
  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

	// One local is reused for every lookup that also gets a listener, so a view can be cast,
	// stored and wired without a second search.
	View view;
	// The description names both the field and the handler because this one view serves both
	// bindings.
	view = Utils.findRequiredView(source, R.id.icon_header, "field 'imgHeader' and method 'onViewClicked'");
	target.imgHeader = Utils.castView(view, R.id.icon_header, "field 'imgHeader'", CircleImageView.class);
	iconHeaderView = view;
	// DebouncingOnClickListener drops further clicks until the main thread has run once more, so a
	// fast double tap reaches onViewClicked only once. The anonymous listener captures target,
	// which is why unbind must remove it.
	view.setOnClickListener(new DebouncingOnClickListener() {
	  @Override
	  public void doClick(View p0) {
		// All fifteen listeners call the same handler with the clicked view, so the handler has to
		// tell the sources apart from that view alone.
		target.onViewClicked(p0);
	  }
	});
	// btnLogin needs no listener here, so it is found and type-checked in a single call.
	target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", RTextView.class);
	view = Utils.findRequiredView(source, R.id.rl_my_comment, "field 'rlMyComment' and method 'onViewClicked'");
	target.rlMyComment = Utils.castView(view, R.id.rl_my_comment, "field 'rlMyComment'", RelativeLayout.class);
	rlMyCommentView = view;
	view.setOnClickListener(new DebouncingOnClickListener() {
	  @Override
	  public void doClick(View p0) {
		target.onViewClicked(p0);
	  }
	});
	view = Utils.findRequiredView(source, R.id.rl_my_game, "field 'rlMyGame' and method 'onViewClicked'");
	target.rlMyGame = Utils.castView(view, R.id.rl_my_game, "field 'rlMyGame'", RelativeLayout.class);
	rlMyGameView = view;
	view.setOnClickListener(new DebouncingOnClickListener() {
	  @Override
	  public void doClick(View p0) {
		target.onViewClicked(p0);
	  }
	});
	// Ids and field names that start with a capital R are used exactly as declared in the layout
	// and in the fragment; renaming either side breaks this lookup.
	view = Utils.findRequiredView(source, R.id.Rl_my_gift, "field 'RlMyGift' and method 'onViewClicked'");
	target.RlMyGift = Utils.castView(view, R.id.Rl_my_gift, "field 'RlMyGift'", RelativeLayout.class);
	rlMyGiftView = view;
	view.setOnClickListener(new DebouncingOnClickListener() {
	  @Override
	  public void doClick(View p0) {
		target.onViewClicked(p0);
	  }
	});
	view = Utils.findRequiredView(source, R.id.Rl_my_discount_coupon, "field 'RlMyDiscountCoupon' and method 'onViewClicked'");
	target.RlMyDiscountCoupon = Utils.castView(view, R.id.Rl_my_discount_coupon, "field 'RlMyDiscountCoupon'", RelativeLayout.class);
	rlMyDiscountCouponView = view;
	view.setOnClickListener(new DebouncingOnClickListener() {
	  @Override
	  public void doClick(View p0) {
		target.onViewClicked(p0);
	  }
	});
	view = Utils.findRequiredView(source, R.id.Rl_version_info, "field 'RlVersionInfo' and method 'onViewClicked'");
	target.RlVersionInfo = Utils.castView(view, R.id.Rl_version_info, "field 'RlVersionInfo'", RelativeLayout.class);
	rlVersionInfoView = view;
	view.setOnClickListener(new DebouncingOnClickListener() {
	  @Override
	  public void doClick(View p0) {
		target.onViewClicked(p0);
	  }
	});
	// These views only display data. They are bound to fields with no click handling, so unbind
	// only has to null them.
	target.account = Utils.findRequiredViewAsType(source, R.id.account, "field 'account'", TextView.class);
	target.newVersion = Utils.findRequiredViewAsType(source, R.id.new_version, "field 'newVersion'", RTextView.class);
	target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
	target.discountCouponNum = Utils.findRequiredViewAsType(source, R.id.discount_coupon_num, "field 'discountCouponNum'", TextView.class);
	target.giftNum = Utils.findRequiredViewAsType(source, R.id.gift_num, "field 'giftNum'", TextView.class);
	target.messageNum = Utils.findRequiredViewAsType(source, R.id.message_num, "field 'messageNum'", TextView.class);
	target.portraitNum = Utils.findRequiredViewAsType(source, R.id.portrait_num, "field 'portraitNum'", TextView.class);
	target.lbNum = Utils.findRequiredViewAsType(source, R.id.lb_num, "field 'lbNum'", TextView.class);
	// sign is an RTextView but is clickable, so it follows the same find, cast, store and wire
	// path as the layouts above.
	view = Utils.findRequiredView(source, R.id.sign, "field 'sign' and method 'onViewClicked'");
	target.sign = Utils.castView(view, R.id.sign, "field 'sign'", RTextView.class);
	signView = view;
	view.setOnClickListener(new DebouncingOnClickListener() {
	  @Override
	  public void doClick(View p0) {
		target.onViewClicked(p0);
	  }
	});
	target.discountCouponMore = Utils.findRequiredViewAsType(source, R.id.discount_coupon_more, "field 'discountCouponMore'", ImageView.class);
	target.vip = Utils.findRequiredViewAsType(source, R.id.vip, "field 'vip'", ImageView.class);
	// From here on, views are wired for clicks only. The fragment has no field for them, so the
	// description mentions just the method and the view lives only in this binding.
	view = Utils.findRequiredView(source, R.id.setting, "method 'onViewClicked'");
	settingView = view;
	view.setOnClickListener(new DebouncingOnClickListener() {
	  @Override
	  public void doClick(View p0) {
		target.onViewClicked(p0);
	  }
	});
	view = Utils.findRequiredView(source, R.id.rl_my_collect, "method 'onViewClicked'");
	rlMyCollectView = view;
	view.setOnClickListener(new DebouncingOnClickListener() {
	  @Override
	  public void doClick(View p0) {
		target.onViewClicked(p0);
	  }
	});
	view = Utils.findRequiredView(source, R.id.rl_my_message, "method 'onViewClicked'");
	rlMyMessageView = view;
	view.setOnClickListener(new DebouncingOnClickListener() {
	  @Override
	  public void doClick(View p0) {
		target.onViewClicked(p0);
	  }
	});
	view = Utils.findRequiredView(source, R.id.rl_my_wallet, "method 'onViewClicked'");
	rlMyWalletView = view;
	view.setOnClickListener(new DebouncingOnClickListener() {
	  @Override
	  public void doClick(View p0) {
		target.onViewClicked(p0);
	  }
	});
	view = Utils.findRequiredView(source, R.id.Rl_portrait_num, "method 'onViewClicked'");
	rlPortraitNumView = view;
	view.setOnClickListener(new DebouncingOnClickListener() {
	  @Override
	  public void doClick(View p0) {
		target.onViewClicked(p0);
	  }
	});
	view = Utils.findRequiredView(source, R.id.task, "method 'onViewClicked'");
	taskView = view;
	view.setOnClickListener(new DebouncingOnClickListener() {
	  @Override
	  public void doClick(View p0) {
		target.onViewClicked(p0);
	  }
	});
	view = Utils.findRequiredView(source, R.id.store, "method 'onViewClicked'");
	storeView = view;
	view.setOnClickListener(new DebouncingOnClickListener() {
	  @Override
	  public void doClick(View p0) {
		target.onViewClicked(p0);
	  }
	});
	view = Utils.findRequiredView(source, R.id.Rl_feedback, "method 'onViewClicked'");
	rlFeedbackView = view;
	view.setOnClickListener(new DebouncingOnClickListener() {
	  @Override
	  public void doClick(View p0) {
		target.onViewClicked(p0);
	  }
	});
  }

  /**
   * Releases the bindings once; a second call throws because target is already null, and
   * overriding subclasses must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Taking a local copy lets this.target be cleared first while the fragment's fields are still
    // nulled through the copy.
    MeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the old view tree be collected even if the fragment
    // itself outlives it.
    target.imgHeader = null;
    target.btnLogin = null;
    target.rlMyComment = null;
    target.rlMyGame = null;
    target.RlMyGift = null;
    target.RlMyDiscountCoupon = null;
    target.RlVersionInfo = null;
    target.account = null;
    target.newVersion = null;
    target.version = null;
    target.discountCouponNum = null;
    target.giftNum = null;
    target.messageNum = null;
    target.portraitNum = null;
    target.lbNum = null;
    target.sign = null;
    target.discountCouponMore = null;
    target.vip = null;

    // Listeners are detached before the stored views are dropped, because each listener still
    // holds a reference to target.
    this.iconHeaderView.setOnClickListener(null);
    this.iconHeaderView = null;
    this.rlMyCommentView.setOnClickListener(null);
    this.rlMyCommentView = null;
    this.rlMyGameView.setOnClickListener(null);
    this.rlMyGameView = null;
    this.rlMyGiftView.setOnClickListener(null);
    this.rlMyGiftView = null;
    this.rlMyDiscountCouponView.setOnClickListener(null);
    this.rlMyDiscountCouponView = null;
    this.rlVersionInfoView.setOnClickListener(null);
    this.rlVersionInfoView = null;
    this.signView.setOnClickListener(null);
    this.signView = null;
    this.settingView.setOnClickListener(null);
    this.settingView = null;
    this.rlMyCollectView.setOnClickListener(null);
    this.rlMyCollectView = null;
    this.rlMyMessageView.setOnClickListener(null);
    this.rlMyMessageView = null;
    this.rlMyWalletView.setOnClickListener(null);
    this.rlMyWalletView = null;
    this.rlPortraitNumView.setOnClickListener(null);
    this.rlPortraitNumView = null;
    this.taskView.setOnClickListener(null);
    this.taskView = null;
    this.storeView.setOnClickListener(null);
    this.storeView = null;
    this.rlFeedbackView.setOnClickListener(null);
    this.rlFeedbackView = null;
  }
}
