/*
 * A RadioGroup that flows its children left to right and wraps them into rows. onMeasure walks the
 * visible children, adding each width to a running right edge and starting a new row when that
 * edge passes the available width plus a 3 px tolerance. For each child it stores the right edge,
 * bottom edge, column and row in params. onLayout repeats the same walk to place the children.
 * Once columns is known, from the first wrap or from setMaxColumn, both passes force every child
 * to width / columns. refreshGroupParams rebuilds params from the last measured item size without
 * measuring again.
 */
package com.jalnoren.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import java.util.HashMap;
import java.util.Map;

public class FlowRadioGroup extends RadioGroup {

	/**
	 * Rebuilt on every measure; maps each visible child to its right/bottom edges and 1-based
	 * column and row.
	 */
	private Map<View, GroupParams> params;

	/**
	 * Pixels a row may overflow before a child wraps: with maxWidth 300, a right edge of 303 still
	 * fits and 304 wraps.
	 */
	private int offset = 3;
	/**
	 * itemWidth and itemHeight hold the size of the last child measured, which refreshGroupParams
	 * applies to every child.
	 */
	private int maxWidth, itemWidth, itemHeight;
	private int columns = 0;
	private int rows = 0;

	private int xOffset = 0;

	public FlowRadioGroup(Context context) {
		super(context);
		init();
	}

	public FlowRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		this.params = new HashMap<View, GroupParams>();
	}

	public Map<View, GroupParams> getParams() {
		return params;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Only the size of the spec is used, so the mode is ignored and the group always reports
		// this full width.
		maxWidth = MeasureSpec.getSize(widthMeasureSpec);
		int count = this.getChildCount();
		int x = 0;
		int y = 0;
		int row = 0;

		int tempWidth = getChildWidth(maxWidth);

		params.clear();
		
		for(int i=0; i<count; i++) {
			View child = this.getChildAt(i);
			if (child.getVisibility() == View.GONE)
				continue;
			
			// A 0 spec is UNSPECIFIED with size 0, so the child reports its natural size first.
			child.measure(0, 0);
			int cwidth = (tempWidth > 0) ? tempWidth : child.getMeasuredWidth();
			if (tempWidth > 0) {
				updateChildView(child, cwidth);
				// Re-measures at the forced equal width; the height spec is still 0, so the height
				// stays unconstrained.
				child.measure(MeasureSpec.makeMeasureSpec(cwidth, MeasureSpec.EXACTLY), 0);
			}
			int cheight = child.getMeasuredHeight();
			itemWidth = cwidth;
			itemHeight = cheight;
			x += cwidth;
			y = cheight * row + cheight;
			if (x > (maxWidth + offset)) {
				// The column count is captured only at the first wrap and then kept, which
				// switches later passes to equal widths; the child that wraps is not counted.
				if (columns == 0) {
					// Example: maxWidth 300 and children 100 wide give right edges 100, 200 and
					// 300 (fits, since 300 ≤ 303), then 400 > 303, so columns = (400 - 100) / 100
					// = 3.
					columns = (x - cwidth) / cwidth;
				}
				x = cwidth;
				row++;
				y = cheight * row + cheight;
			}
			rows = row + 1;
			// x and y are the right and bottom edges; x / cwidth is the 1-based column when widths
			// are equal (x = 200, cwidth = 100 gives column 2).
			GroupParams gp = new GroupParams(cwidth, cheight, x, y, x
					/ cwidth, row + 1);
			params.put(child, gp);
		}
		// The height is the bottom edge of the last visible child, or 0 when every child is GONE.
		setMeasuredDimension(maxWidth, y);
	}
	
	/**
	 * Returns 0 until a column count exists; both passes treat 0 as "use each child's own measured
	 * width".
	 */
	private int getChildWidth(int maxWidth) {
		int ret = 0;
		if (columns > 0) {
			ret = maxWidth / columns;
		}
		return ret;
	}

	/**
	 * Writes the width into the child's existing layout params, so it stays fixed on later passes;
	 * TipRadioButton children are also refreshed with xOffset.
	 */
	private void updateChildView(View view, int width) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		lp.width = width;
		view.setLayoutParams(lp);
		
		if (view instanceof TipRadioButton) {
			((TipRadioButton)view).refresh(xOffset);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = this.getChildCount();
		int maxWidth = r - l;
		int x = 0;
		int y = 0;
		int row = 0;
		int tempWidth = getChildWidth(maxWidth);
		
		for(int i=0; i<count; i++) {
			View child = this.getChildAt(i);
			if (child.getVisibility() == View.GONE)
				continue;
			
			int cwidth = child.getMeasuredWidth();
			if (tempWidth > 0) {
				cwidth = tempWidth;
				updateChildView(child, cwidth);
			}
			
			int cheight = child.getMeasuredHeight();
			x += cwidth;
			y = cheight * row + cheight;
			if (x > (maxWidth + offset)) {
				x = cwidth;
				row++;
				y = cheight * row + cheight;
			}
			// x and y are right/bottom edges, so the child spans one cell width to the left and
			// one cell height upward.
			child.layout(x - cwidth, y - cheight, x, y);
		}
	}

	/**
	 * Does nothing until a measure pass has set itemWidth and maxWidth; after that it gives every
	 * visible child the same cell size.
	 */
	public void refreshGroupParams() {
		if (this.params == null || itemWidth <= 0 || maxWidth <= 0) {
			return;
		}
		params.clear();

		int x = 0;
		int row = 0;
		int count = this.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = this.getChildAt(i);
			if (child.getVisibility() == View.GONE)
				continue;

			x += itemWidth;
			int y = this.itemHeight * row + this.itemHeight;
			if (x > (this.maxWidth + offset)) {
				x = itemWidth;
				row++;
				y = itemHeight * row + this.itemHeight;
			}
			this.rows = row + 1;
			GroupParams gp = new GroupParams(itemWidth, itemHeight, x,
					y, x / itemWidth, row + 1);
			this.params.put(child, gp);
		}
	}
	
	/**
	 * Setting this before the first measure fixes the column count, because onMeasure only derives
	 * it while columns is 0.
	 */
	public void setMaxColumn(int col) {
		this.columns = col;
	}
	
	public int getMaxColumn() {
		return this.columns;
	}

	public int getMaxRow() {
		return this.rows;
	}
	
	public void setxOffset(int xOffset) {
		this.xOffset = xOffset;
	}
	
	/**
	 * Position record held in params; x and y are the cell's right and bottom edges, not its
	 * origin.
	 */
	public class GroupParams {
		public int x;
		public int y;
		public int width;
		public int height;
		public int column;
		public int row;

		GroupParams(int width, int height, int x, int y, int column, int row) {
			this.width = width;
			this.height = height;
			this.x = x;
			this.y = y;
			this.column = column;
			this.row = row;
		}
	}
}
