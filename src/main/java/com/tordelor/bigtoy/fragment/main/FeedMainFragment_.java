/*
 * Wires the main feed fragment to its layout. onCreate puts this instance's notifier in place
 * while the superclass is created, and onCreateView inflates fragment_main_feed unless the
 * superclass already returned a view. onViewCreated fires the notifier, so onViewChanged can look
 * up the result text, list and progress views and then call initLoader. rootView_ lives from
 * onCreateView until onDestroyView and backs findViewById.
 */
package com.tordelor.bigtoy.fragment.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tordelor.bigtoy.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FeedMainFragment_
    extends FeedMainFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewNotifier_ = new OnViewChangedNotifier();
    private View rootView_;

    private void registerViewListener(Bundle savedInstanceState_) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public View findViewById(int id) {
        // With no root view yet, or after it was dropped, lookups yield null.
        if (rootView_ == null) {
            return null;
        }
        return rootView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState_) {
        // replaceNotifier returns the notifier it displaces, and putting that one back after
        // super.onCreate keeps the registrations made meanwhile on viewNotifier_.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(viewNotifier_);
        registerViewListener(savedInstanceState_);
        super.onCreate(savedInstanceState_);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView_ == null) {
            rootView_ = inflater.inflate(R.layout.fragment_main_feed, container, false);
        }
        return rootView_;
    }

    @Override
    public void onDestroyView() {
        rootView_ = null;
        super.onDestroyView();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        resultText = ((TextView) hasViews.findViewById(R.id.result_text));
        listView = ((PullToRefreshListView) hasViews.findViewById(R.id.refrash_list));
        progressView = ((View) hasViews.findViewById(R.id.progress));
        //view is ready
        initLoader();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fired only after super.onViewCreated, so view binding and initLoader work on a fully
        // created view.
        viewNotifier_.notifyViewChanged(this);
    }

}
