/*
 * Renders a customer-service chat as a multi-type list, choosing each row's layout from the
 * message's msgType, 1 to 6, and filling it in bindMessage. convert hands every row to
 * bindMessage, which switches on the row's view type to show guide questions, text replies, the
 * user's text, image, fault-report or video messages. Guide-question and reply rows host nested
 * lists whose item clicks go to the one OnItemClickListener set through setListener, along with
 * the outer row position. Video rows use the static helpers below: a rounded outline clips the
 * player and a still frame is used as its poster.
 */
package com.ld.mine.aftersale;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.UpFetchModule;
import com.ld.mine.R;
import com.ld.projectcore.bean.RspServiceMsg;
import com.ld.projectcore.img.ImageLoader;
import com.ld.projectcore.img.LookPhotoActivity;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.rvadapter.base.util.MultiTypeDelegate;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.info.Session;

/**
 * 客服消息
 */
public class ServiceMsgAdapter extends BaseRecyclerAdapter<RspServiceMsg, BaseViewHolder2> implements UpFetchModule {

    @Override
    protected void convert(BaseViewHolder2 holder, RspServiceMsg item) {
        // All binding work lives in bindMessage, so convert only forwards the holder and item.
        bindMessage(holder, item);
    }

    /**
     * The listener must be set before any row with a nested list is clicked, because those click
     * handlers call it directly.
     */
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public OnItemClickListener listener;

    /**
     * Reports a click inside a nested list: position is the index within that inner list and
     * parentPosition is the outer chat row's layout position.
     */
    interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position, int parentPosition);
    }

    public ServiceMsgAdapter() {
        super(null);
        // Each row's view type is the message's own msgType, so that value also picks the layout
        // registered below.
        setMultiTypeDelegate(new MultiTypeDelegate<RspServiceMsg>() {
            @Override
            protected int getItemType(RspServiceMsg demoMultipleEntity) {
                return demoMultipleEntity.msgType;
            }
        });
        // Types 1 to 6 map one-to-one onto the item_msg_type1 to item_msg_type6 layouts, and
        // bindMessage has a case for each of these six types.
        getMultiTypeDelegate()
                .addLayoutId(1, R.layout.item_msg_type1)
                .addLayoutId(2, R.layout.item_msg_type2)
                .addLayoutId(3, R.layout.item_msg_type3)
                .addLayoutId(4, R.layout.item_msg_type4)
                .addLayoutId(5, R.layout.item_msg_type5)
                .addLayoutId(6, R.layout.item_msg_type6);
    }

    /**
     * The avatar session is read once per bind and shared by the user-side cases 3 to 6, which
     * skip the header image when no session exists.
     */
    protected void bindMessage(BaseViewHolder2 helper, RspServiceMsg info) {
        final TextView time = helper.getView(R.id.time);
        Session session = AccountApiImpl.getInstance().getCurSession();
        switch (helper.getItemViewType()) {
            //引导问题
            case 1:
                // The timestamp appears only on every fifth row, and only if ctime is non-empty:
                // rows at positions 0, 5 and 10 can show it, while a row at position 7 always
                // hides it. Every case repeats this check.
                if (helper.getLayoutPosition() % 5 == 0) {
                    if (TextUtils.isEmpty(info.ctime)) {
                        time.setVisibility(View.GONE);
                    } else {
                        time.setVisibility(View.VISIBLE);
                        time.setText(info.ctime);
                    }
                } else {
                    time.setVisibility(View.GONE);
                }
                RecyclerView recyclerView = helper.getView(R.id.rcy_question);
                // A new layout manager and QuestionAdapter are built on each bind, so a recycled
                // row never keeps a previous message's answers.
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                QuestionAdapter adapter = new QuestionAdapter();
                recyclerView.setAdapter(adapter);
                adapter.setNewData(info.answer);
                // Wraps the three-argument inner click into the four-argument callback, adding
                // this row's layout position so the receiver knows which message was tapped.
                adapter.setOnItemClickListener((adapter1, view, position) -> listener.onItemClick(adapter1, view, position, helper.getLayoutPosition()));
                break;
            //文字回复问题
            case 2:
                TextView contentText = helper.getView(R.id.content);
                if (helper.getLayoutPosition() % 5 == 0) {
                    if (TextUtils.isEmpty(info.ctime)) {
                        time.setVisibility(View.GONE);
                    } else {
                        time.setVisibility(View.VISIBLE);
                        time.setText(info.ctime);
                    }
                } else {
                    time.setVisibility(View.GONE);
                }
                // Only the first answer is rendered. A guideType of 0 draws it as plain dark text,
                // and any other value draws it blue and underlined, like a link.
                if (info.answer.get(0).guideType == 0) {
                    contentText.setTextColor(mContext.getResources().getColor(R.color.color_222222));
                    // setFlags(0) also clears the anti-alias flag along with the underline, which
                    // is why anti-aliasing is switched back on after the branch.
                    contentText.getPaint().setFlags(0);
                } else {
                    contentText.setTextColor(mContext.getResources().getColor(R.color.color_40B0EB));
                    contentText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                }
                contentText.getPaint().setAntiAlias(true);
                final ImageView image = helper.getView(R.id.imgs);
                // The tap handler reads the picture URL when tapped and passes it to the
                // full-screen viewer as a one-element array.
                image.setOnClickListener(v ->
                        LookPhotoActivity.start(mContext, new String[]{info.answer.get(0).picture}));

                if (TextUtils.isEmpty(info.answer.get(0).picture)) {
                    image.setVisibility(View.GONE);
                } else {
                    image.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(mContext, info.answer.get(0).picture, image);
                }
                contentText.setText(info.answer.get(0).content);
                final TextView linkText = helper.getView(R.id.link);
                // Registers the link and content views for the adapter's child-click callbacks, so
                // taps on them are handled outside this method.
                helper.addOnClickListener(R.id.link);
                helper.addOnClickListener(R.id.content);
                // The link view shows fixed tap-to-jump text rather than the URL itself, and it is
                // hidden when the first answer has no link.
                if (TextUtils.isEmpty(info.answer.get(0).link)) {
                    linkText.setVisibility(View.GONE);
                } else {
                    linkText.setText("点击这里跳转");
                    linkText.setVisibility(View.VISIBLE);
                }

                RecyclerView recyclerView1 = helper.getView(R.id.item_rcy_question);
                // Related questions appear only when relateThesaurus is non-null, and their clicks
                // are forwarded with the row position, as in case 1.
                if (info.answer.get(0).relateThesaurus != null) {
                    recyclerView1.setVisibility(View.VISIBLE);
                    ThesaurusAdapter thesaurusAdapter = new ThesaurusAdapter();
                    recyclerView1.setLayoutManager(new LinearLayoutManager(mContext));
                    recyclerView1.setAdapter(thesaurusAdapter);
                    thesaurusAdapter.setNewData(info.answer.get(0).relateThesaurus);
                    thesaurusAdapter.setOnItemClickListener((adapter12, view, position) -> listener.onItemClick(adapter12, view, position, helper.getLayoutPosition()));

                } else {
                    recyclerView1.setVisibility(View.GONE);
                }
                break;
            //文字问题
            case 3:
                if (helper.getLayoutPosition() % 5 == 0) {
                    if (TextUtils.isEmpty(info.ctime)) {
                        time.setVisibility(View.GONE);
                    } else {
                        time.setVisibility(View.VISIBLE);
                        time.setText(info.ctime);
                    }
                } else {
                    time.setVisibility(View.GONE);
                }
                // The header shows the account's avatar URL, or the bundled default_header
                // drawable when that URL is empty.
                if (session != null) {
                    if (TextUtils.isEmpty(session.avatarUrl)) {
                        ImageLoader.loadResource(mContext, R.drawable.default_header, helper.getView(R.id.header));
                    } else {
                        ImageLoader.loadImage(mContext, session.avatarUrl, helper.getView(R.id.header));
                    }
                }
                // For this type, only question.content is shown as the message body.
                helper.setText(R.id.content, info.question.content);
                break;
            //张图问题
            case 4:
                if (helper.getLayoutPosition() % 5 == 0) {
                    if (TextUtils.isEmpty(info.ctime)) {
                        time.setVisibility(View.GONE);
                    } else {
                        time.setVisibility(View.VISIBLE);
                        time.setText(info.ctime);
                    }
                } else {
                    time.setVisibility(View.GONE);
                }
                if (session != null) {
                    if (TextUtils.isEmpty(session.avatarUrl)) {
                        ImageLoader.loadResource(mContext, R.drawable.default_header, helper.getView(R.id.header));
                    } else {
                        ImageLoader.loadImage(mContext, session.avatarUrl, helper.getView(R.id.header));
                    }
                }
                final ImageView imageView = helper.getView(R.id.img);
                // The image row always loads picture1 with no empty check, and tapping it opens
                // that single picture in the viewer.
                ImageLoader.loadImage(mContext, info.question.picture1, imageView);
                imageView.setOnClickListener(v ->
                        LookPhotoActivity.start(mContext, new String[]{info.question.picture1}));

                break;
            //故障问题
            case 5:
                String type = "";
                if (helper.getLayoutPosition() % 5 == 0) {
                    if (TextUtils.isEmpty(info.ctime)) {
                        time.setVisibility(View.GONE);
                    } else {
                        time.setVisibility(View.VISIBLE);
                        time.setText(info.ctime);
                    }
                } else {
                    time.setVisibility(View.GONE);
                }
                // Maps the fault code string to a readable label. Codes "10" to "15" each have a
                // label, and any other code leaves type as the empty string, so the report line
                // reads "故障类型: " with nothing after it.
                switch (info.question.type) {
                    case "10": //设备故障
                        type = "设备故障";
                        break;
                    case "11": //黑屏
                        type = "黑屏";
                        break;
                    case "12": //一直获取设备
                        type = "一直获取设备";
                        break;
                    case "13": //提示错误
                        type = "提示错误";
                        break;
                    case "14": //卡顿
                        type = "卡顿";
                        break;
                    case "15": //游戏花屏
                        type = "游戏花屏";
                        break;
                }
                // Builds one newline-separated fault report from the question fields, in a fixed
                // order: device number, fault type, network, phone model, system version, app
                // version, then description.
                String content = "故障上报\n设备号: " + info.question.property1 +
                        "\n故障类型: " + type +
                        "\n当前网络: " + info.question.network +
                        "\n设备型号: " + info.question.phoneModel +
                        "\n系统版本: " + info.question.systemVersion +
                        "\nAPP版本: " + info.question.appVersion +
                        "\n描述: " + info.question.content;
                helper.setText(R.id.content, content);
                ImageView newimg = helper.getView(R.id.img);
                // The screenshot is optional, and its view is hidden when picture1 is empty.
                if (TextUtils.isEmpty(info.question.picture1)) {
                    newimg.setVisibility(View.GONE);
                } else {
                    newimg.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(mContext, info.question.picture1, newimg);
                }
                if (session != null) {
                    if (TextUtils.isEmpty(session.avatarUrl)) {
                        ImageLoader.loadResource(mContext, R.drawable.default_header, helper.getView(R.id.header));
                    } else {
                        ImageLoader.loadImage(mContext, session.avatarUrl, helper.getView(R.id.header));
                    }
                }
                break;
            case 6:
                if (helper.getLayoutPosition() % 5 == 0) {
                    if (TextUtils.isEmpty(info.ctime)) {
                        time.setVisibility(View.GONE);
                    } else {
                        time.setVisibility(View.VISIBLE);
                        time.setText(info.ctime);
                    }
                } else {
                    time.setVisibility(View.GONE);
                }
                if (session != null) {
                    if (TextUtils.isEmpty(session.avatarUrl)) {
                        ImageLoader.loadResource(mContext, R.drawable.default_header, helper.getView(R.id.header));
                    } else {
                        ImageLoader.loadImage(mContext, session.avatarUrl, helper.getView(R.id.header));
                    }
                }
                JzvdStd jzvdStd = helper.getView(R.id.video);

                // A 10-pixel rounded outline combined with setClipToOutline makes the player draw
                // with rounded corners.
                jzvdStd.setOutlineProvider(new RoundedOutlineProvider(10));
                jzvdStd.setClipToOutline(true);
                jzvdStd.setUp(info.question.video1, "");

                // The poster is taken from the same video URL, so the row shows a still frame
                // before playback starts.
                loadCenterCropImage(jzvdStd.posterImageView, info.question.video1, mContext);
                break;
        }
    }

    /**
     * Shared helper for video thumbnails. It needs a URL that Glide can decode as a video, because
     * the frame option picks a frame by time.
     */
    public static void loadCenterCropImage(ImageView imageView, String url, Context context) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP); // 裁剪居中
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions()
                        .frame(2000000L) // 取视频第 2 秒的画面
                        .centerCrop())
                .into(imageView);
    }

    // 圆角轮廓
    public static class RoundedOutlineProvider extends ViewOutlineProvider {
        /**
         * The corner radius in pixels, set once when the provider is constructed.
         */
        private float radius;

        public RoundedOutlineProvider(float radius) {
            this.radius = radius;
        }

        @Override
        public void getOutline(View view, Outline outline) {
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            outline.setRoundRect(new Rect(0, 0, view.getWidth(), view.getHeight()), radius);
        }
    }
}
