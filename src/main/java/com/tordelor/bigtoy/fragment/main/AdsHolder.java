/*
 * Holds the vertical pager and indicator row that TopicAdsAdapter2 drives, plus a back reference
 * to its TopicAdsAdapter.
 */
package com.tordelor.bigtoy.fragment.main;

import android.widget.LinearLayout;

import com.tordelor.bigtoy.view.VerticalViewPager;

public class AdsHolder {
    final TopicAdsAdapter host;
    VerticalViewPager viewPager;
    LinearLayout indicatorLayout;
    public AdsHolder(TopicAdsAdapter host) {
        this.host = host;
    }
}
