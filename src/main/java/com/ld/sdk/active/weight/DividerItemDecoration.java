/*
 * Draws divider lines between RecyclerView children using the theme's listDivider drawable.
 * getItemOffsets reserves the drawable's intrinsic height below each item in vertical mode, or its
 * intrinsic width to the right in horizontal mode. onDraw paints the divider into that gap through
 * drawVertical or drawHorizontal, chosen by the orientation set in the constructor. setOrientation
 * accepts only the two LinearLayoutManager constants and throws for any other value.
 */
package com.ld.sdk.active.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

	/**
	 * This array has a single attribute, so the constructor reads the divider at index 0.
	 */
	private static final int[] ATTRS = { android.R.attr.listDivider };

	public static final int HORIZONTAL_LIST = LinearLayoutManager.HORIZONTAL;

	public static final int VERTICAL_LIST = LinearLayoutManager.VERTICAL;

	private Drawable mDivider;

	private int mOrientation;

	public DividerItemDecoration(Context context, int orientation) {
		final TypedArray a = context.obtainStyledAttributes(ATTRS);
		mDivider = a.getDrawable(0);
		// The TypedArray must be recycled after use; the drawable obtained from it stays usable.
		a.recycle();
		setOrientation(orientation);
	}

	public void drawHorizontal(Canvas c, RecyclerView parent) {
		// Each divider spans the parent's height minus its top and bottom padding.
		int top = parent.getPaddingTop();
		int bottom = parent.getHeight() - parent.getPaddingBottom();

		final int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = parent.getChildAt(i);
			//将要绘制的View位置
			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			//左边位置 = 右边位置 + 右边间隔距离
			final int left = child.getRight() + params.rightMargin;
			//绘制区域的矩阵
			final int right = left + mDivider.getIntrinsicWidth();
			mDivider.setBounds(left, top, right, bottom);
			mDivider.draw(c);
		}
	}

	public void drawVertical(Canvas c, RecyclerView parent) {
		final int left = parent.getPaddingLeft();
		final int right = parent.getWidth() - parent.getPaddingRight();

		final int childCount = parent.getChildCount();
		// The loop stops before the last visible child, so with 5 children only the first 4 get a
		// divider. getItemOffsets still reserves space under every item.
		for (int i = 0; i < childCount-1; i++) {
			final View child = parent.getChildAt(i);
			final RecyclerView recyclerView = new RecyclerView(parent.getContext());
			//将要绘制的View位置
			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			//顶部位置 = 底部所处位置 + 底部外间距
			final int top = child.getBottom() + params.bottomMargin;
			//绘制区域的矩阵
			final int bottom = top + mDivider.getIntrinsicHeight();
			mDivider.setBounds(left, top, right, bottom);
			mDivider.draw(c);
		}
	}

	@Override
	public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
		//预留出分割线位置
		if (mOrientation == VERTICAL_LIST) {
			// A divider 2px high gives each item a 2px inset at the bottom and none on the other
			// sides.
			outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
		} else {
			outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
		}
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent) {
		if (mOrientation == VERTICAL_LIST) {
			drawVertical(c, parent);
		} else {
			drawHorizontal(c, parent);
		}
	}

	public void setOrientation(int orientation) {
		if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
			throw new IllegalArgumentException("invalid orientation");
		}
		mOrientation = orientation;
	}
}
