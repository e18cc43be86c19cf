/*
 * Base for a tab host that shows one child fragment per TabInfo in a ViewPager with a sliding tab
 * strip. Subclasses fill tabs, optionally style the strip, then call setupPager. setupPager picks
 * the start tab, builds the adapter on the child fragment manager, and registers this class as
 * page-change and second-click listener. onCreate must have run before setupPager, since onCreate
 * stores that child fragment manager. Each page that becomes selected is told through onPageShown.
 */
package com.tordelor.bigtoy.fragment.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.adapter.BaseViewPagerAdapter;
import com.tordelor.bigtoy.common.DeviceInfo;
import com.tordelor.bigtoy.util.DensityUtil;
import com.tordelor.bigtoy.util.Logger;
import com.tordelor.bigtoy.view.OnSecondClickListener;
import com.tordelor.bigtoy.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsBasePagersFragment extends Fragment implements OnPageChangeListener, OnSecondClickListener{
	private static final String TAG = AbsBasePagersFragment.class.getSimpleName();
	
	public ArrayList<TabInfo> tabs = new ArrayList<TabInfo>();
	public BaseViewPagerAdapter adapter;
	protected int selectedPage = 0;
	private ViewPager pager;
	private PagerSlidingTabStrip tabStrip;
	
	/**
	 * get the pager's initial index
	 */
	protected abstract int getInitialPage(List<TabInfo> tabs);
	
	
	/**
	 * in normal phone, divide the width equally into tabs
	 */
	@SuppressWarnings("deprecation")
	public PagerSlidingTabStrip styleTabStrip(PagerSlidingTabStrip tabStrip){
		// Null in, null out; nothing is styled.
		if(tabStrip == null){
			return null;
		}
		tabStrip.setMinimumWidth(DeviceInfo.screenWidth);
		tabStrip.setShouldExpand(true);
		tabStrip.setDividerColor(0x00000000);
		tabStrip.setTabPaddingLeftRight(0);
		tabStrip.setIndicatorColor(this.getResources().getColor(R.color.discover_indicator_color));
		tabStrip.setUnderlineHeight(0);
		tabStrip.setTextSize(DensityUtil.dpToPx(14f));
		tabStrip.setIndicatorHeight(DensityUtil.dpToPx(4f));
		return tabStrip;
	}
	
	protected void setupPager(ViewPager pager, PagerSlidingTabStrip tabStrip){
		this.pager = pager;
		this.tabStrip = tabStrip;
		this.selectedPage = getInitialPage(tabs);
		adapter = new BaseViewPagerAdapter(getActivity(),childFragmentManager, tabs);
		this.pager.setAdapter(adapter);
		this.pager.setCurrentItem(this.selectedPage);
		// Keeps every other tab alive off screen: 4 tabs give a limit of 3, so switching tabs does
		// not rebuild pages.
		this.pager.setOffscreenPageLimit(this.tabs.size()-1);
		this.tabStrip.setViewPager(this.pager);
		this.tabStrip.setOnPageChangeListener(this);
		this.tabStrip.setOnSecondClickListener(this);
	}
	protected FragmentManager childFragmentManager;
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		Logger.logError(TAG, "onPageSelected posiont = "+position);
    	// Every page the adapter makes must be an AbsBasePagerFragment, or this cast throws.
    	if(adapter != null) {
			((AbsBasePagerFragment)adapter.instantiateItem(pager, position)).onPageShown(position);
		}
	}

	@Override
	public void onSecondClick(View view, int selectedPage) {
	}
	
	public int getCurrentPage(){
		// Returns 0 until setupPager has stored the pager.
		return pager == null ?0:pager.getCurrentItem();
	}
	
	@Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored here because setupPager passes it to the adapter; calling setupPager before
        // onCreate would hand the adapter null.
        childFragmentManager = getChildFragmentManager();
    }
   
}
