/*
 * Connects TopicFragment to the default pull-list layout. The notifier installed around onCreate
 * collects this fragment as a listener, and onCreateView inflates the layout when the superclass
 * returns null. onViewCreated triggers onViewChanged, which binds the progress, result text and
 * list views before initHeader builds the header. findViewById searches only rootView_, which is
 * cleared in onDestroyView.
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

public final class TopicFragment_
    extends TopicFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewNotifier_ = new OnViewChangedNotifier();
    private View rootView_;

    private void registerViewListener(Bundle savedInstanceState_) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public View findViewById(int id) {
        if (rootView_ == null) {
            return null;
        }
        return rootView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState_) {
        // Swapping the static notifier in and back out ties the registration below to this
        // instance and restores the previous notifier afterwards.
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
        // Cleared before the superclass tears down the view, so lookups from then on return null.
        rootView_ = null;
        super.onDestroyView();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        progressView = ((View) hasViews.findViewById(R.id.progress));
        resultText = ((TextView) hasViews.findViewById(R.id.result_text));
        listView = ((PullToRefreshListView) hasViews.findViewById(R.id.refrash_list));
        //view is ready
        initHeader();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound at this point, so initHeader runs only after the view exists.
        viewNotifier_.notifyViewChanged(this);
    }

}
