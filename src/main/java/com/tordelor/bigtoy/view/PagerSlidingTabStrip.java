package com.tordelor.bigtoy.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.tordelor.bigtoy.fragment.common.TitleIndicator;

/**
 * Tab row that follows a pager by itself: the titles come from the pager adapter, and the page
 * events pass on to the listener set with setOnPageChangeListener. Tapping the selected tab again
 * goes to the OnSecondClickListener.
 */
public class PagerSlidingTabStrip extends TitleIndicator implements ViewPager.OnPageChangeListener {

	private ViewPager.OnPageChangeListener pageListener;
	private OnSecondClickListener secondClickListener;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Call once the pager has its adapter, and after the style setters.
	 */
	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		pager.setOnPageChangeListener(this);
		tabsContainer.removeAllViews();
		tabCount = pager.getAdapter().getCount();
		for (int i = 0; i < tabCount; i++) {
			addTab(i, pager.getAdapter().getPageTitle(i));
		}
		setSelectedIndex(pager.getCurrentItem());
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.pageListener = listener;
	}

	public void setOnSecondClickListener(OnSecondClickListener listener) {
		this.secondClickListener = listener;
	}

	/**
	 * True gives every tab an equal share of the width.
	 */
	public void setShouldExpand(boolean shouldExpand) {
		this.shouldExpand = shouldExpand;
	}

	public void setDividerColor(int color) {
		this.dividerColor = color;
		invalidate();
	}

	public void setIndicatorColor(int color) {
		this.indicatorColor = color;
		invalidate();
	}

	public void setIndicatorHeight(int px) {
		this.indicatorHeight = px;
		invalidate();
	}

	public void setUnderlineHeight(int px) {
		this.underlineHeight = px;
		invalidate();
	}

	public void setTabPaddingLeftRight(int px) {
		this.tabPadding = px;
	}

	public void setTextSize(int px) {
		this.textSize = px;
	}

	@Override
	public void onClick(View tab) {
		int position = (Integer) tab.getTag();
		if (position == pager.getCurrentItem() && secondClickListener != null) {
			secondClickListener.onSecondClick(tab, position);
		} else {
			super.onClick(tab);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		onScrolled(position, positionOffset);
		if (pageListener != null) {
			pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		setSelectedIndex(position);
		if (pageListener != null) {
			pageListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (pageListener != null) {
			pageListener.onPageScrollStateChanged(state);
		}
	}
}
