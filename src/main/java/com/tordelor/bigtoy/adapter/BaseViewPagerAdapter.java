/*
 * Fragment pager adapter that serves one page per TabInfo, taking each page's fragment and title
 * from the tab list given at construction. destroyItem is overridden to do nothing, so the
 * superclass never detaches fragments that scroll out of range.
 */
package com.tordelor.bigtoy.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.tordelor.bigtoy.fragment.common.AbsBasePagerFragment;
import com.tordelor.bigtoy.fragment.common.TabInfo;
import com.tordelor.bigtoy.util.Logger;

import java.util.List;

public class BaseViewPagerAdapter extends FragmentPagerAdapter {
    private static final String TAG = BaseViewPagerAdapter.class
            .getSimpleName();
    private List<TabInfo> tabs = null;
    private Context context = null;

    public BaseViewPagerAdapter(Context context, FragmentManager fm, List<TabInfo> tabs) {
        super(fm);
        this.tabs = tabs;
        this.context = context;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // pages are kept; nothing is destroyed here
    }

    @Override
    public int getCount() {
        // A null tab list yields zero pages.
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public Fragment getItem(int i) {
        AbsBasePagerFragment fragment = tabs.get(i).getFragment();
        // Only position 0 is marked ready here; a null fragment at that position is returned
        // without being marked.
        if (i == 0 && fragment != null) {
            // default as ready
            fragment.markDataReady();
        }
        Logger.logVerbose(TAG, "getItem position = " + i);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Returns an empty title when the list is null; with a list present, an out-of-range
        // position throws.
        return tabs == null ? "" : tabs.get(position).getTitle();
    }
}
