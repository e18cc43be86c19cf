/*
 * Pager adapter over a fixed list of prebuilt views. Pages are added to and removed from the pager
 * by position, and each page's object is its own view.
 */
package com.tordelor.bigtoy.emojikeyboard;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
	private List<View> mPagerList;

	public ViewPagerAdapter(List<View> mPagerList) {
		this.mPagerList = mPagerList;
	}

	public int getCount() {
		return mPagerList.size();
	}

	public boolean isViewFromObject(View view, Object object) {
		// An identity check is enough because instantiateItem returns the view itself.
		return view == object;
	}

	public int getItemPosition(Object object) {
		// The default result keeps every page in place when notifyDataSetChanged is called.
		return super.getItemPosition(object);
	}

	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(mPagerList.get(position));
	}

	/**
	 * Adds the same view instance each time, so destroyItem must have removed it before it is
	 * added again.
	 */
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(mPagerList.get(position));
		return mPagerList.get(position);
	}

}
