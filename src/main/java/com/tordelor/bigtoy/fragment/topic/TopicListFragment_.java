/*
 * AndroidAnnotations subclass of TopicListFragment that reads the "topic_type" argument in
 * onCreate, inflates the list layout and binds its views. Once the views are found, onViewChanged
 * calls loadTopics, so a request is made each time the view is created.
 */
package com.tordelor.bigtoy.fragment.topic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tordelor.bigtoy.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TopicListFragment_
    extends TopicListFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Swapping in this fragment's notifier during init_ ties the listener registration to this
     * instance; the previous notifier is restored before returning.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static TopicListFragmentBuilder createBuilder() {
        return new TopicListFragmentBuilder();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readArguments_();
    }

    /**
     * Without the key, topicType stays 0, which gets no leading blank row in onSuccess.
     */
    private void readArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey("topic_type")) {
                topicType = args_.getInt("topic_type");
            }
        }
    }

    /**
     * If the superclass returns no view, the default_layout_listview_top layout is inflated
     * without attaching it to the container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.default_layout_listview_top, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        rootView = null;
        super.onDestroyView();
    }

    /**
     * Returns null while no root view exists, before onCreateView or after onDestroyView.
     */
    @Override
    public View findViewById(int id) {
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    /**
     * The views are assigned before loadTopics, because its callbacks use progressView, resultText
     * and listView.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        progressView = hasViews.findViewById(R.id.progress);
        listView = ((ListView) hasViews.findViewById(R.id.list_view));
        resultText = ((TextView) hasViews.findViewById(R.id.result_text));
        loadTopics();
    }

}
