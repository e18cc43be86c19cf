/*
 * Binds IMFragment to its layout: it inflates fragment_im, fills the list, title, result text,
 * feed strip and navigation button fields, wires the previous, next and strip clicks to listeners
 * holding this fragment, and then calls updateView. A notifier registered in onCreate delivers
 * onViewChanged once onViewCreated runs, so updateView runs with the views already bound.
 */
package com.tordelor.bigtoy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.view.refrash.SwipeRefreshAndLoadLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IMFragment_
    extends IMFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Non-null only between onCreateView and onDestroyView; findViewById searches under it.
     */
    private View rootView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public View findViewById(int id) {
        if (rootView_ == null) {
            return null;
        }
        return rootView_.findViewById(id);
    }

    public void onCreate(Bundle savedInstanceState) {
        // The registration in init_ lands on the current notifier, so this fragment's notifier is
        // installed for the call and the previous one restored; otherwise onViewChanged would not
        // reach this fragment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view wins when it returns one; otherwise fragment_im is inflated without
        // attaching, since the fragment manager attaches it.
        rootView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView_ == null) {
            rootView_ = inflater.inflate(R.layout.fragment_im, container, false);
        }
        return rootView_;
    }

    public void onDestroyView() {
        // Cleared first so lookups after destruction return null instead of reaching the old
        // views.
        rootView_ = null;
        super.onDestroyView();
    }

    public void onViewChanged(HasViews hasViews) {
        prevFeedButton = ((ImageButton) hasViews.findViewById(R.id.prev_feed_btn));
        swipeContainer = ((SwipeRefreshAndLoadLayout) hasViews.findViewById(R.id.swipe_container));
        resultText = ((TextView) hasViews.findViewById(R.id.result_text));
        nextFeedButton = ((ImageButton) hasViews.findViewById(R.id.next_feed_btn));
        feedInfoLayout = ((LinearLayout) hasViews.findViewById(R.id.feed_info_layout));
        progressView = hasViews.findViewById(R.id.progress);
        feedInfoDetailLayout = ((LinearLayout) hasViews.findViewById(R.id.feed_info_detail_layout));
        refreshList = ((ListView) hasViews.findViewById(R.id.refresh_list));
        titleText = ((TextView) hasViews.findViewById(R.id.title_text));
        // Each listener is attached only if its view was found; a missing id leaves the field null
        // and the click unhandled.
        if (prevFeedButton!= null) {
            prevFeedButton.setOnClickListener(new PrevFeedClickListener(this));
        }
        if (feedInfoDetailLayout!= null) {
            feedInfoDetailLayout.setOnClickListener(new FeedInfoClickListener(this));
        }
        if (nextFeedButton!= null) {
            nextFeedButton.setOnClickListener(new NextFeedClickListener(this));
        }
        // Last, because updateView may call loadMessages or hideFeedInfo, which use
        // feedInfoLayout, and it always sets a listener on refreshList.
        updateView();
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the parent call so the view tree is complete when onViewChanged binds the
        // fields.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

}
