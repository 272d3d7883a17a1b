/*
 * Shows the current account's messages in a RecyclerView, fetched from the account SDK, and opens
 * a web page for a message that carries a link. configViews creates the API object, the backing
 * list and the adapter, records an open statistic and posts NO_MESSAGE. initData needs those
 * fields, so configViews must run first. It appends the fetched messages, stores the count for the
 * current session id through SpUtil under "msgNum" and hands the adapter a copy. ButterKnife binds
 * the list view in onCreateView and releases it in onDestroyView.
 */
package com.ld.projectcore.commonui;

import static com.ld.projectcore.event.Events.NO_MESSAGE;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ld.projectcore.R;
import com.ld.projectcore.R2;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.event.RxBus;
import com.ld.projectcore.router.RouterHelper;
import com.ld.projectcore.utils.LogUtils;
import com.ld.projectcore.utils.SpUtil;
import com.ld.projectcore.utils.StatisticsUtils;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.info.AccountMsgInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyMessageFragment extends BaseFragment {

    @BindView(R2.id.rcy_message)
    RecyclerView rcyMessage;
    private MyMessageAdapter myMessageAdapter;
    /**
     * Backing list that initData appends to; the adapter only ever receives copies of it.
     */
    private List<AccountMsgInfo> accountMsgInfos;
    private AccountApiImpl accountApi;
    Unbinder unbinder;

    @Override
    public int getLayoutResId() {
        return R.layout.frag_my_message;
    }

    @Override
    public void configViews() {
        accountApi = new AccountApiImpl();
        accountMsgInfos = new ArrayList<>();
        StatisticsUtils.openMsg();
        //通知消息个数减1
        RxBus.getInstance().send(NO_MESSAGE, 0);
        rcyMessage.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        myMessageAdapter = new MyMessageAdapter();
        rcyMessage.setAdapter(myMessageAdapter);
        myMessageAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            // The adapter's data is untyped, so the item is cast back to AccountMsgInfo.
            AccountMsgInfo accountMsgInfo = (AccountMsgInfo) myMessageAdapter.getData().get(i);
            // A message without a link does nothing when tapped.
            if (!TextUtils.isEmpty(accountMsgInfo.msg_link)) {
                Bundle bundle1 = new Bundle();
                LogUtils.e("类型link_type：" + accountMsgInfo.link_type + ";accountMsgInfo.msg_link=" + accountMsgInfo.msg_link);
                // The web page gets the message's link_type as "type" and its link as "url", under
                // the title "详情".
                bundle1.putString("type", accountMsgInfo.link_type);
                bundle1.putString("url", accountMsgInfo.msg_link);
                jumpCommonActivity("详情", RouterHelper.toWeb().getClass(), bundle1);
            }
        });
    }

    @Override
    public void initData() {
        accountApi.getMsgList(list -> {
            // On a null or empty result the method returns early, so the adapter, the list and the
            // stored count all stay unchanged.
            if (list == null || list.size() == 0) {
                return;
            }
            for (Object obj : list) {
                // Items of any other type are skipped.
                if (obj instanceof AccountMsgInfo) {
                    accountMsgInfos.add((AccountMsgInfo) obj);
                }
            }
            Map<String, Integer> stringIntegerMap = new HashMap<>();
            // The count is the raw list size, so non-message items count too: 5 objects with 4
            // messages stores 5 but shows 4.
            stringIntegerMap.put(accountApi.getCurSession().sessionId, list.size());
            SpUtil.putMap(getBaseActivity(), "msgNum", stringIntegerMap);
            // A fresh copy is passed, so later appends to accountMsgInfos do not change what the
            // adapter holds.
            myMessageAdapter.setNewData(new ArrayList<>(accountMsgInfos));
        });

    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding after the base class inflates the view lets rcyMessage be found in that view.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder from onCreateView sets rcyMessage to null, so the view is not used after
        // this point.
        unbinder.unbind();
    }
}
