/*
 * AndroidAnnotations subclass that wires TopicDetailFragment to its layout and arguments. onCreate
 * reads the "is_main_tab" argument and registers for view binding. After the view is created,
 * onViewChanged looks up the four views and calls loadIfNeeded, so the first load starts only once
 * the views exist. createBuilder returns the builder that produces this class.
 */
package com.tordelor.bigtoy.fragment.topic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tordelor.bigtoy.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TopicDetailFragment_
    extends TopicDetailFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * The fragment's own notifier is installed while init_ registers the listener, so the
     * registration attaches to this fragment; the previous notifier is restored afterwards.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static TopicDetailFragmentBuilder createBuilder() {
        return new TopicDetailFragmentBuilder();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readArguments_();
    }

    /**
     * Without the key, isMainTab keeps its default of false.
     */
    private void readArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey("is_main_tab")) {
                isMainTab = args_.getBoolean("is_main_tab");
            }
        }
    }

    /**
     * The superclass's view is used when it returns one; otherwise the fragment_tag_detail layout
     * is inflated without attaching it to the container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_tag_detail, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * After this, findViewById returns null until a new view is created.
     */
    @Override
    public void onDestroyView() {
        rootView = null;
        super.onDestroyView();
    }

    /**
     * Lookups search only this fragment's root view, and return null before the view exists or
     * after it is destroyed.
     */
    @Override
    public View findViewById(int id) {
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    /**
     * Runs after each view creation, so a recreated view is bound and checked for loading again.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        pullToRefreshList = ((PullToRefreshListView) hasViews.findViewById(R.id.refrash_list));
        publishProgress = ((ProgressBar) hasViews.findViewById(R.id.publish_progressbar));
        progressView = hasViews.findViewById(R.id.progress);
        resultText = ((TextView) hasViews.findViewById(R.id.result_text));
        loadIfNeeded();
    }

}
