package com.tordelor.bigtoy.fragment.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordelor.bigtoy.util.DensityUtil;

import java.util.ArrayList;

/**
 * Row of tab titles above a pager, with a line under the current tab. The owner of the pager moves
 * the line with setOffset and marks the selected tab with setSelectedIndex; a tapped title turns
 * the pager to its page.
 */
public class TitleIndicator extends HorizontalScrollView implements View.OnClickListener {

	protected LinearLayout tabsContainer;
	protected ViewPager pager;
	protected int tabCount;

	// the line sits under tab currentPosition, moved currentPositionOffset of the way to the next
	int currentPosition;
	float currentPositionOffset;

	protected boolean shouldExpand = false;
	protected int indicatorColor = 0xFF666666;
	protected int underlineColor = 0x1A000000;
	protected int dividerColor = 0x1A000000;
	protected int textColor = 0xFF666666;
	protected int indicatorHeight = DensityUtil.dp(3);
	protected int underlineHeight = DensityUtil.dp(1);
	protected int dividerPadding = DensityUtil.dp(12);
	protected int tabPadding = DensityUtil.dp(12);
	protected int textSize = DensityUtil.dp(14);

	private final Paint paint = new Paint();

	public TitleIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFillViewport(true);
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setup(int selected, ArrayList<TabInfo> tabs, ViewPager pager) {
		this.pager = pager;
		tabsContainer.removeAllViews();
		tabCount = tabs.size();
		for (int i = 0; i < tabCount; i++) {
			addTab(i, tabs.get(i).getTitle());
		}
		setSelectedIndex(selected);
	}

	protected void addTab(int position, CharSequence title) {
		TextView tab = new TextView(getContext());
		tab.setText(title);
		tab.setGravity(Gravity.CENTER);
		tab.setSingleLine();
		tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		tab.setPadding(tabPadding, 0, tabPadding, 0);
		tab.setTag(position);
		tab.setOnClickListener(this);
		tabsContainer.addView(tab, shouldExpand
				? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
				: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * scrollX is the pager's scroll position: page index times (width + page margin), plus the
	 * pixels the current page has moved.
	 */
	public void setOffset(int scrollX) {
		int pageWidth = pager.getWidth() + pager.getPageMargin();
		// nothing to follow before the pager is laid out
		if (pageWidth > 0) {
			onScrolled(scrollX / pageWidth, (scrollX % pageWidth) / (float) pageWidth);
		}
	}

	public void setSelectedIndex(int index) {
		currentPosition = index;
		currentPositionOffset = 0;
		for (int i = 0; i < tabCount; i++) {
			((TextView) tabsContainer.getChildAt(i)).setTextColor(i == index ? indicatorColor : textColor);
		}
		invalidate();
	}

	protected void onScrolled(int position, float offset) {
		if (position >= tabCount) {
			return;
		}
		currentPosition = position;
		currentPositionOffset = offset;
		// keeps the current tab in the middle while the row is wider than the screen
		View tab = tabsContainer.getChildAt(position);
		scrollTo(tab.getLeft() + (int) (offset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2, 0);
		invalidate();
	}

	@Override
	public void onClick(View tab) {
		if (pager != null) {
			pager.setCurrentItem((Integer) tab.getTag());
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (tabCount == 0) {
			return;
		}
		int height = getHeight();
		paint.setColor(underlineColor);
		canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);

		View current = tabsContainer.getChildAt(currentPosition);
		float left = current.getLeft();
		float right = current.getRight();
		if (currentPositionOffset > 0 && currentPosition < tabCount - 1) {
			View next = tabsContainer.getChildAt(currentPosition + 1);
			left += currentPositionOffset * (next.getLeft() - left);
			right += currentPositionOffset * (next.getRight() - right);
		}
		paint.setColor(indicatorColor);
		canvas.drawRect(left, height - indicatorHeight, right, height, paint);

		paint.setColor(dividerColor);
		for (int i = 0; i < tabCount - 1; i++) {
			int x = tabsContainer.getChildAt(i).getRight();
			canvas.drawLine(x, dividerPadding, x, height - dividerPadding, paint);
		}
	}
}
