/*
 * A comment input panel: an EditText with an emoji toggle and a send button, above a paged emoji
 * grid with one dot per page. show records the reply target in the EditText's tag, then either
 * closes the emoji panel or opens the keyboard. Sending trims the text, dismisses the panel and
 * hands the text and that tag to OnSendCommentListener. The emoji icon's selected state is the
 * flag for whether the emoji panel is open, and each switch hides one of panel and keyboard before
 * showing the other. setEmojis must run before pages scroll, because the page listener uses the
 * dot it selects.
 */
package com.ld.dianquan.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ld.dianquan.R;
import com.ld.dianquan.common.DensityUtil;
import com.ld.dianquan.common.FastClickFilter;
import com.ld.dianquan.common.ToastUtils;
import com.ld.dianquan.data.SendingApplyInfo;

import lib.log.core.Logger;

import java.util.List;

public class CommentPanelView extends LinearLayout {

    @BindView(R.id.et_commentary)
    EditText mEtCommentary;
    @BindView(R.id.iv_ico)
    ImageView mIvIco;
    @BindView(R.id.rl_commentary)
    RelativeLayout mRlCommentary;
    @BindView(R.id.vp_emoji)
    ViewPager mVpEmoji;
    @BindView(R.id.ll_dot_container)
    LinearLayout mLlDotContainer;
    @BindView(R.id.v_emoji)
    View mVEmoji;
    @BindView(R.id.tv_left_emoji)
    TextView mTvLeftEmoji;
    @BindView(R.id.tv_send)
    TextView mTvSend;
    @BindView(R.id.rl_emoji_panel)
    RelativeLayout mRlEmojiPanel;

    private OnSendCommentListener sendListener;
    private ViewPager.OnPageChangeListener pageListener;
    /**
     * Dot currently marked selected; set first by setEmojis and moved by the page listener.
     */
    private View selectedDot;
    /**
     * When true, dismiss hides the whole panel.
     */
    private boolean hideWhenDone = true;
    /**
     * When true, dismiss empties the input.
     */
    private boolean clearInputOnSend = true;
    public CommentPanelView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        super.setOrientation(VERTICAL);
        // Both layouts attach to this vertical LinearLayout, input row first and emoji panel
        // below, before ButterKnife.bind resolves the fields.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_comment_input, this, true);
        LayoutInflater.from(getContext()).inflate(R.layout.emoji_panel, this, true);
        ButterKnife.bind(this);

        // Long text wraps onto up to four lines instead of scrolling sideways.
        mEtCommentary.setHorizontallyScrolling(false);
        mEtCommentary.setMaxLines(4);

        // The keyboard's send action sends the comment; returning false also leaves the action to
        // default handling.
        mEtCommentary.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND)
                sendComment();
            return false;
        });
        bindPageListener();
    }

    private void bindPageListener() {
        // Built once, so releasePageListener removes the same instance that is added here.
        if (pageListener == null) {
            pageListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // Moves the selected state from the previous dot to the dot at the page index,
                    // e.g. page 2 selects the third child of the dot row.
                    selectedDot.setSelected(false);
                    selectedDot = mLlDotContainer.getChildAt(position);
                    selectedDot.setSelected(true);
                }

                @Override
                public void onPageSelected(int state) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            };
        }
        mVpEmoji.addOnPageChangeListener(pageListener);
    }

    private void sendComment() {
        // The trimmed text is what gets checked and sent, so input made only of whitespace counts
        // as empty and only shows a toast.
        String content = mEtCommentary.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show("请输入评论内容");
        } else {
            // Runs before the listener, so with clearInputOnSend the field is already empty when
            // onSendComment runs; content was read above.
            dismiss();
            if (sendListener != null) {
                // The tag holds the reply target from bindReplyTarget; a missing or different tag
                // sends null.
                Object tag = mEtCommentary.getTag();
                SendingApplyInfo replyInfo = null;
                if (tag != null && tag instanceof SendingApplyInfo)
                    replyInfo = (SendingApplyInfo) tag;
                sendListener.onSendComment(content, replyInfo);
            }
        }
    }

    private boolean getHideWhenDone() {
        return hideWhenDone;
    }

    /**
     * With the emoji panel open, hideEmojiPanel closes it and shows the keyboard; otherwise only
     * the keyboard is shown.
     */
    private void showComment() {
        if (getVisibility() != VISIBLE)
            setVisibility(VISIBLE);
        //有表情的话就进行切换操作
        if (isEmojiShowing()) {
            hideEmojiPanel();
        } else {
            showKeyboard(mEtCommentary);
        }
    }

    private void showEmojiPanel() {
        hideKeyboard(mEtCommentary);
        //拿到时间后post
        mRlEmojiPanel.postDelayed(() -> mRlEmojiPanel.setVisibility(View.VISIBLE),
                getResources().getInteger(android.R.integer.config_shortAnimTime));
        mIvIco.setSelected(true);
    }

    /**
     * Uses hideEmojiPanel2 rather than hideEmojiPanel, so closing does not reopen the keyboard it
     * just hid.
     */
    public void dismiss() {
        if (getHideWhenDone()) setVisibility(GONE);
        if (getClearInputOnSend()) mEtCommentary.setText(null);
        hideKeyboard(mEtCommentary);
        if (isEmojiShowing()) hideEmojiPanel2();
    }

    private void hideEmojiPanel() {
        mRlEmojiPanel.setVisibility(View.GONE);
        showKeyboard(mEtCommentary);
        mIvIco.setSelected(false);
    }

    /**
     * The icon's selected state, not the panel's visibility, is the flag.
     */
    public boolean isEmojiShowing() {
        return mIvIco.isSelected();
    }

    public boolean isPanelVisible() {
        return getVisibility() == VISIBLE;
    }

    public boolean getClearInputOnSend() {
        return clearInputOnSend;
    }

    /**
     * Removes the listener added in initView; mVpEmoji is null once the bindings are unbound.
     */
    public void releasePageListener() {
        if (mVpEmoji != null) mVpEmoji.removeOnPageChangeListener(pageListener);
    }

    public Editable getContent() {
        return mEtCommentary.getText();
    }

    public void clearContent() {
        mEtCommentary.setText(null);
    }

    @OnClick({R.id.iv_ico, R.id.et_commentary, R.id.tv_left_emoji, R.id.tv_send})
    public void onViewClicked(View view) {
        // Drops the click when FastClickFilter reports it as too soon after the last one.
        if (FastClickFilter.getInstance().isFastClick()) return;
        switch (view.getId()) {
            case R.id.et_commentary:
                // Tapping the input closes an open emoji panel without changing the keyboard.
                if (mIvIco.isSelected()) {
                    mIvIco.setSelected(false);
                    mRlEmojiPanel.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_left_emoji:
                // Jumps back to the first emoji page.
                mVpEmoji.setCurrentItem(0);
                break;
            case R.id.iv_ico:
                if (view.isSelected()) hideEmojiPanel();
                else showEmojiPanel();
                break;
            case R.id.tv_send:
                sendComment();
                break;
        }
    }
    public void setCommentMaxHeight(int maxHeight){
        mEtCommentary.setMaxHeight(maxHeight);
    }
    public void setEmojiEnable(boolean isEnable) {
        int visibility = isEnable ? VISIBLE : GONE;
        mIvIco.setVisibility(visibility);
    }

    public void setMaxLength(int length) {
        // Replaces any existing input filters with a single length limit.
        mEtCommentary.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    public void setMaxLines(int maxLines) {
        mEtCommentary.setMaxLines(maxLines);
    }

    public void setOnSendCommentClickListener(OnSendCommentListener listener) {
        this.sendListener = listener;
    }

    public void setSingleLine(boolean singleLine) {
        mEtCommentary.setSingleLine(singleLine);
    }

    public void setTextHint(String tip) {
        mEtCommentary.setHint(tip);
    }

    public void setEmojis(List<String> emojis) {
        com.ld.dianquan.function.main.EmojiPagerAdapter emojiPagerAdapter = new com.ld.dianquan.function.main.EmojiPagerAdapter(emojis);
        mVpEmoji.setAdapter(emojiPagerAdapter);
        emojiPagerAdapter.setOnEmojiClickListener((text, type) -> {
            // type 1 inserts the emoji, anything else acts as a delete key press
            if (type == 1) {
                // Inserts the emoji text at the cursor position.
                mEtCommentary.getText().insert(mEtCommentary.getSelectionStart(), text);
            } else {
                // Sends a Delete key down and up to the field, so it deletes as a keyboard
                // backspace would.
                KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
                mEtCommentary.onKeyDown(KeyEvent.KEYCODE_DEL, down);
                mEtCommentary.onKeyUp(KeyEvent.KEYCODE_DEL, up);
            }
        });
        // Rebuilds the dot row: one 6 dp dot with 4 dp side margins per adapter page, drawn from a
        // selector that reflects the selected state.
        mLlDotContainer.removeAllViews();
        int margin = (int) DensityUtil.dp2px(4.0F);
        int size = (int) DensityUtil.dp2px(6.0F);
        for (int i = 0; i < emojiPagerAdapter.getCount(); i++) {
            View view = new View(getContext());
            LayoutParams layoutParams = new LayoutParams(size, size);
            layoutParams.leftMargin = margin;
            layoutParams.rightMargin = margin;

            view.setBackgroundResource(R.drawable.selector_red_little_dot);
            mLlDotContainer.addView(view, layoutParams);
        }
        // The first dot starts selected and the left tab shows the first emoji string; both need a
        // non-empty list and at least one page.
        selectedDot = mLlDotContainer.getChildAt(0);
        selectedDot.setSelected(true);
        mTvLeftEmoji.setText(emojis.get(0));
    }

    public CommentPanelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void setHideWhenDone(boolean hideWhenDone) {
        this.hideWhenDone = hideWhenDone;
    }

    /**
     * Decides whether a new reply target discards the draft. The same user, send type and floor
     * keeps text and hint; a different target clears the text and sets the reply hint; with no tag
     * yet only the hint is set. The tag is replaced with info every time.
     */
    private void bindReplyTarget(String replyName, SendingApplyInfo info) {
        boolean isReplySame = false;
        Object tag = mEtCommentary.getTag();

        if (tag != null && tag instanceof SendingApplyInfo) {
            SendingApplyInfo replyInfo = (SendingApplyInfo) tag;
            isReplySame = replyInfo.userId == info.userId && replyInfo.sendType == info.sendType && replyInfo.floorId == info.floorId;
            if (!isReplySame) {
                //如果不是继续回复同一个人的，那么要立即清空输入框
                mEtCommentary.setText("");
                mEtCommentary.setHint("回复" + replyName);
            }
        } else if (tag == null) {
            mEtCommentary.setHint("回复" + replyName);
        }
        mEtCommentary.setTag(info);
    }

    public CommentPanelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Makes the field focusable and focuses it, then asks the input method to show with
     * SHOW_FORCED.
     */
    private void showKeyboard(EditText editText) {
        //设置可获得焦点
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        //请求获得焦点
        editText.requestFocus();
        //调用系统输入法
        InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            inputManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        }
    }

    public void setClearInputOnSend(boolean clearInputOnSend) {
        this.clearInputOnSend = clearInputOnSend;
    }

    public void hideEmojiPanel2() {
        mRlEmojiPanel.setVisibility(View.GONE);
        mIvIco.setSelected(false);
    }

    /**
     * Hides the keyboard through the field's window token, with no flags.
     */
    private void hideKeyboard(TextView mEtCommentary) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mEtCommentary.getWindowToken(), 0);
        }
    }

    /**
     * Binds the target before showing, so the hint and draft are settled when the field takes
     * focus.
     */
    public void show(String replyName, SendingApplyInfo info) {
        Logger.debug((Object) ("CommentPanelView:show  -> " + info.listPosition));
        bindReplyTarget(replyName, info);
        showComment();
    }

    /**
     * content is already trimmed and non-empty; info is null when no reply target was bound.
     */
    public interface OnSendCommentListener {
        void onSendComment(String content, SendingApplyInfo info);
    }
}
