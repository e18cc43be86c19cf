/*
 * Mirrors ViewPager events onto a PagerBanner: it stores the scroll state, moves the enabled
 * indicator dot on selection and loads the image now shown.
 */
package com.tordelor.bigtoy.view.eview;

import android.support.v4.view.ViewPager;

class BannerPageListener implements ViewPager.OnPageChangeListener {

	final PagerBanner banner;

	BannerPageListener(PagerBanner banner) {
		this.banner = banner;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		banner.scrollState = state;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Modulo folds the endless pager position onto a dot; position 7 with 3 pages gives dot 1.
		int index = position % banner.pageCount;
		banner.pointsContainer.getChildAt(banner.pendingPosition)
				.setEnabled(false);
		banner.pointsContainer.getChildAt(index).setEnabled(true);
		banner.pendingPosition = index;
		banner.images.get(position % banner.images.size()).loadImage();
	}

}
