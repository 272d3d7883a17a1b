package com.ld.projectcore.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ld.projectcore.R;
import com.ld.projectcore.base.view.BaseActivity;
import com.ruffian.library.widget.RTextView;

/**
 * Bottom confirmation dialog with a title, a content area that supports tappable spans, and left
 * and right buttons, all set up through the nested Builder. Builder.create attaches the builder to
 * a new dialog. onInit copies only the values that were set (non-empty texts, and sizes or
 * dimensions above 0) and keeps the layout's defaults for everything else. Button clicks are wired
 * only when a ButtonListener is present. The left button dismisses the dialog before calling back;
 * the right button calls back first and then dismisses. Text sizes go through setTextSize, so they
 * are in sp. Widths and height are assigned to LayoutParams, so they are in pixels. Without a
 * listener neither button gets a handler, so taps on them do not dismiss the dialog.
 * Builder.getContent calls toString on the content, so it throws if setContent was never called,
 * and it returns plain text without spans. The dialog keeps a reference to the Builder rather than
 * a copy, and setBuilder is the only way the two are linked.
 */
public class CommonBottomDialog extends BottomDialogBase {
    @BindView(R.id.title)
    TextView tvTitle;
    @BindView(R.id.content)
    TextView tvContent;
    @BindView(R.id.bt_left)
    RTextView leftBtn;
    @BindView(R.id.btn_right)
    RTextView rightBtn;
    private Builder builder;

    public interface ButtonListener {
        default void onLeftClick() {
        }

        void onRightClick();
    }

    protected void setBuilder(Builder builder) {
        this.builder = builder;
    }

    private CommonBottomDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_common_bottom;
    }

    @Override
    protected void onInit() {
        if (builder != null) {
            if (!TextUtils.isEmpty(builder.title))
                tvTitle.setText(builder.title);

            if (!TextUtils.isEmpty(builder.content)){
                tvContent.setText(builder.content);
                tvContent.setMovementMethod(LinkMovementMethod.getInstance());}
            if (!TextUtils.isEmpty(builder.leftText))
                leftBtn.setText(builder.leftText);

            if (!TextUtils.isEmpty(builder.rightText))
                rightBtn.setText(builder.rightText);

            if (builder.titleTextSize > 0)
                tvTitle.setTextSize(builder.titleTextSize);

            if (builder.contentTextSize > 0)
                tvContent.setTextSize(builder.contentTextSize);

            if (builder.leftBtnTextSize > 0)
                leftBtn.setTextSize(builder.leftBtnTextSize);

            if (builder.rightBtnTextSize > 0)
                rightBtn.setTextSize(builder.rightBtnTextSize);

            if (builder.leftBtnWidth > 0)
                leftBtn.getLayoutParams().width = builder.leftBtnWidth;

            if (builder.rightBtnWidth > 0)
                rightBtn.getLayoutParams().width = builder.rightBtnWidth;

            if (builder.contentHeight > 0)
                tvContent.getLayoutParams().height = builder.contentHeight;

            if (builder.listener != null) {
                leftBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (builder.listener != null) {
                            dismiss();
                            builder.listener.onLeftClick();
                        }
                    }
                });
                rightBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (builder.listener != null) {
                            builder.listener.onRightClick();
                            dismiss();
                        }
                    }
                });
            }
        }
    }

    @Override
    public BaseActivity getBaseActivity() {
        return (BaseActivity) getContext();
    }


    public static class Builder {
        private String title;
        private SpannableStringBuilder content;
        private String leftText;
        private String rightText;
        private ButtonListener listener;

        private int titleTextSize;
        private int contentTextSize;
        private int leftBtnWidth;
        private int leftBtnTextSize;
        private int rightBtnWidth;
        private int rightBtnTextSize;
        private int contentHeight;

        public Builder setContentHeight(int contentHeight) {
            this.contentHeight = contentHeight;
            return this;
        }

        public Builder setTitleTextSize(int titleTextSize) {
            this.titleTextSize = titleTextSize;
            return this;
        }

        public Builder setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
            return this;
        }

        public Builder setLeftBtnWidth(int leftBtnWidth) {
            this.leftBtnWidth = leftBtnWidth;
            return this;
        }

        public Builder setLeftBtnTextSize(int leftBtnTextSize) {
            this.leftBtnTextSize = leftBtnTextSize;
            return this;
        }

        public Builder setRightBtnWidth(int rightBtnWidth) {
            this.rightBtnWidth = rightBtnWidth;
            return this;
        }

        public Builder setRightBtnTextSize(int rightBtnTextSize) {
            this.rightBtnTextSize = rightBtnTextSize;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(SpannableStringBuilder content) {
            this.content = content;
            return this;
        }

        public Builder setLeftText(String leftText) {
            this.leftText = leftText;
            return this;
        }

        public Builder setRightText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        public int getTitleTextSize() {
            return titleTextSize;
        }

        public int getContentTextSize() {
            return contentTextSize;
        }

        public int getLeftBtnWidth() {
            return leftBtnWidth;
        }

        public int getLeftBtnTextSize() {
            return leftBtnTextSize;
        }

        public int getRightBtnWidth() {
            return rightBtnWidth;
        }

        public int getRightBtnTextSize() {
            return rightBtnTextSize;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content.toString();
        }

        public String getLeftText() {
            return leftText;
        }

        public String getRightText() {
            return rightText;
        }

        public ButtonListener getListener() {
            return listener;
        }

        public Builder setListener(ButtonListener listener) {
            this.listener = listener;
            return this;
        }

        public CommonBottomDialog create(Context context) {
            CommonBottomDialog dialog = new CommonBottomDialog(context);
            dialog.setBuilder(this);
            return dialog;
        }
    }
}
