/*
 * Builds MyTopicFragment's view and binds its fields. It inflates fragment_discovery_hot when the
 * base class returns no view. onCreate installs this fragment's OnViewChangedNotifier around
 * super.onCreate so that init_ registers with it, then puts the previous notifier back. Once the
 * view exists, onViewCreated fires the notifier, and onViewChanged looks up the result text,
 * progress view and list before starting the loader.
 */
package com.tordelor.bigtoy.fragment.user;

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

public final class MyTopicFragment_
    extends MyTopicFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the notifier first means registerOnViewChangedListener in init_ attaches this
        // fragment to its own notifier and not to whichever one was current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView or after onDestroyView there is no view tree, so lookups return
        // null.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_discovery_hot, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cleared so findViewById cannot reach into a destroyed view tree.
        rootView = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        resultText = ((TextView) hasViews.findViewById(R.id.result_text));
        progressView = hasViews.findViewById(R.id.progress);
        listView = ((PullToRefreshListView) hasViews.findViewById(R.id.refrash_list));
        // Must come after the lookups, because initLoader uses listView to attach the touch
        // listener.
        initLoader();
    }

}
