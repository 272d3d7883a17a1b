/*
 * Runs the invite screen. It shows the user's invite code and the fixed rules text, shares an
 * invite link, copies the code, opens the invite record page, and binds a friend's code.
 * InvitePresenter is created and attached in createPresenter. loadData sends the request only for
 * a logged-in user, and the reply arrives in showInviteInfo, which stores it in inviteInfo for the
 * record and bind actions. ButterKnife binds the views in onCreateView, and u0 releases that
 * binding.
 */
package com.ld.dianquan.function.welfare;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ld.dianquan.R;
import com.ld.dianquan.base.view.BaseFragment;
import com.ld.dianquan.common.ToastUtils;
import com.ld.dianquan.core.ShareInfo;
import com.ld.dianquan.core.presenter.BasePresenter;
import com.ld.dianquan.data.InviteListRsp;
import com.ld.dianquan.view.LetterSpacingTextView;
import com.ld.dianquan.view.SelectDialog;
import com.ld.dianquan.view.share.ShareDialog;
import com.ruffian.library.widget.RTextView;

import sdk.account.core.api.AccountApi;

public class InviteFragment extends BaseFragment implements InviteContract.InviteView {
    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.bg)
    ImageView bg;
    @BindView(R.id.rule)
    RTextView rule;
    @BindView(R.id.rcy_invite)
    RecyclerView rcyInvite;
    @BindView(R.id.code)
    LetterSpacingTextView code;
    @BindView(R.id.copy)
    TextView copy;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.record)
    TextView record;
    @BindView(R.id.btn_invite)
    RTextView btnInvite;
    @BindView(R.id.ll_bid)
    LinearLayout llBid;
    Unbinder unbinder;
    AccountApi dataManager ;
    private InviteAdapter adapter;
    private InvitePresenter presenter;
    InviteListRsp inviteInfo;
    @BindView(R.id.ed_bind)
    EditText edBind;
    @BindView(R.id.bind)
    TextView bind;

    @Override
    public int getLayoutId() {
        return R.layout.farg_invite;
    }

    @Override
    public void showInviteInfo(InviteListRsp inviteListRsp) {
        if (inviteListRsp != null){
            inviteInfo =  inviteListRsp;
            if( inviteListRsp.isInvited==1){
                llBid.setVisibility(View.GONE);
                tip.setVisibility(View.VISIBLE);
            }
            if(!TextUtils.isEmpty(inviteListRsp.inviteCode)){
                code.setText(inviteListRsp.inviteCode, TextView.BufferType.NORMAL);
            }

        }
    }

    @Override
    public void loadData() {
        // When logged out, no request is sent, so inviteInfo stays null and the invite code is
        // never filled.
        if (dataManager .isLogin()){
            presenter.getInviteInfo(dataManager .getUserInfo().uid,dataManager .getUserInfo().token);
        }

    }

    @Override
    public void onBindSuccess() {
        ToastUtils.show("绑定成功");

    }

    @Override
    public BasePresenter createPresenter() {
        presenter = new InvitePresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void initView() {
        // dataManager is created here, and the click handlers and loadData read from it.
        dataManager = new AccountApi();
        code.setLetterSpacing(10);
        // setFlags replaces all paint flags with the underline flag alone rather than adding to
        // them.
        copy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );         //下划线
        record.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );         //下划线

        rule.setText("1.邀请一个新用户注册可获得100雷币,邀请方发出每月50个名额限制,超出数量后将无法获得雷币。\n" +
                "2.新用户注册星河圈可获得100雷币。\n" +
                "3.被邀请用户自动与发出邀请用户绑定,充值消费时发出邀请用户可获得5%雷币返还。\n" +
                "4.每个星河用户都有自己的邀请码,未绑定的用户可填写好友邀请码进行绑定,绑定充值消费,好友可获得5%雷币返还。\n" +
                "5.绑定好友邀请码后无法修改。");

    }
    @OnClick({R.id.bind, R.id.btn_invite, R.id.copy, R.id.record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_invite:
                // The share dialog is shown only when activity.isAvailable() is true. The link's
                // inviter parameter is the current uid, which getUserInfo() must supply.
                if (activity.isAvailable()){
                    String url = "http://invite.example/user/regist/index.html?inviter=" +dataManager .getUserInfo().uid ;
                    ShareInfo shareInfo = new ShareInfo(url, "【点击领取100雷币】 星河圈新人礼包 邀请好友领取更多",
                            "好游戏就在星河圈APP。","", activity);
                    new ShareDialog(activity).setShareInfo(shareInfo).show();
                }
                break;
            case R.id.copy:
                // This uses the android.text ClipboardManager and copies whatever the code view
                // shows, including its layout text if no code has loaded.
                ClipboardManager cm = (ClipboardManager) c().getSystemService(c().CLIPBOARD_SERVICE);
                cm.setText(code.getText());
                ToastUtils.show("已复制邀请码");
                break;
            case R.id.record:
                Bundle bundle = new Bundle();
                // inviteInfo is put into the bundle as is, so the record page gets null if the
                // info has not arrived yet.
                bundle.putParcelable("bean",inviteInfo);
                startPage("邀请记录",InviteListFrag.class,bundle);
                break;
            case R.id.bind:
                // inviteInfo is null until showInviteInfo gets a response, so the invited check
                // applies only to loaded data.
                if(inviteInfo != null && inviteInfo.isInvited==1){
                    ToastUtils.show("用户已绑定好友");
                    return;
                }
                // The code is sent exactly as typed; only an empty field is rejected.
                String bid = edBind.getText().toString();
                if(!TextUtils.isEmpty(bid)){
                    if(activity.isAvailable()){
                        SelectDialog selectDialog = new SelectDialog(c());
                        selectDialog.setTitleText("提示").setMessageText("绑定后将无法修改!").setNegativeText("取消").setPositiveText("绑定");
                        // Binding is final, so the presenter call runs only from the dialog's
                        // positive button. Cancelling sends nothing.
                        selectDialog.setOnPositiveClickListener(v->{
                            presenter.bindInviteCode(dataManager .getUserInfo().uid,dataManager .getUserInfo().token,bid);
                        });
                        selectDialog.show();
                    }
                }else {
                    ToastUtils.show("邀请码不能为空");
                }
                break;
        }
    }

    @Override
    public void u0() {
        super.u0();
        unbinder.unbind();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =super.onCreateView(inflater,container,savedInstanceState);
        // Binding here, before initView runs, makes sure code, copy, record and rule are set when
        // initView uses them.
        unbinder = ButterKnife.bind(this,view);

        return view;
    }


}
