package com.ld.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.bean.MessageInfo;
import com.ld.projectcore.commonui.MyMessageAdapter;
import com.ld.projectcore.event.EventBus;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.router.RouteNavigator;
import com.ld.projectcore.utils.SpUtil;
import com.ld.projectcore.utils.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息详情 Frag
 */
public class MyMessageDetailFragment extends BaseFragment {

    @BindView(R.id.rcy_message)
    RecyclerView rcyMessage;
    List<MessageInfo> messages = new ArrayList<>();
    private MyMessageAdapter adapter;

    /**
     * Suffix appended to the user id to form the preference key holding this tab's last-read time,
     * so each message category is tracked apart.
     */
    private String keySuffix = "";
    private final String titleParamsKey = "TITLE_PARAMS";

    /**
     * The suffix given here is lost on recreation, which uses the no-arg constructor, so it is
     * saved in onSaveInstanceState and read back in onViewStateRestored.
     */
    public MyMessageDetailFragment(String keySuffix) {
        this.keySuffix = keySuffix;
    }

    public MyMessageDetailFragment() {

    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null){
            String keyParams = savedInstanceState.getString(titleParamsKey);
            if (!TextUtils.isEmpty(keyParams))
                keySuffix = keyParams;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The unread count is taken before the last-read time is overwritten below, since it
        // compares messages against the previous read time.
        reportUnreadCount();
        // With no logged-in user the key is the suffix alone.
        String key = UserSession.getInstance() != null && !TextUtils.isEmpty(UserSession.getInstance().getUserId()) ?
                UserSession.getInstance().getUserId() : "";
        SpUtil.putLong(getContext(),key +keySuffix, System.currentTimeMillis());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.frag_my_message_detail;
    }

    @Override
    public void configViews() {
        rcyMessage.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        adapter = new MyMessageAdapter();
        rcyMessage.setAdapter(adapter);
        adapter.setOnItemClickListener((baseAdapter, view, position) -> onItemClick(baseAdapter, view, position));

    }

    /**
     * 跳转到详情页面
     */
    private void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
        List<MessageInfo> list = adapter.getData();
        if (!list.isEmpty()) {
            MessageInfo info = list.get(position);
            if (info != null && !TextUtils.isEmpty(info.msgLink)) {
                Bundle bundle = new Bundle();
                // Link type 4 needs msgLink to be an integer id; any other value makes parseInt
                // throw NumberFormatException.
                if (info.linkType == 4) {
                    bundle.putInt("id", Integer.parseInt(info.msgLink));
                    bundle.putInt("type", info.linkType);
                    jumpWithBundle("详情", RouteNavigator.getWelfareDetailFragment().getClass(), bundle);
                } else {
                    bundle.putString("type", String.valueOf(info.linkType));
                    bundle.putString("url", info.msgLink);
                    jumpWithBundle("详情", RouteNavigator.getWelfareWebFragment().getClass(), bundle);
                }

            }
        }
    }

    @Override
    public void initData() {
        adapter.setNewData(messages);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(titleParamsKey,keySuffix);
    }

    public void setMessages(List<MessageInfo> messages) {
        // adapter is used here before the null check below, so this must only be called after
        // configViews has created it.
        if (!adapter.hasEmptyView()) {
            View emptyView = getLayoutInflater().inflate(com.ld.projectcore.R.layout.item_empty_common, null);
            ImageView ivEmpty = emptyView.findViewById(R.id.ic_empty);
            ivEmpty.setImageResource(R.drawable.ic_msg_empty);
            adapter.setEmptyView(emptyView);
        }
        this.messages.clear();
        // Copies into the own list rather than keeping the caller's, so later changes to the
        // argument do not reach the adapter.
        this.messages.addAll(messages);
        if (adapter != null) {
            adapter.setNewData(this.messages);
        }
    }

    /**
     * 统计未读数目并通过事件发送
     */
    private void reportUnreadCount() {
        if (adapter != null) {
            int unreadCount = 0;
            // Read with getUserId directly, while onPause guards against a null session; the keys
            // match only for a logged-in user.
            long lastReadTime = SpUtil.getLong3(getContext(), UserSession.getInstance().getUserId()+keySuffix, 0L);
            if (lastReadTime == 0) {
                // With no stored read time every message counts as unread.
                unreadCount = adapter.getData().size();
            } else {
                for (MessageInfo messageInfo : adapter.getData()) {
                    // Counting stops at the first message not newer than the last read, which
                    // relies on the list being ordered newest first.
                    if (TimeUtils.parseDateTimeMillis(messageInfo.createTime) > lastReadTime) {
                        unreadCount++;
                    } else {
                        break;
                    }
                }

            }
            // An event goes out only when the count is positive; zero unread posts nothing.
            if (unreadCount > 0)
                EventBus.getInstance().post(26, unreadCount);
        }
    }

}
