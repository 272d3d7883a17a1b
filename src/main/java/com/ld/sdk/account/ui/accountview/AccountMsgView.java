/*
 * Shows the signed-in user's messages in a RecyclerView, fetched once when the view is built.
 * initView inflates the layout and requests messages for the session's userId and token. The
 * callback parses the JSON and, only when the result code is 1, installs a MsgAdapter over the
 * returned list. MsgAdapter binds each MsgItem's title, time and optional image, and passes the
 * item's url and name to Utils.intentBrowser when its content area is clicked. resetView does
 * nothing, so the list is never reloaded.
 */
package com.ld.sdk.account.ui.accountview;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ld.sdk.LdService;
import com.ld.sdk.account.api.ApiCallBack;
import com.ld.sdk.account.api.ApiClient;
import com.ld.sdk.account.model.AccountStore;
import com.ld.sdk.account.model.LoginSession;
import com.ld.sdk.account.model.MsgItem;
import com.ld.sdk.active.util.ImageOptions;
import com.ld.sdk.common.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AccountMsgView extends BaseAccountView {

    Context mContext;
    RecyclerView recyclerView;

    public AccountMsgView(Context mContext) {
        super(mContext);
        initView(mContext);
    }

    @Override
    public String getTitle() {
        return "消息";
    }

    public void initView(Context mContext) {
        LoginSession session = LdService.session;
        this.mContext = mContext;
        // With no session or the service disabled, nothing is inflated and recyclerView stays
        // null, leaving this view empty.
        if (session == null || !LdService.enabled)
            return;
        View itemView = LayoutInflater.from(mContext).inflate(getResources().getIdentifier("ld_account_msg_layout", "layout", mContext.getPackageName()), this);
        recyclerView = itemView.findViewById(getResources().getIdentifier("msg_recyclerView", "id", mContext.getPackageName()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        ApiClient.getInstance(mContext).getMessages(session.userId, session.token, new ApiCallBack() {
            @Override
            public void onFinish(String json) {
                AccountStore res = AccountStore.parse(json, true);
                // Any other code, for example from a failed request, leaves the list without an
                // adapter, so nothing is shown and no retry is made.
                if (res.code == 1) {
                    MsgAdapter adapter = new MsgAdapter(res.msgList);
                    recyclerView.setAdapter(adapter);
                }
            }
        });
    }

    @Override
    public void resetView() {

    }

    public class MsgAdapter extends RecyclerView.Adapter<MsgAdapter.ViewHolder> {

        /**
         * A raw List from AccountStore; each element is cast to MsgItem when bound.
         */
        private List itemList;

        public MsgAdapter(List itemList) {
            this.itemList = itemList;
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so a parse that produced no msgList shows zero rows.
            return itemList != null ? itemList.size() : 0;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (itemList != null && position < itemList.size()) {
                try {
                    final MsgItem item = (MsgItem) itemList.get(position);
                    // Visibility is set on both branches because holders are recycled: a holder
                    // that showed an image must hide it for an item whose imageUrl is null or
                    // empty.
                    if (item.imageUrl != null && !item.imageUrl.equals("")) {
                        holder.msg_img.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(item.imageUrl, holder.msg_img, ImageOptions.create(mContext));
                    } else {
                        holder.msg_img.setVisibility(View.GONE);
                    }
                    holder.msg_tv.setText(item.title);
                    holder.msg_time_tv.setText(item.time);
                    // A new listener per bind captures this position's item, so a recycled holder
                    // opens the current item's url rather than an earlier one.
                    holder.msg_content_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Utils.intentBrowser(mContext, item.url, item.name);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        @Override
        public AccountMsgView.MsgAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the item view to the parent itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(getResources().getIdentifier("ld_account_msg_item_layout", "layout", parent.getContext().getPackageName()), parent, false);
            return new AccountMsgView.MsgAdapter.ViewHolder(view, parent.getContext());
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            TextView msg_tv;
            ImageView msg_img;
            TextView msg_time_tv;
            View msg_content_layout;


            /**
             * The four child views are found once per holder, so binding does no name lookups.
             */
            ViewHolder(View itemView, Context mContext) {
                super(itemView);
                msg_tv = itemView.findViewById(mContext.getResources().getIdentifier("msg_tv", "id", mContext.getPackageName()));
                msg_img = itemView.findViewById(mContext.getResources().getIdentifier("msg_img", "id", mContext.getPackageName()));
                msg_time_tv = itemView.findViewById(mContext.getResources().getIdentifier("msg_time_tv", "id", mContext.getPackageName()));
                msg_content_layout = itemView.findViewById(mContext.getResources().getIdentifier("msg_content_layout", "id", mContext.getPackageName()));
            }
        }
    }
}
