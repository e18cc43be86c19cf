/*
 * Supplies view binding for the topic search fragment. onCreate registers the fragment on its own
 * notifier, and onCreateView keeps the root view or inflates default_layout_listview.
 * onViewCreated fires the notifier, which calls onViewChanged to look up the result text, list,
 * progress view and swipe container by id before running initViews. The user search fragment
 * inflates the same layout, so both rely on those ids existing in it.
 */
package com.tordelor.bigtoy.fragment.discovery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.view.refrash.SwipeRefreshAndLoadLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchTopicFragment_
    extends SearchTopicFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public SearchTopicFragment_() {
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public View findViewById(int id) {
        if (contentView == null) {
            return null;
        } else {
            return contentView.findViewById(id);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this fragment's notifier makes registerViewListener register on it; the
        // previous one is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        // A view from the superclass wins; the default layout is inflated only when it returns
        // null.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.default_layout_listview, container, false);
        }
        return contentView;
    }

    public void onDestroyView() {
        contentView = null;
        super.onDestroyView();
    }

    public void onViewChanged(HasViews hasViews) {
        resultText = (TextView) hasViews.findViewById(R.id.result_text);
        listView = (ListView) hasViews.findViewById(R.id.refrash_list);
        progressView = hasViews.findViewById(R.id.progress);
        refreshLayout = (SwipeRefreshAndLoadLayout) hasViews.findViewById(R.id.swipe_container);
        initViews();
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewChangedNotifier.notifyViewChanged(this);
    }
}
