/*
 * Switches the content area between a topic child fragment and a daily child fragment, driven by
 * two title-bar tabs. initTabs labels the tabs and opens the topic tab. showTopic and showDaily
 * each hide the other child, then either add their own child on first use or show it again, and
 * commit one transaction. currentTab makes a repeated tap a no-op, and findRestoredTabs recovers
 * children the child fragment manager already holds so they are not added twice.
 */
package com.tordelor.bigtoy.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.fragment.main.DailyFragment_;
import com.tordelor.bigtoy.fragment.main.TopicFragment_;
import com.tordelor.bigtoy.util.Logger;
import com.tordelor.bigtoy.view.eview.TitleBarItem;

public class MainFragment extends Fragment {

    ViewGroup titleBar;

    TitleBarItem topicTab;

    TitleBarItem dailyTab;

    TopicFragment_ topicFragment;
    DailyFragment_ dailyFragment;

    /**
     * -1 matches neither tab index, so the first showTopic or showDaily call always runs.
     */
    int currentTab = -1;

    void initTabs() {
        topicTab.setText(getString(R.string.topic));
        dailyTab.setText(getString(R.string.daily));

        showTopic();
    }

    void showTopic() {
        if (currentTab != 0) {
            // After the fragment is re-created the fields start null while the child manager may
            // still hold the tagged children; looking them up first stops a second copy being
            // added under the same tag.
            findRestoredTabs();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();

            // change tab
            currentTab = 0;
            topicTab.setSelection(true);
            dailyTab.setSelection(false);

            // hide other fragment
            if (dailyFragment != null) {
                dailyFragment.onStop();
                ft.hide(dailyFragment);
            }

            // show topic tab
            if (topicFragment == null) {
                topicFragment = new TopicFragment_();
                // This tag must match the one findRestoredTabs searches for, and likewise "daily"
                // below.
                ft.add(R.id.content, topicFragment, "topic");
            } else {
                ft.show(topicFragment);
            }

            // commit
            ft.commit();
        }
    }

    void showDaily() {
        if (currentTab != 1) {
            findRestoredTabs();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();

            // change selection
            currentTab = 1;
            topicTab.setSelection(false);
            dailyTab.setSelection(true);

            // hide other fragment
            if (topicFragment != null) {
                topicFragment.onStop();
                ft.hide(topicFragment);
            }

            // show daily tab
            if (dailyFragment == null) {
                dailyFragment = new DailyFragment_();
                ft.add(R.id.content, dailyFragment, "daily");
            } else {
                ft.show(dailyFragment);
            }

            // commit
            ft.commit();
        }
    }

    /**
     * Each field is looked up only while still null, so an instance already held is never
     * replaced; a tag with no child leaves the field null.
     */
    private void findRestoredTabs() {
        if (topicFragment == null) {
            topicFragment = (TopicFragment_) getChildFragmentManager().findFragmentByTag("topic");
        }
        if (dailyFragment == null) {
            dailyFragment = (DailyFragment_) getChildFragmentManager().findFragmentByTag("daily");
        }
    }

    @Override
    public void onHiddenChanged(boolean b) {
        Logger.logDefaultError("MainFragment onHiddenChanged "+b);

        super.onHiddenChanged(b);
        // b is false when this fragment becomes visible again; only then are the topic child's ads
        // reset, and only if that child exists.
        if (!b && topicFragment != null) {
            topicFragment.resetAds();
        }
    }
}
