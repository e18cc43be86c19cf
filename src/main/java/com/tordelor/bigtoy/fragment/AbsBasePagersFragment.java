/*
 * Parent fragment that shows a list of TabInfo as pages of a ViewPager with a styled tab strip,
 * and tells each page to load when it is selected. The order of calls matters: onCreate captures
 * the child fragment manager, setTabs supplies the list, and then a subclass calls setupPager with
 * its views, which builds the adapter from that manager and list. After that, page selections go
 * from the tab strip to onPageSelected, which calls loadPage on the chosen child.
 */
package com.tordelor.bigtoy.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.adapter.BaseViewPagerAdapter;
import com.tordelor.bigtoy.util.DisplayUtil;
import com.tordelor.bigtoy.util.Logger;
import com.tordelor.bigtoy.common.ScreenSize;
import com.tordelor.bigtoy.fragment.common.TabInfo;
import com.tordelor.bigtoy.view.OnSecondClickListener;
import com.tordelor.bigtoy.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsBasePagersFragment extends Fragment implements OnPageChangeListener, OnSecondClickListener {

    private static final String TAG = AbsBasePagersFragment.class.getSimpleName();

    protected FragmentManager childFragmentManager;

    protected int selectedTab = 0;

    protected ArrayList<TabInfo> tabs = new ArrayList<TabInfo>();

    protected abstract int computeInitialTab(List<TabInfo> tabs);

    /**
     * Must run after onCreate, because the adapter is built with childFragmentManager, and after
     * setTabs, because computeInitialTab, the adapter and the offscreen limit all read the current
     * list. For example, with three tabs the offscreen limit is two, so every page stays alive.
     */
    protected void setupPager(ViewPager viewPager, PagerSlidingTabStrip tabStrip) {
        viewPager_ = viewPager;
        tabStrip_ = tabStrip;

        selectedTab = computeInitialTab(tabs);

        pagerAdapter = new BaseViewPagerAdapter(getActivity(), childFragmentManager, tabs);

        viewPager_.setAdapter(pagerAdapter);
        viewPager_.setCurrentItem(selectedTab);

        // keep all other tabs alive off screen
        viewPager_.setOffscreenPageLimit(tabs.size() -1);

        tabStrip_.setViewPager(viewPager_);
        tabStrip_.setOnPageChangeListener(this);
        tabStrip_.setOnSecondClickListener(this);
    }

    /**
     * Returns the same strip so calls can be chained, or null when given null. The strip is
     * widened to the screen width and its tabs expand to fill it, with 14dp text and a 4dp
     * indicator converted to pixels.
     */
    public PagerSlidingTabStrip styleTabStrip(PagerSlidingTabStrip tabStrip) {


        if (tabStrip == null) {
            return null;
        }
        tabStrip.setMinimumWidth(ScreenSize.width);
        tabStrip.setShouldExpand(true);
        tabStrip.setDividerColor(Color.TRANSPARENT);
        tabStrip.setTabPaddingLeftRight(0);

        tabStrip.setIndicatorColor(getResources().getColor(R.color.discover_indicator_color));
        tabStrip.setUnderlineHeight(0);
        tabStrip.setTextSize(DisplayUtil.dpToPx(14));
        tabStrip.setIndicatorHeight(DisplayUtil.dpToPx(4));
        return tabStrip;
    }

    private ViewPager viewPager_;
    private PagerSlidingTabStrip tabStrip_;
    public BaseViewPagerAdapter pagerAdapter;

    public void setTabs(ArrayList<TabInfo> tabs) {
        this.tabs = tabs;
    }

    /**
     * Falls back to tab 0 until setupPager has stored the pager.
     */
    protected int getCurrentTab() {
        return viewPager_ == null ? 0 : viewPager_.getCurrentItem();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        childFragmentManager = getChildFragmentManager();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        Logger.info(TAG, "onPageSelected posiont = " + position);
        if (pagerAdapter != null) {
            // The item for this position is cast to AbsBasePagerFragment, so every page the
            // adapter serves must extend it. Each page's own loadPage then decides whether to
            // load, so selecting the same tab again does not reload it.
            AbsBasePagerFragment discoverySubFragment = (AbsBasePagerFragment) pagerAdapter.instantiateItem(viewPager_, position);
            discoverySubFragment.loadPage(position);
        }

    }

    /**
     * Left empty here; subclasses override it to react to the strip's second-click callback, which
     * setupPager registers.
     */
    @Override
    public void onSecondClick(View view, int position) {

    }
}
