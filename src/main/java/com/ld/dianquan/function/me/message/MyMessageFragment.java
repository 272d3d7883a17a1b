/*
 * Shows the signed-in account's messages and opens a web page for any message that carries a link.
 * initData creates the account API, the message list and the adapter, records an analytics event,
 * posts an event and wires item clicks. initView then requests the messages; when any arrive, it
 * fills the list, caches the count per user and refreshes the adapter. initView relies on initData
 * having set up all of these fields first.
 */
package com.ld.dianquan.function.me.message;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.mobstat.StatService;
import com.ld.dianquan.R;
import com.ld.dianquan.base.view.BaseFragment;
import com.ld.dianquan.event.EventCenter;
import com.ld.dianquan.function.main.WebFragment;
import com.ld.dianquan.tools.CacheUtils;
import com.ld.dianquan.tools.LogUtil;

import sdk.account.client.api.AccountApi;
import sdk.account.client.api.callback.ResultCallback;
import sdk.account.client.api.data.bean.AccountMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyMessageFragment extends BaseFragment {
    @BindView(R.id.rcy_message)
    RecyclerView rcyMessage;
    private AccountApi messageModel;
    private List<AccountMessage> messages;
    private MyMessageAdapter messageAdapter;
    Unbinder unbinder;

    @Override
    public int getLayoutId() {
        return R.layout.frag_my_message;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder= ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void initView() {
        // The callback is a raw ResultCallback, so items arrive untyped and are filtered by
        // instanceof below.
        messageModel.requestMessages((ResultCallback) data -> {
            // A null or empty result leaves the list, the cache and the adapter unchanged.
            if (data != null && data.size() != 0) {
                for (Object item : data) {
                    if (item instanceof AccountMessage) {
                        messages.add((AccountMessage) item);
                    }
                }

                // message count per user
                Map values = new HashMap();
                // The stored count is data.size(), the raw result size, so it includes items
                // skipped by the instanceof filter. For 5 items of which 4 are messages, the cache
                // stores 5.
                values.put(messageModel.getSession().userId, data.size());
                CacheUtils.put(c(), "msgNum", values);
                messageAdapter.setNewData(messages);
            }
        });
    }

    @Override
    public void initData() {
        messageModel = new AccountApi();
        messages = new ArrayList<>();

        StatService.onEvent(c(), "frag_message", "打开消息页面");
        EventCenter.getInstance().post(9, 0);

        rcyMessage.setLayoutManager(new LinearLayoutManager(c()));
        messageAdapter = new MyMessageAdapter();
        rcyMessage.setAdapter(messageAdapter);
        messageAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Reads from the adapter's current data, so the position matches the row that was
            // tapped.
            AccountMessage accountMsgInfo = messageAdapter.getData().get(position);
            // Messages without a link do nothing when clicked.
            if (!TextUtils.isEmpty(accountMsgInfo.msg_link)) {
                Bundle bundle = new Bundle();
                LogUtil.debug("类型link_type：" + accountMsgInfo.link_type + ";accountMsgInfo.msg_link=" + accountMsgInfo.msg_link);
                // WebFragment receives the link type under "type" and the address under "url".
                bundle.putString("type", accountMsgInfo.link_type);
                bundle.putString("url", accountMsgInfo.msg_link);
                startFragmentWithArgs("详情", WebFragment.class, bundle);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
