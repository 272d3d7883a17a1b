/*
 * The constructor inflates the input row and then the emoji panel into this vertical bar, and
 * wires the editor's send action, the send button, the smiley and a tap on the field. The smiley's
 * selected state is the one record of whether the emoji panel is open. Selecting it shows the
 * panel and hides the keyboard; unselecting does the reverse. fillEmoji pages the 80 emoticons and
 * keeps one dot per page, with the current page's dot selected.
 */
package com.ld.projectcore.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ld.projectcore.R;
import com.ld.projectcore.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The comment input bar with its emoji panel: a text field, a send button and, behind the smiley icon,
 * pages of emoji (the Unicode emoticons) that insert at the cursor, the last key of a page deleting.
 * Sending hands the trimmed text to the listener, then hides the bar and clears the field.
 */
public class EmojeInputPanel extends LinearLayout {

    public interface IOnSendListener {
        void onSend(String content);
    }

    private final EditText etCommentary;
    private final View ivIco;
    private final View rlEmojiPanel;
    private final ViewPager vpEmoji;
    private final LinearLayout llDotContainer;
    private IOnSendListener sendListener;

    public EmojeInputPanel(Context context) {
        this(context, null);
    }

    public EmojeInputPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_comment_input, this, true);
        LayoutInflater.from(context).inflate(R.layout.emoji_panel, this, true);
        etCommentary = findViewById(R.id.et_commentary);
        ivIco = findViewById(R.id.iv_ico);
        rlEmojiPanel = findViewById(R.id.rl_emoji_panel);
        vpEmoji = findViewById(R.id.vp_emoji);
        llDotContainer = findViewById(R.id.ll_dot_container);
        etCommentary.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                send();
            }
            // Consumes every editor action, not only send, so the default handling of any IME
            // action never runs.
            return true;
        });
        ivIco.setOnClickListener(v -> {
            boolean open = !ivIco.isSelected();
            ivIco.setSelected(open);
            rlEmojiPanel.setVisibility(open ? VISIBLE : GONE);
            if (open) {
                hideSoftInput();
            } else {
                showSoftInput();
            }
        });
        // Closes the panel and unselects the smiley, so the next smiley tap opens the panel again.
        etCommentary.setOnClickListener(v -> closeEmoji());
        findViewById(R.id.tv_send).setOnClickListener(v -> send());
        fillEmoji(emojis());
    }

    public EmojeInputPanel hint(String hint) {
        etCommentary.setHint(hint);
        return this;
    }

    public EmojeInputPanel setOnSendListener(IOnSendListener sendListener) {
        this.sendListener = sendListener;
        return this;
    }

    public void show() {
        setVisibility(VISIBLE);
        // With the panel open, showing the bar only closes the panel and does not ask for the
        // keyboard. Otherwise the field takes focus and the keyboard is requested.
        if (isEmojiOpen()) {
            closeEmoji();
        } else {
            showSoftInput();
        }
    }

    public void hide() {
        setVisibility(GONE);
        // Closing the panel here means the next show starts from the keyboard, not the panel.
        closeEmoji();
        hideSoftInput();
    }

    public boolean isOpen() {
        return getVisibility() == VISIBLE;
    }

    public boolean isEmojiOpen() {
        return ivIco.isSelected();
    }

    public void closeEmoji() {
        ivIco.setSelected(false);
        rlEmojiPanel.setVisibility(GONE);
    }

    private void send() {
        String content = etCommentary.getText().toString().trim();
        // Whitespace-only input trims to empty and is refused with a toast, and the bar stays
        // open.
        if (TextUtils.isEmpty(content)) {
            ToastHelper.showToast("请输入内容");
            return;
        }
        // The bar is hidden and the field emptied before the listener runs. content was read out
        // first, so it still holds the text: "  hi  " arrives as "hi".
        hide();
        etCommentary.setText(null);
        if (sendListener != null) {
            sendListener.onSend(content);
        }
    }

    private void showSoftInput() {
        etCommentary.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(etCommentary, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(etCommentary.getWindowToken(), 0);
        }
    }

    /** The emoticons block of Unicode, U+1F600 to U+1F64F. */
    private static List<String> emojis() {
        List<String> list = new ArrayList<>();
        // 0x1F600 to 0x1F64F inclusive gives 80 code points. Each lies above U+FFFF, so toChars
        // returns a surrogate pair and each string has length 2.
        for (int codePoint = 0x1F600; codePoint <= 0x1F64F; codePoint++) {
            list.add(new String(Character.toChars(codePoint)));
        }
        return list;
    }

    private void fillEmoji(List<String> list) {
        EmojiPagerAdapter adapter = new EmojiPagerAdapter(list);
        adapter.setListener((emoji, type) -> {
            if (type == EmojiAdapter.VIEW_TYPE_EMOJI) {
                // Inserts at the selection start. That is -1 when the field has no selection, and
                // Math.max turns it into 0, the start of the text.
                etCommentary.getText().insert(Math.max(etCommentary.getSelectionStart(), 0), emoji);
            } else {
                // Any other item type is the delete key: a down and up KEYCODE_DEL pair is fed to
                // the field as the keyboard's backspace would send it.
                etCommentary.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                etCommentary.onKeyUp(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }
        });
        vpEmoji.setAdapter(adapter);
        llDotContainer.removeAllViews();
        // Dot size and gap are in dp, 6 and 4 times the density. At density 3 a dot is 18px with
        // 12px on each side.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            View dot = new View(getContext());
            dot.setBackgroundResource(R.drawable.selector_red_little_dot);
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = margin;
            params.rightMargin = margin;
            llDotContainer.addView(dot, params);
        }
        // Page 0 shows first, so its dot starts selected; with no pages, nothing is selected.
        if (llDotContainer.getChildCount() > 0) {
            llDotContainer.getChildAt(0).setSelected(true);
        }
        vpEmoji.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only the dot at the new page index stays selected.
                for (int i = 0; i < llDotContainer.getChildCount(); i++) {
                    llDotContainer.getChildAt(i).setSelected(i == position);
                }
            }
        });
    }
}
