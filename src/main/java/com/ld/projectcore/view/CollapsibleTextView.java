/*
 * Shows text that collapses to a fixed number of lines and expands to its full length on click,
 * and reports each state change to a listener. Each setText records the previous text and the new
 * one. onMeasure stores the usable width and, when the text differs from the previous one, counts
 * the full line count off the main thread with a StaticLayout. The state then comes from comparing
 * that count with the collapse limit, taken from maxLines at construction, and with the lines
 * currently laid out. toggleExpand only changes maxLines, so the next measure pass re-derives the
 * state.
 */
package com.ld.projectcore.view;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 可伸缩文本控件
 * <p>
 * 伸缩控件，可设置折叠行数
 * 展开，折叠状态回调监听
 */
public class CollapsibleTextView extends AppCompatTextView {

    /**
     * 展开，折叠状态
     */
    public enum TextState {
        /**
         * NORMAL means the text fits within the collapse limit, so clicks and toggling do nothing;
         * COLLAPSED means some lines are hidden; EXPANDED means all lines show.
         */
        NORMAL, COLLAPSED, EXPANDED
    }

    /**
     * 状态变化监听接口
     */
    public interface OnTextStateChangedListener {
        /**
         * Called only on a state transition; contentLines is the unclipped line count at the
         * measured width and displayedLines is the count currently laid out.
         */
        void onTextStateChanged(CollapsibleTextView textView,
                                TextState state,
                                int contentLines,
                                int displayedLines);
    }


    /**
     * Read once from getMaxLines() in init, so it is the maxLines in effect at construction;
     * toggleExpand restores it when collapsing.
     */
    private int collapseLines;            // 折叠时显示的行数
    private TextState currentState = TextState.NORMAL;
    private OnTextStateChangedListener listener;

    /**
     * Unclipped line count of originalText at measuredWidth, written on the main thread when an
     * async count completes.
     */
    private int contentLines; // 实际内容行数
    private TextPaint textPaint;
    /**
     * Held so that a newer count or detaching from the window can cancel a pending one.
     */
    private Disposable calculationDisposable;


    /**
     * Measured width minus horizontal padding, used as the StaticLayout wrap width; while it is 0,
     * no state update happens.
     */
    private int measuredWidth;


    /**
     * Text from before the latest setText; calculateUpdate compares it with originalText to decide
     * whether lines must be recounted.
     */
    private CharSequence preText = "";

    private CharSequence originalText;

    public CollapsibleTextView(Context context) {
        super(context);
        init();
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CollapsibleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        collapseLines = getMaxLines();
        textPaint = getPaint();
        setOnClickListener(v -> toggleExpand());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (currentState == TextState.NORMAL) return false;
        return super.onTouchEvent(event);
    }


    @Override
    public void setText(CharSequence text, BufferType type) {
        // Shifts the old text into preText before storing the new one, so a re-measure of the same
        // text can be told apart from a text change.
        preText=originalText;
        originalText = text;
        super.setText(text, type);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth()-getPaddingLeft()-getPaddingRight();
        calculateUpdate();
    }

    private void calculateUpdate() {
        // Same text as before: the stored contentLines is reused and only the state is re-derived,
        // as after toggleExpand changes maxLines.
        if (TextUtils.equals(originalText, preText)) {
            requestStateUpdate();
            return;
        }
        // 异步计算避免卡顿
        if (calculationDisposable != null && !calculationDisposable.isDisposed()) {
            calculationDisposable.dispose();
        }
        // The count runs on the computation scheduler and the result is delivered on the main
        // thread, where contentLines is written and the listener may fire.
        calculationDisposable = Observable.fromCallable(() -> calculateContentLines(originalText))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    contentLines = calculateContentLines(originalText);
                    requestStateUpdate();
                });
    }

    private void requestStateUpdate() {
        // Waits until the view has a real width, because getLineCount means nothing before layout.
        if (measuredWidth > 0 && getWidth() > 0) {
            updateTextState();
        }
    }

    private void updateTextState() {
        if (originalText == null || measuredWidth <= 0) return;

        int displayedLines = getLineCount();
        TextState newState;

        // Example with collapseLines 3: contentLines 2 gives NORMAL; contentLines 5 with 3 lines
        // shown gives COLLAPSED; after toggling, 5 lines shown gives EXPANDED.
        if (contentLines <= collapseLines) {
            newState = TextState.NORMAL;
        } else if (contentLines > displayedLines) {
            newState = TextState.COLLAPSED;
        } else {
            newState = TextState.EXPANDED;
        }

        // The listener fires only when the state changes, so repeated measure passes that yield
        // the same state stay silent.
        if (newState != currentState) {
            currentState = newState;
            if (listener != null) {
                listener.onTextStateChanged(this, currentState, contentLines, displayedLines);
            }
        }
    }

    /**
     * 关键方法：使用StaticLayout精确计算内容行数
     */
    private int calculateContentLines(CharSequence text) {
        // Empty text, or no width yet, counts as 0 lines.
        if (TextUtils.isEmpty(text) || measuredWidth <= 0) return 0;

        // Lays out the whole text with the view's paint, width and line spacing, but with no
        // maxLines limit, so the result is the full line count.
        StaticLayout layout = new StaticLayout(
                text,
                textPaint,
                measuredWidth,
                Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(),
                getLineSpacingExtra(),
                false
        );

        return layout.getLineCount();
    }

    public void setOnTextStateChangedListener(OnTextStateChangedListener listener) {
        this.listener = listener;
    }

    public TextState getCurrentState() {
        return currentState;
    }

    public void toggleExpand() {
        if (currentState == TextState.NORMAL) return;
        if (currentState == TextState.EXPANDED) {
            // setMaxLines triggers a new layout; the onMeasure that follows sees the same text and
            // re-derives the state from getLineCount.
            setMaxLines(collapseLines);

        } else if (currentState == TextState.COLLAPSED) {
            setMaxLines(Integer.MAX_VALUE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels a pending count so its callback does not update a detached view.
        if (calculationDisposable != null && !calculationDisposable.isDisposed()) {
            calculationDisposable.dispose();
        }
    }
}
