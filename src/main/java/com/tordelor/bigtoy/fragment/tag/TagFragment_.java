/*
 * Concrete TagFragment that binds its views through the androidannotations view-change notifier.
 * onCreate registers this instance with its own notifier, and onCreateView supplies the layout.
 * onViewCreated then fires the notifier, which calls onViewChanged to look up the views and run
 * loadIfNeeded. findViewById searches only the content view this class holds.
 */
package com.tordelor.bigtoy.fragment.tag;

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

public final class TagFragment_
    extends TagFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this instance's notifier makes the registration in init_ go to it. The
        // previous notifier is put back afterwards, so other objects are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inherited onCreateView is Fragment's default; when it returns null, the layout is
        // inflated here without attaching it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.default_layout_pull_listview, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clearing the view makes findViewById return null until a new view is created.
        contentView_ = null;
        super.onDestroyView();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        resultText = ((TextView) hasViews.findViewById(R.id.result_text));
        listView = ((PullToRefreshListView) hasViews.findViewById(R.id.refrash_list));
        progressView = hasViews.findViewById(R.id.progress);
        // This runs only after the views are bound, so a load started here for a page without a
        // target finds the list and progress views already set.
        loadIfNeeded();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    public static TagFragmentBuilder builder() {
        return new TagFragmentBuilder();
    }

}
