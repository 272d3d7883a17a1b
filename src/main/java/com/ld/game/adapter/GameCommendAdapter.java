/*
 * Fills each row of the game_commend_item list from one comment record: avatar, display name, time
 * and IP, text, first image, up to two replies, and a like counter. Rows are recycled, so convert
 * resets visibility, text and icons on every bind. The like button updates the record's shared
 * NumInfo object and the row at once. It then sends the new state through the game model interface
 * and undoes the change on the row if the request fails.
 */
package com.ld.game.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.commonlib.utils.CopyUtils;
import com.ld.commonlib.utils.GlideUtils;
import com.ld.commonlib.utils.ToastUtils;
import com.ld.commonlib.utils.UIUtil;
import com.ld.game.entry.NewDiscussBean;
import com.ld.game.interfacewrap.IGameModelInterface;
import com.ld.game.utils.ApplicationUtils;
import com.ld.game.utils.GameUtils;
import com.ld.game.utils.StringUtils;
import com.ld.gamemodel.R;
import com.ld.phonestore.network.ApiResponseResolver;
import com.ld.phonestore.network.api.ResultDataCallback;
import com.ld.phonestore.network.entry.ApiResponse;

import kotlin.bu;
import kotlin.jvm.a.m;

public class GameCommendAdapter extends BaseQuickAdapter<NewDiscussBean.DataDTO.RecordsDTO, BaseViewHolder> {


    /**
     * Taken once from ApplicationUtils in the constructor and used by the like handler for login
     * checks, the login page and the like request.
     */
    private IGameModelInterface gameModelInterface;

    public GameCommendAdapter () {
        super(R.layout.game_commend_item);
        gameModelInterface = ApplicationUtils.getGameModelInterface();
    }

    @Override
    protected void convert(BaseViewHolder helper, NewDiscussBean.DataDTO.RecordsDTO recordsBean) {

        if (recordsBean.userInfo != null && recordsBean.userInfo.headPortraitUrl != null) {
            GlideUtils.displayRiOvalImage("" + recordsBean.userInfo.headPortraitUrl, (ImageView) helper.getView(R.id.header_image));
        }


        // Name falls back in order: the user's own name, then a fixed prefix plus the last four
        // characters of a userId longer than four (e.g. "12345678" gives prefix + "5678"), then
        // the prefix alone.
        if (recordsBean.userInfo != null && recordsBean.userInfo.userName != null && recordsBean.userInfo.userName.length() != 0) {
            helper.setText(R.id.user_name, recordsBean.userInfo.userName + "");
        } else if (recordsBean.userId != null && recordsBean.userId.length() > 4) {
            int length = recordsBean.userId.length();
            helper.setText(R.id.user_name, "雷电用户" + recordsBean.userId.substring(length - 4, length));
        } else {
            helper.setText(R.id.user_name, "雷电用户");
        }


        String time = GameUtils.getTime(recordsBean.createTime);

        // The IP is appended after a separator only when non-empty, e.g. "time · ip".
        if (!StringUtils.isEmpty(recordsBean.userIp)) {
            time = time + " · " + recordsBean.userIp;
        }

        helper.setText(R.id.time_tv, time);

        TextView contentTV = (TextView) helper.getView(R.id.content_text);

        // An empty comment hides the text view, though its text is still set.
        contentTV.setVisibility(StringUtils.isEmpty(recordsBean.content) ? View.GONE : View.VISIBLE);

        contentTV.setText(recordsBean.content);

        contentTV.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Long-press copies the full comment; returning false leaves the event unconsumed.
                CopyUtils.copy(view.getContext(), recordsBean.content);
                return false;
            }
        });

        ImageView sendImg = (ImageView) helper.getView(R.id.send_img);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) sendImg.getLayoutParams();
        // Width is converted from 120dp and the height scales with density too (340px at 3x).
        layoutParams.width = UIUtil.dip2px(ApplicationUtils.getApplication(), 120);
        layoutParams.height = UIUtil.dip2px(ApplicationUtils.getApplication(), 340) / 3;
        sendImg.setLayoutParams(layoutParams);

        if (recordsBean.imgs != null && recordsBean.imgs.size() > 0 ) {
            // 显示图
            sendImg.setVisibility(View.VISIBLE);
            GlideUtils.displayImage(recordsBean.imgs.get(0), sendImg);
        }else {
            sendImg.setVisibility(View.GONE);
        }

        LinearLayout commendLl = (LinearLayout) helper.getView(R.id.commend_container_ll);

        // Hide every reply slot first so a recycled row shows none of the previous record's
        // replies.
        for (int i = 0; i < commendLl.getChildCount(); i++) {
            commendLl.getChildAt(i).setVisibility(View.GONE);
        }

        // The count shown is the record's subCommentNum, not the size of the subComments list.
        helper.setText(R.id.commends_tv, "" + recordsBean.subCommentNum);

        if (recordsBean.subComments != null && recordsBean.subComments.size() != 0) {
            commendLl.setVisibility(View.VISIBLE);

            // Children 0 and 1 hold the replies; child 2 is the summary line.
            TextView lastTV = (TextView) commendLl.getChildAt(2);

            // The summary line with the total reply count appears only when subCommentNum is more
            // than two.
            if (recordsBean.subCommentNum > 2) {
                // 最后一条显示
                lastTV.setText("查看" + recordsBean.subCommentNum + "条回复");
                lastTV.setVisibility(View.VISIBLE);
            } else {
                lastTV.setVisibility(View.GONE);
            }


            // At most two replies are rendered (indices 0 and 1), matching the two reply slots.
            for (int i = 0; i < recordsBean.subComments.size(); i++) {
                if (i > 1) {
                    break;
                }
                NewDiscussBean.DataDTO.RecordsDTO.SubCommentsDTO subComment = recordsBean.subComments.get(i);
                TextView tv = (TextView) commendLl.getChildAt(i);
                tv.setVisibility(View.VISIBLE);
                // With no target name but an author, the line is "author：content". With no author,
                // only the content is shown. Otherwise the line is "author 回复 target：content".
                if (StringUtils.isEmpty(subComment.targetName) && !StringUtils.isEmpty(subComment.authorName)) {
                    String conmentString = subComment.authorName + "：" + subComment.content;
                    SpannableStringBuilder builder = new SpannableStringBuilder(conmentString);
                    // Only the author name, from index 0 to its length, is colored.
                    builder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.C151E2D)), 0, subComment.authorName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    tv.setText(builder);
                } else if (StringUtils.isEmpty(subComment.authorName)) {
                    tv.setText(subComment.content);
                } else {
                    String conmentString = subComment.authorName + " 回复 " + subComment.targetName + "：" + subComment.content;
                    SpannableStringBuilder builder = new SpannableStringBuilder(conmentString);
                    builder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.C151E2D)), 0, subComment.authorName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                    // The +4 skips the four characters of " 回复 ", so the span covers the target
                    // name; for author "Ann" and target "Bo" the spans are [0,3) and [7,9).
                    builder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.C151E2D)), subComment.authorName.length() + 4, subComment.authorName.length() + subComment.targetName.length() + 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                    tv.setText(builder);
                }

            }
        } else {
            commendLl.setVisibility(View.GONE);
        }

        TextView good_tv = helper.getView(R.id.good_tv);

        // Stays null when the record has no numInfo; the click handler then does nothing after its
        // login check.
        NewDiscussBean.DataDTO.RecordsDTO.NumInfo  finalCommend = null;

        // supported 0 shows the grey icon and text; any other value shows the selected icon and
        // blue text.
        if (recordsBean.numInfo != null) {
        finalCommend =recordsBean.numInfo;
            helper.setText(R.id.good_tv, "" + finalCommend.supportNum);

            // 是否是点赞的 1 是 0 不是
            if (finalCommend.supported == 0) {
                helper.setImageResource(R.id.good_image, R.drawable.black_good);
                good_tv.setTextColor(Color.parseColor("#999999"));
            } else {
                helper.setImageResource(R.id.good_image, R.drawable.good_select);
                good_tv.setTextColor(Color.parseColor("#3CCFFD"));
            }
        } else {
            // With no numInfo the row shows zero likes in the unliked style.
            helper.setText(R.id.good_tv, "0");
            helper.setImageResource(R.id.good_image, R.drawable.black_good);
            good_tv.setTextColor(Color.parseColor("#999999"));
        }

        // Effectively final copy so the listener and the nested callback can capture the same
        // NumInfo instance.
        NewDiscussBean.DataDTO.RecordsDTO.NumInfo finalCommend1 = finalCommend;

        helper.getView(R.id.good_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A user who is not logged in is sent to the phone login page, and nothing is
                // changed.
                if (!gameModelInterface.isLogin()) {
                    gameModelInterface.jumpPhoneLoginPage(getContext());
                    return;
                }

                if (finalCommend1 == null) return;
                // state[0] is the new value, the opposite of the current supported flag;
                // stateBool[0] starts as whether the comment is already liked.
                int[] state = new int[1];
                boolean[] stateBool = new boolean[1];
                stateBool[0] = finalCommend1.supported == 1;

                if (finalCommend1.supported == 0) {
                    state[0] = 1;
                } else {
                    state[0] = 0;
                }

                // 点赞了
                if (state[0] == 1) {
                    if (!stateBool[0]) {
                        stateBool[0] = true;
                        finalCommend1.supportNum++;
                    }
                    helper.setImageResource(R.id.good_image, R.drawable.good_select);
                    good_tv.setTextColor(Color.parseColor("#3CCFFD"));

                } else {
                    if (stateBool[0]) {
                        stateBool[0] = false;
                        finalCommend1.supportNum--;
                    }
                    helper.setImageResource(R.id.good_image, R.drawable.black_good);
                    good_tv.setTextColor(Color.parseColor("#999999"));
                }

                good_tv.setText(finalCommend1.supportNum + "");
                // The NumInfo object is updated before the request, so a rebind of this row shows
                // the new state even while the request is pending.
                finalCommend1.supported = state[0];
                // The button stays disabled until the callback runs, which allows one request at a
                // time per row.
                v.setEnabled(false);
                // getContext() must be a LifecycleOwner, or the cast throws ClassCastException.
                gameModelInterface.getThumbGameCommendResult((LifecycleOwner) getContext()
                        , recordsBean.id, state[0], new ResultDataCallback<ApiResponse<String>>() {
                            @Override
                            public void callback(ApiResponse<String> resultData) {
                                v.setEnabled(true);
                                // Only on failure: shows the server message, then flips supported
                                // back and moves the count by one the other way. E.g. supported 1
                                // with 6 likes returns to supported 0 with 5.
                                ApiResponseResolver.INSTANCE.whenFailure(resultData, new m<Integer, String, bu>() {
                                    @Nullable
                                    @Override
                                    public bu invoke(Integer code, String message) {
                                        try {
                                            ToastUtils.showToastLongGravity(ApplicationUtils.getApplication(), message);
                                            int state = 0;
                                            if (finalCommend1.supported == 0) {
                                                state = 1;
                                            }

                                            if (state == 0) {
                                                finalCommend1.supportNum--;
                                                helper.setImageResource(R.id.good_image, R.drawable.black_good);
                                                good_tv.setTextColor(Color.parseColor("#999999"));
                                            } else {
                                                finalCommend1.supportNum++;
                                                helper.setImageResource(R.id.good_image, R.drawable.good_select);
                                                good_tv.setTextColor(Color.parseColor("#3CCFFD"));
                                            }
                                            finalCommend1.supported = state;
                                            good_tv.setText(finalCommend1.supportNum + "");
                                        } catch (Exception e) {

                                        }
                                        return null;
                                    }
                                });

                            }
                        });
            }
        });

    }

}
