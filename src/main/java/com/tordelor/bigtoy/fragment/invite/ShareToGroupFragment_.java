/*
 * Gives ShareToGroupFragment its lifecycle wiring. Arguments are injected in onCreate and the
 * default pull-list layout is inflated. Once the view exists, onViewChanged binds the four views
 * and calls setupList. Unlike the invite fragment, it attaches no back button listener.
 */
package com.tordelor.bigtoy.fragment.invite;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.model.InviteSource;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShareToGroupFragment_ extends ShareToGroupFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The class-wide notifier is swapped only around init_ and super.onCreate, so registration
        // reaches this instance's notifier, and the old one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Arguments are injected before super.onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only when the superclass supplies no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.default_layout_pull_listview, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        result = ((TextView) hasViews.findViewById(R.id.result_text));
        title = ((TextView) hasViews.findViewById(R.id.title_text));
        progress = ((View) hasViews.findViewById(R.id.progress));
        listView = ((PullToRefreshListView) hasViews.findViewById(R.id.refrash_list));
        // Called last because it reads listView, and the helper it creates uses progress and
        // result.
        setupList();
    }

    public static ShareToGroupFragmentBuilder builder() {
        return new ShareToGroupFragmentBuilder();
    }

    @Override
    public View findViewById(int id) {
        // Null outside the span between onCreateView and onDestroyView.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public void onDestroyView() {
        contentView_ = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged on this fragment after the base class has handled the view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    private void injectArguments() {
        Bundle args = getArguments();
        // Missing arguments or keys leave shareItem null and type 0.
        if (args!= null) {
            if (args.containsKey("type")) {
                type = args.getInt("type");
            }
            if (args.containsKey("data")) {
                shareItem = ((InviteSource) args.getSerializable("data"));
            }
        }
    }

}
