/*
 * Subclass of ChooseTopicListFragment that fills its fields through AndroidAnnotations'
 * OnViewChangedNotifier. onCreate reads the "type" and "topic_detail" arguments, and onCreateView
 * inflates default_layout_pull_listview. onViewCreated triggers onViewChanged, which binds the
 * message text, the refresh list and the progress view before calling startLoading. Loading
 * therefore starts again each time the view is recreated.
 */
package com.tordelor.bigtoy.fragment.topic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.model.Topic;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChooseTopicListFragment_
    extends ChooseTopicListFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView;
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readArguments_();
    }

    @Override
    public View findViewById(int id) {
        // Yields null outside the span between onCreateView and onDestroyView.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this fragment's notifier makes the registration in init_ land on it;
        // restoring the previous one afterwards keeps other registrations separate.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // Inflation happens only if super.onCreateView returned null.
            rootView = inflater.inflate(R.layout.default_layout_pull_listview, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        rootView = null;
        super.onDestroyView();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        emptyText = ((TextView) hasViews.findViewById(R.id.result_text));
        // The view id is spelled refrash_list in the layout and must match here.
        refreshList = ((PullToRefreshListView) hasViews.findViewById(R.id.refrash_list));
        progressView = hasViews.findViewById(R.id.progress);
        // Runs after the three views are bound, so they are set before loading starts.
        startLoading();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    public static ChooseTopicListFragmentBuilder builder() {
        return new ChooseTopicListFragmentBuilder();
    }

    private void readArguments_() {
        Bundle args = getArguments();
        if (args!= null) {
            // Without a "type" key the field keeps 100; without "topic_detail" the topic stays
            // null.
            if (args .containsKey("type")) {
                type = (args.getInt("type"));
            }
            if (args .containsKey("topic_detail")) {
                topic = ((Topic) args.getSerializable("topic_detail"));
            }
        }
    }

}
