/*
 * Wraps the search fragment with view lookup and binding. onCreate makes this fragment a listener
 * on its own notifier, and onCreateView keeps the root view, inflating fragment_discovery_search
 * when the superclass returns none. onViewCreated then fires the notifier, so onViewChanged binds
 * the pager and its title indicator and runs initViews.
 */
package com.tordelor.bigtoy.fragment.discovery;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.fragment.common.TitleIndicator;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchFragment_
    extends SearchFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public SearchFragment_() {
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static SearchFragmentBuilder builder() {
        return new SearchFragmentBuilder();
    }

    /**
     * Returns null before onCreateView and after onDestroyView, because contentView is null
     * outside that span.
     */
    public View findViewById(int id) {
        if (contentView == null) {
            return null;
        } else {
            return contentView.findViewById(id);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is put back once super.onCreate returns, so registrations by other
        // objects do not land on this fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            contentView = inflater.inflate(R.layout.fragment_discovery_search, container, false);
        }
        return contentView;
    }

    public void onDestroyView() {
        contentView = null;
        super.onDestroyView();
    }

    public void onViewChanged(HasViews hasViews) {
        pager = ((ViewPager) hasViews.findViewById(R.id.pager));
        pagerIndicator = ((TitleIndicator) hasViews.findViewById(R.id.pagerindicator));
        initViews();
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewChangedNotifier.notifyViewChanged(this);
    }
}
