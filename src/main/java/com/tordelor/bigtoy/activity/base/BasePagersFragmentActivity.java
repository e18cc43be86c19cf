/*
 * Base for tabbed screens. A subclass fills tabs, then calls setupPager with its ViewPager and tab
 * strip. setupPager asks the subclass for the starting tab, builds the fragment adapter from the
 * list and links the strip to the pager. Page selections come back to this class, which tells the
 * selected fragment through onPageShown.
 */
package com.tordelor.bigtoy.activity.base;

import com.tordelor.bigtoy.common.BaseFragmentActivity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.adapter.BaseViewPagerAdapter;
import com.tordelor.bigtoy.common.DeviceInfo;
import com.tordelor.bigtoy.fragment.common.AbsBasePagerFragment;
import com.tordelor.bigtoy.fragment.common.TabInfo;
import com.tordelor.bigtoy.util.DensityUtil;
import com.tordelor.bigtoy.util.Logger;
import com.tordelor.bigtoy.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePagersFragmentActivity extends BaseFragmentActivity implements OnPageChangeListener{
	private static final String TAG = BasePagersFragmentActivity.class.getSimpleName();
	private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    
	public BaseViewPagerAdapter pagerAdapter;
	protected FragmentManager fragmentManager;
	
	public ArrayList<TabInfo> tabs = new ArrayList<>();

	protected int selectedIndex = 0;
	
	protected abstract int getInitialTab(List<TabInfo> tabs);
	
	/**
	 * Returns null for a null strip. Otherwise it styles the strip in place, with sizes given in
	 * dp and converted to pixels, and returns the same strip so calls can be chained.
	 */
	public PagerSlidingTabStrip styleTabStrip(PagerSlidingTabStrip pagerBar){
		if(pagerBar == null) return null;
		pagerBar.setMinimumWidth(DeviceInfo.screenWidth);
		pagerBar.setShouldExpand(true);
		pagerBar.setDividerColor(Color.TRANSPARENT);
		pagerBar.setTabPaddingLeftRight(0);
		pagerBar.setIndicatorColor(getResources().getColor(R.color.discover_indicator_color));
		pagerBar.setTextSize(DensityUtil.dp(14));
		pagerBar.setIndicatorHeight(DensityUtil.dp(4));
		pagerBar.setUnderlineHeight(0);
		return pagerBar;
	}
	
	/**
	 * Needs fragmentManager, which is set in onCreate, and the final tabs list, because the
	 * adapter is built from both here.
	 */
	protected void setupPager(ViewPager viewPager, PagerSlidingTabStrip tabStrip) {
        this.viewPager = viewPager;
        this.tabStrip = tabStrip;

		selectedIndex = getInitialTab(tabs);

        pagerAdapter = new BaseViewPagerAdapter(this, fragmentManager, tabs);
        
        this.viewPager.setAdapter(pagerAdapter);
        // Keeps all the other pages alive: 2 tabs give a limit of 1 and 5 tabs give 4. Fewer than
        // 3 tabs always use 1.
        this.viewPager.setOffscreenPageLimit(tabs.size() < 3 ? 1 : tabs.size() - 1);

        this.tabStrip.setViewPager(this.viewPager);
        this.tabStrip.setOnPageChangeListener(this);
    }
	
	/**
	 * Affects the pager only if called before setupPager; after that, the adapter keeps the list
	 * it was built with.
	 */
	public void setTabs(ArrayList<TabInfo> tabs){
		this.tabs = tabs;
	}
	
	/**
	 * Returns 0 until setupPager has supplied a pager.
	 */
	public int getCurrentPage(){
		return (viewPager == null) ? 0 : viewPager.getCurrentItem();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragmentManager = getSupportFragmentManager();
    }

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		Logger.logError(TAG, "onPageSelected posiont = " + position);
		// The fragment that instantiateItem returns must be an AbsBasePagerFragment, or the cast
		// fails. Nothing happens before setupPager has created the adapter.
		if(pagerAdapter != null)
		((AbsBasePagerFragment) pagerAdapter.instantiateItem(viewPager, position)).onPageShown(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
