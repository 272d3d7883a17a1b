/*
 * Shows the invite record passed in the "bean" argument: a summary title with the number of
 * invites and the reward, and a list of invitees. configViews reads the argument and sets up the
 * adapter, and initData fills both from that response, so initData depends on configViews having
 * run. The views are bound in onCreateView and released in onDestroyView.
 */
package com.ld.welfare;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.bean.InviteListRsp;
import com.ld.welfare.adapter.InviteAdapter;

public class InviteListFrag extends BaseFragment {

    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.rcy_invite)
    RecyclerView rcyInvite;
    private InviteAdapter inviteAdapter;
    Unbinder unbinder;

    private InviteListRsp inviteListRsp;

    @Override
    public int getLayoutResId() {
        return R.layout.frag_invitelist;
    }

    @Override
    public void configViews() {
        // With no arguments or no "bean" entry, inviteListRsp stays null and initData leaves the
        // screen empty.
        Bundle bundle = getArguments();
        if (bundle != null) {
            inviteListRsp = bundle.getParcelable("bean");
        }
        inviteAdapter = new InviteAdapter();
        rcyInvite.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        rcyInvite.setAdapter(inviteAdapter);
    }

    @Override
    public void initData() {
        // The list may not have been loaded yet (e.g. user not logged in)
        if (inviteListRsp == null) {
            return;
        }
        // For example, inviteTotal 3 and lbReward 300 put 3 and 300 into the two slots of the
        // title text.
        title.setText("已成功邀请" + inviteListRsp.inviteTotal + "名好友,共获得" + inviteListRsp.lbReward + "雷币");
        inviteAdapter.setNewData(inviteListRsp.inviteList);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
