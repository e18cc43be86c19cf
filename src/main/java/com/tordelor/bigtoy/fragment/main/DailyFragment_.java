/*
 * Binds the daily fragment's views after inflation. onCreate installs this instance's notifier so
 * the listener registration lands on it, and onCreateView inflates the default pull-list layout
 * when the superclass supplies no view. onViewCreated then fires the notifier, which calls
 * onViewChanged to look up the progress, list and result views and then run setupListView. The
 * root view is kept only from onCreateView until onDestroyView.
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

public final class DailyFragment_
    extends DailyFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewNotifier_ = new OnViewChangedNotifier();
    private View rootView_;

    /**
     * Registers with whichever notifier is current, so it has to run while viewNotifier_ is
     * installed.
     */
    private void registerViewListener(Bundle savedInstanceState_) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView or after onDestroyView there is no root view, so lookups return null
        // instead of failing.
        if (rootView_ == null) {
            return null;
        }
        return rootView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState_) {
        // The static notifier is swapped in and the previous one restored afterwards, so
        // registrations made during super.onCreate go to this instance's notifier and other code
        // sees the earlier one again once this returns.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(viewNotifier_);
        registerViewListener(savedInstanceState_);
        super.onCreate(savedInstanceState_);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView_ == null) {
            rootView_ = inflater.inflate(R.layout.default_layout_pull_listview_top, container, false);
        }
        return rootView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the superclass runs, so findViewById answers null once the view hierarchy
        // is gone.
        rootView_ = null;
        super.onDestroyView();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        progressView = ((View) hasViews.findViewById(R.id.progress));
        listView = ((PullToRefreshListView) hasViews.findViewById(R.id.refrash_list));
        resultText = ((TextView) hasViews.findViewById(R.id.result_text));
        //view is ready
        setupListView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewNotifier_.notifyViewChanged(this);
    }

}
