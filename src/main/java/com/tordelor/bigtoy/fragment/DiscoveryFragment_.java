/*
 * Gives DiscoveryFragment its views: it inflates fragment_discovery, binds the search row, edit
 * field, pager, indicator and search container, sets click listeners for the cancel button and the
 * search row, and then calls setupPager. onCreate registers this object with the
 * AndroidAnnotations notifier while that notifier is current, and onViewCreated later fires
 * onViewChanged, so binding happens only after the view tree exists.
 */
package com.tordelor.bigtoy.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.fragment.common.TitleIndicator;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DiscoveryFragment_
    extends DiscoveryFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the inflated layout between onCreateView and onDestroyView; null outside that span.
     */
    private View rootView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * With no root view there is nothing to search, so null is returned rather than throwing.
     */
    public View findViewById(int id) {
        if (rootView_ == null) {
            return null;
        }
        return rootView_.findViewById(id);
    }

    public void onCreate(Bundle savedInstanceState) {
        // init_ registers with the current notifier, so this fragment's own notifier is installed
        // around it and the previous one put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates fragment_discovery only when the parent supplies no view; false leaves
        // attaching the view to the fragment manager.
        rootView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView_ == null) {
            rootView_ = inflater.inflate(R.layout.fragment_discovery, container, false);
        }
        return rootView_;
    }

    public void onDestroyView() {
        rootView_ = null;
        super.onDestroyView();
    }

    public void onViewChanged(HasViews hasViews) {
        searchLayout = ((ViewGroup) hasViews.findViewById(R.id.main_tab_search_edit_layout));
        pager = ((ViewPager) hasViews.findViewById(R.id.pager));
        searchEdit = ((EditText) hasViews.findViewById(R.id.main_tab_search_edit));
        searchContainer = ((ViewGroup) hasViews.findViewById(R.id.discovery_framlayout));
        tabIndicator = ((TitleIndicator) hasViews.findViewById(R.id.pagerindicator));
        // The cancel button and the search row are used only for listeners, so they are not kept
        // in fields; a missing id just skips the listener.
        View view_main_tab_search_cancle = hasViews.findViewById(R.id.main_tab_search_cancle);
        if (view_main_tab_search_cancle!= null) {
            view_main_tab_search_cancle.setOnClickListener(new SearchCancelClickListener(this));
        }
        View view_search_layout = hasViews.findViewById(R.id.search_layout);
        if (view_search_layout!= null) {
            view_search_layout.setOnClickListener(new SearchLayoutClickListener(this));
        }
        // Runs after binding because initTabs needs both pager and tabIndicator.
        setupPager();
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged on the listener registered in onCreate.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

}
