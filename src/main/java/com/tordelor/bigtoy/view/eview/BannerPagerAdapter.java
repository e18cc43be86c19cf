/*
 * Feeds a PagerBanner's image views to a ViewPager as an endless strip, reusing the same few views
 * by taking each position modulo the image count.
 */
package com.tordelor.bigtoy.view.eview;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class BannerPagerAdapter extends PagerAdapter {

	final PagerBanner banner;

	BannerPagerAdapter(PagerBanner banner) {
		this.banner = banner;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// With one image the single view is never removed, since every position reuses it.
		if (banner.images.size() > 1) {
			container.removeView(banner.images.get(position
					% banner.images.size()));
		}
	}

	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = banner.images.get(position % banner.images.size());
		// A shared view may still be attached from a nearby position, so it is added only when it
		// has no parent.
		if (view.getParent() == null) {
			container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		}
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
