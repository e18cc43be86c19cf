/*
 * Keeps the fragment's dots in step with the pager, and bounces off the blank first and last pages
 * back to the nearest grid.
 */
package com.tordelor.bigtoy.emojikeyboard;

import android.support.v4.view.ViewPager;

class IndicatorPageChangeListener implements ViewPager.OnPageChangeListener {
	final EmojiFragment fragment;
	final ViewPager  pager;
	IndicatorPageChangeListener(EmojiFragment fragment, ViewPager pager) {
		this.fragment = fragment;
		this.pager = pager;
	}
	@Override
	public void onPageScrollStateChanged(int state) {
	}
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
	@Override
	public void onPageSelected(int index) {
		fragment.selectIndicator(index);
		// For example, 3 grids make 5 pages. Landing on page 4 jumps to 3, and landing on page 0
		// jumps to 1, with that dot highlighted directly.
		if (index == fragment.indicators.size() - 1 || index == 0) {
			if (index == 0) {
				pager.setCurrentItem(index + 1);
				fragment.indicators.get(1).setBackgroundResource(
						EmoticonIds.d2);
			} else {
				pager.setCurrentItem(index - 1);
				fragment.indicators.get(index - 1).setBackgroundResource(
						EmoticonIds.d2);
			}
		}
	}
	

}
