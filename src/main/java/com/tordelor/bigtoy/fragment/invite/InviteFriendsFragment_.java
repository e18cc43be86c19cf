/*
 * Wires InviteFriendsFragment into the fragment lifecycle. onCreate injects arguments and
 * registers for view changes, and onCreateView inflates the layout. onViewCreated then triggers
 * onViewChanged, which binds the views, sets up the back button and calls setupViews.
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

public final class InviteFriendsFragment_ extends InviteFriendsFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so the registration in init_ lands on it, then
        // restores the previous one after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so shareItem, type and needHeader are set before any later
        // lifecycle step reads them.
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
        // A view from the superclass wins; the layout is inflated only when it returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_invite_friends, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listView = ((PullToRefreshListView) hasViews.findViewById(R.id.refrash_list));
        progress = ((View) hasViews.findViewById(R.id.progress));
        title = ((TextView) hasViews.findViewById(R.id.title_text));
        result = ((TextView) hasViews.findViewById(R.id.result_text));
        {
            // The back listener is attached only when the layout contains this view.
            View view = hasViews.findViewById(R.id.title_icon_left);
            if (view != null) {
                view.setOnClickListener(new BackClickListener(this));
            }
        }
        // Runs after every field above is bound, since setupViews and the list helper it creates
        // use them.
        setupViews();
    }

    public static InviteFriendsFragmentBuilder builder() {
        return new InviteFriendsFragmentBuilder();
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so lookups outside that span
        // get null.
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
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    private void injectArguments() {
        Bundle args = getArguments();
        // Each key is optional; a missing key leaves the field at its default, such as type 0 and
        // needHeader false.
        if (args!= null) {
            if (args.containsKey("data")) {
                shareItem = ((InviteSource) args.getSerializable("data"));
            }
            if (args.containsKey("type")) {
                type = args.getInt("type");
            }
            if (args.containsKey("need_header")) {
                needHeader = args.getBoolean("need_header");
            }
        }
    }

}
