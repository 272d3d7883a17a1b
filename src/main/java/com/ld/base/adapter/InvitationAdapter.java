/*
 * Binds article rows with load-more paging. Each row shows time, title, cover image and, when
 * present, comment count, sends comment and share taps to one listener, and drives a like toggle.
 * Like state is kept in the shared map DensityUtils.likeStatus, keyed by article id with "1" for
 * liked and "0" for not, so it lasts across rebinds and rows. A user toggle updates the label,
 * icon and map, and sends the change to the server through ApiManager.pushLike.
 */
package com.ld.base.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import cn.jzvd.JzvdStd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.base.R;
import com.ld.base.network.ApiManager;
import com.ld.base.network.callback.DataCallback;
import com.ld.base.network.entry.ApiResponse;
import com.ld.base.network.entry.NewArticleDataBean;
import com.ld.base.network.entry.PushLikeBean;
import com.ld.base.utils.DensityUtils;
import com.ld.commonlib.utils.GlideUtils;
import com.ld.base.widget.Touch_Like_Event;
import com.ld.sdk.account.AccountApiImpl;

import org.greenrobot.eventbus.EventBus;

public class InvitationAdapter extends BaseQuickAdapter<NewArticleDataBean.Records, BaseViewHolder> implements LoadMoreModule {
    /**
     * Used for binding and also cast to LifecycleOwner for like requests. It therefore has to be a
     * LifecycleOwner, such as an activity, or the cast throws ClassCastException when a like is
     * toggled.
     */
    protected Context context;
    private ChooseClickListener chooseListener;

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, NewArticleDataBean.Records records) {
        bindItem(baseViewHolder, records);
    }

    public InvitationAdapter(Context context) {
        super(R.layout.discuss_item);
        this.context = context;
    }

    protected void bindItem(final BaseViewHolder holder, final NewArticleDataBean.Records b) {
        // A null record is skipped, so the row is not rebound.
        if (b != null) {
            holder.setText(R.id.time_text_id, b.createTime + "");
            holder.setText(R.id.content_text_id, b.title + "");
            holder.getView(R.id.gm_img).setVisibility(View.VISIBLE);
            GlideUtils.displayImage(b.cover, (ImageView) holder.getView(R.id.gm_img));
            ((JzvdStd) holder.getView(R.id.video_view)).setVisibility(View.GONE);
            // Without numInfo the comment count text is not set here.
            if (b.numInfo != null) {
                holder.setText(R.id.sms_tex_id, b.numInfo.commentNum + "");
            }
            holder.getView(R.id.layout_comment).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both buttons make the same call, and the listener tells them apart by the
                    // view passed in. chooseListener is called without a null check, so it has to
                    // be set before rows are tapped.
                    chooseListener.onChooseClick(holder.getLayoutPosition(), v, b);
                }
            });
            holder.getView(R.id.share_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chooseListener.onChooseClick(holder.getLayoutPosition(), v, b);
                }
            });

            final ToggleButton view = (ToggleButton) holder.getView(R.id.ToggleButtons);
            // This listener is set before the setChecked calls below; while the state is restored
            // during binding it returns early, so no like or unlike request is sent then.
            final boolean[] binding = {true};
            view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // binding is a one-element array so that this anonymous class can read a value
                    // that bindItem changes later.
                    if (binding[0]) {
                        return;
                    }
                    String userId = AccountApiImpl.getInstance().getUserId();
                    if (isChecked) {
                        holder.setText(R.id.like_text, "已赞");
                        holder.setImageResource(R.id.like_img, R.drawable.blue_like_img);
                        // The id is turned into a string key, so every row and later bind of the
                        // same article reads one shared entry.
                        DensityUtils.likeStatus.put(b.id + "", "1");
                        PushLikeBean pushLikeBean = new PushLikeBean();


                        pushLikeBean.actionType = "SUPPORT";
                        // Liking sends cancel false and unliking sends cancel true. The other
                        // fields are the same in both branches.
                        pushLikeBean.cancel = false;
                        pushLikeBean.relateId = b.id;
                        pushLikeBean.type = "ARTICLE";
                        pushLikeBean.userId = userId;
                        // likeCallback does nothing with the reply, so the row and the map keep
                        // the new state whatever the request returns.
                        ApiManager.getInstance().pushLike((LifecycleOwner) context, pushLikeBean, likeCallback);
                    } else {
                        holder.setText(R.id.like_text, "点赞");
                        holder.setImageResource(R.id.like_img, R.drawable.like_img);
                        DensityUtils.likeStatus.put(b.id + "", "0");
                        PushLikeBean pushLikeBean = new PushLikeBean();
                        pushLikeBean.actionType = "SUPPORT";
                        pushLikeBean.cancel = true;
                        pushLikeBean.relateId = b.id;
                        pushLikeBean.type = "ARTICLE";
                        pushLikeBean.userId = userId;
                        ApiManager.getInstance().pushLike((LifecycleOwner) context, pushLikeBean, likeCallback);
                    }
                }
            });
            // On a ToggleButton the click handler runs after the toggle has flipped the state, so
            // this event is posted after the change handler above has run.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new Touch_Like_Event("listClick"));
                }
            });
            // The like state is restored from the cache or numInfo. When neither is present the
            // row shows the not-liked state.
            if (b.numInfo != null || DensityUtils.likeStatus.get(b.id + "") != null) {
                // The local cache wins over the server's supported flag, so a toggle made during
                // this session outlasts a stale numInfo.
                if (DensityUtils.likeStatus.get(b.id + "") != null) {
                    if (DensityUtils.likeStatus.get(b.id + "").equals("1")) {
                        view.setChecked(true);
                        holder.setText(R.id.like_text, "已赞");
                        holder.setImageResource(R.id.like_img, R.drawable.blue_like_img);
                    } else {
                        view.setChecked(false);
                        holder.setText(R.id.like_text, "点赞");
                        holder.setImageResource(R.id.like_img, R.drawable.like_img);
                    }
                } else {
                    // With no cached entry numInfo.supported decides, and the result is written to
                    // the map so that later binds take the cache branch.
                    if (b.numInfo.supported) {
                        holder.setText(R.id.like_text, "已赞");
                        holder.setImageResource(R.id.like_img, R.drawable.blue_like_img);
                        view.setChecked(true);
                        DensityUtils.likeStatus.put(b.id + "", "1");
                    } else {
                        holder.setText(R.id.like_text, "点赞");
                        holder.setImageResource(R.id.like_img, R.drawable.like_img);
                        view.setChecked(false);
                        DensityUtils.likeStatus.put(b.id + "", "0");
                    }
                }
            } else {
                view.setChecked(false);
                holder.setText(R.id.like_text, "点赞");
                holder.setImageResource(R.id.like_img, R.drawable.like_img);
            }
            // Cleared only after the restored state is applied, so from here on a change comes
            // from the user and sends a request.
            binding[0] = false;
        }
    }

    public void setOnChooseClickListener(ChooseClickListener listener) {
        this.chooseListener = listener;
    }

    public interface ChooseClickListener {
        void onChooseClick(int position, View view, NewArticleDataBean.Records records);
    }

    private DataCallback<ApiResponse> likeCallback = new DataCallback<ApiResponse>() {
        @Override
        public void callback(ApiResponse result) {
            handleResponse(result);
        }

        public void handleResponse(ApiResponse result) {
        }
    };
}
