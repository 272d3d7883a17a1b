/*
 * Shows the list of invited players passed in as an InviteListRsp. initViews reads that data from
 * the "bean" entry of the bundle returned by y() and sets up the list. showInviteInfo then fills
 * the title with the invite count and the reward total and hands the invite list to the adapter.
 * u0 releases the ButterKnife binding made in onCreateView, and showInviteInfo reads inviteData,
 * so it depends on initViews having found the bundle entry.
 */
package com.ld.dianquan.function.welfare;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ld.dianquan.R;
import com.ld.dianquan.base.view.BaseFragment;
import com.ld.dianquan.data.InviteListRsp;

public class InviteListFrag extends BaseFragment {
    private InviteAdapter inviteAdapter;
    private InviteListRsp inviteData;
    @BindView(R.id.rcy_invite)
    RecyclerView rcyInvite;
    @BindView(R.id.title)
    TextView title;
    Unbinder unbinder;

    @Override
    public int getLayoutId() {
        return R.layout.frag_invitelist;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The binding is applied to the view the base class returns, and the Unbinder is kept so
        // u0 can release it.
        this.unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initViews() {
        Bundle fragmentArguments = y();
        // When the bundle is null, inviteData is left unset.
        if (fragmentArguments != null) {
            this.inviteData = (InviteListRsp) fragmentArguments.getParcelable("bean");
        }
        this.inviteAdapter = new InviteAdapter();
        this.rcyInvite.setLayoutManager(new LinearLayoutManager(c()));
        this.rcyInvite.setAdapter(this.inviteAdapter);
    }

    @Override
    public void showInviteInfo() {
        // For example, inviteTotal 3 and lbReward 50 put 3 and 50 into the two slots of the title
        // text.
        this.title.setText("已成功邀请" + this.inviteData.inviteTotal + "名玩伴,共获得" + this.inviteData.lbReward + "雷币");
        this.inviteAdapter.setNewData(this.inviteData.inviteList);
    }

    @Override
    public void u0() {
        super.u0();
        this.unbinder.unbind();
    }
}
