/*
 * Shows the signed-in account's invite code and binding state, and lets the user copy the code,
 * share an invite link, open the invite record and bind a friend's code. initData needs accountApi
 * (made in configViews) and invitePresenter (made in bindRxPresenter) to exist before it runs. The
 * presenter answers through getInviteList, whose response is cached in inviteListRsp. That cache
 * is passed to the record screen and checked before a bind. A successful bind comes back through
 * bind(), which loads the list again.
 */
package com.ld.welfare;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.bean.InviteListRsp;
import com.ld.projectcore.bean.ShareBean;
import com.ld.projectcore.utils.ShareUtils;
import com.ld.projectcore.utils.ToastUtils;
import com.ld.projectcore.view.SelectDialog;
import com.ld.projectcore.view.share.ShareDialog;
import com.ld.projectcore.view.share.ShareItem;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.router.RouteNavigator;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.welfare.adapter.InviteAdapter;
import com.ld.welfare.presenter.InvitePresenter;
import com.ld.welfare.view.LetterSpacingTextView;
import com.ruffian.library.widget.RTextView;

/**
 * Serves as the presenter's view, so results come back through the getInviteList and bind
 * callbacks rather than return values.
 */
public class InviteFragment extends BaseFragment implements IInviteView.view {

    @BindView(R2.id.content)
    TextView content;
    @BindView(R2.id.rcy_invite)
    RecyclerView rcyInvite;
    @BindView(R2.id.btn_invite)
    RTextView btnInvite;
    @BindView(R2.id.bg)
    ImageView bg;
    @BindView(R2.id.code)
    LetterSpacingTextView code;
    @BindView(R2.id.copy)
    TextView copy;
    @BindView(R2.id.record)
    TextView record;
    @BindView(R2.id.ed_bind)
    EditText edBind;
    @BindView(R2.id.bind)
    TextView bind;
    @BindView(R2.id.rule)
    RTextView rule;
    @BindView(R2.id.ll_bid)
    LinearLayout llBid;
    @BindView(R2.id.tip)
    TextView tip;
    private InviteAdapter inviteAdapter;
    private InvitePresenter invitePresenter;
    AccountApiImpl accountApi;
    /**
     * Last non-null response from the presenter. It is null until the first one arrives; the
     * record click passes it on as is, and the bind click then skips its already-bound check.
     */
    InviteListRsp inviteListRsp;
    Unbinder unbinder;

    @Override
    public int getLayoutResId() {
        return R.layout.farg_invite;
    }

    @Override
    public void configViews() {
        accountApi = new AccountApiImpl();
        code.setLetterSpacing(10);
        copy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        record.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        rule.setText(
                "1.邀请一个新用户注册可获得100雷币,邀请方发出每月50个名额限制,超出数量后将无法获得雷币。\n" +
                        "2.新用户注册雷电帐号可获得100雷币。\n" +
                        "3.被邀请用户自动与发出邀请用户绑定,充值消费时发出邀请用户可获得5%雷币返还。\n" +
                        "4.每个雷电用户都有自己的邀请码,未绑定的用户可填写好友邀请码进行绑定,绑定充值消费,好友可获得5%雷币返还。\n" +
                        "5.绑定好友邀请码后无法修改。");
    }

    @Override
    public void initData() {
        // With no signed-in account nothing is requested, so the code text and the bind row keep
        // their layout defaults.
        if (accountApi.isLogin()) {
            invitePresenter.getInviteList(accountApi.getCurSession().sessionId, accountApi.getCurSession().sign);
        }
    }

    @Override
    public RxPresenter bindRxPresenter() {
        invitePresenter = new InvitePresenter();
        invitePresenter.attachView(this);
        return invitePresenter;
    }

    @Override
    public void getInviteList(InviteListRsp inviteListRsp) {
        // A null response leaves both the screen and the cached response unchanged.
        if (inviteListRsp != null) {
            this.inviteListRsp = inviteListRsp;
            // An isInvited of 1 hides the bind row and shows the tip; other values change no
            // visibility, so a row once hidden stays hidden.
            if (inviteListRsp.isInvited == 1) {
                llBid.setVisibility(View.GONE);
                tip.setVisibility(View.VISIBLE);
            }
            // An empty code keeps whatever text the code view already shows.
            if(!TextUtils.isEmpty(inviteListRsp.inviteCode)){
                code.setText(inviteListRsp.inviteCode, TextView.BufferType.NORMAL);
            }
        }
    }

    @Override
    public void bind() {
        ToastUtils.showSingleToast("绑定成功");
        initData(); // the server's answer now shows the account bound: the bind row goes
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding after super.onCreateView fills the @BindView fields from the inflated view; the
        // Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields and click listeners; a second unbind on the same Unbinder throws
        // IllegalStateException.
        unbinder.unbind();
    }

    @OnClick({R2.id.copy, R2.id.record, R2.id.bind, R2.id.btn_invite})
    public void onViewClicked(View view) {
        // The annotation lists R2 ids, but the binding class hooks the same views by R ids, so
        // comparing against R ids matches the clicked view.
        int id = view.getId();
        if (id == R.id.copy) {
            ClipboardManager cmb = (ClipboardManager) getBaseActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies whatever the code view shows, which is the layout's text until a response
            // with a code has arrived.
            cmb.setText(code.getText());
            ToastUtils.showSingleToast("已复制邀请码");
        } else if (id == R.id.record) {
            Bundle bundle = new Bundle();
            // This may be null if no list has loaded yet, in which case InviteListFrag shows an
            // empty screen.
            bundle.putParcelable("bean", inviteListRsp);
            jumpWithBundle("邀请记录", InviteListFrag.class, bundle);
        } else if (id == R.id.bind) {
            // Only a loaded response can block here; with none loaded the bind goes ahead to the
            // confirm dialog.
            if (inviteListRsp != null && inviteListRsp.isInvited == 1) {
                ToastUtils.showSingleToast("用户已绑定好友");
                return;
            }
            // The code is captured now, so confirming later sends this text even if the field is
            // edited meanwhile.
            String bindCode = edBind.getText().toString();
            if (!TextUtils.isEmpty(bindCode)) {
                if (checkLogin()) {
                    SelectDialog dialog = new SelectDialog(getBaseActivity());
                    dialog.setTitleText("提示").setContentText("绑定后将无法修改!").setLeftText("取消").setRightText("绑定");
                    // The request is sent only on the right-hand confirm button; success returns
                    // through bind().
                    dialog.setRightClickListener(v -> {
                        invitePresenter.bind(accountApi.getCurSession().sessionId, accountApi.getCurSession().sign, bindCode);
                    });
                    dialog.show();
                }
            } else {
                ToastUtils.showSingleToast("邀请码不能为空");
            }
        } else if (id == R.id.btn_invite) {
            if (checkLogin()) {
                ShareBean shareBean = new ShareBean();
                // The link carries the current session id as its inviter parameter.
                shareBean.url = "http://invite.example/user/regist/index.html?inviter=" + accountApi.getCurSession().sessionId;
                shareBean.title = "点击立即领取100雷币，邀请好友领取更多";
                shareBean.desc = "雷电云手机，24小时云端挂机神器。";
                new ShareDialog(baseActivity).setShareListener(item -> share(shareBean, item)).show();
            }

        }
    }

    /** The share dialog's targets: WeChat (chat or moments) gets the invite page, the link target copies it. */
    private void share(ShareBean bean, ShareItem item) {
        // Items are told apart by icon resource: the two WeChat icons use the webpage share, with
        // 1 for the zone icon and 0 for the small one. Every other item copies the URL.
        if (item.iconRes == R.drawable.ic_weixin_small || item.iconRes == R.drawable.ic_weixin_zone) {
            ShareUtils.shareToWeChatWebpage(item.iconRes == R.drawable.ic_weixin_zone ? 1 : 0, bean.title, bean.url, bean.desc);
        } else {
            ClipboardManager cmb = (ClipboardManager) getBaseActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(bean.url);
            ToastUtils.showSingleToast("复制链接成功");
        }
    }

    /** True when someone is signed in; else opens the login screen. */
    private boolean checkLogin() {
        if (UserSession.getInstance().isLoggedIn()) return true;
        RouteNavigator.openLogin();
        return false;
    }
}
