/*
 * AndroidAnnotations subclass of UserFragment that binds views and click listeners. During
 * onCreate it installs its own notifier, so that init_ registers this fragment as a listener.
 * onCreateView keeps the root view, and onViewCreated then fires onViewChanged. onViewChanged
 * looks up each view field by id, attaches the fans, following and settings listeners, and calls
 * initViews.
 */
package com.tordelor.bigtoy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.fragment.common.ViewPagerCompat;
import com.tordelor.bigtoy.view.PagerSlidingTabStrip;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserFragment_
    extends UserFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the view returned by onCreateView; it is null before that call and after
     * onDestroyView.
     */
    private View rootView;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public UserFragment_() {
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView or after onDestroyView no view exists, so every lookup returns null.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this fragment's notifier current and returns the old one, so the
        // registration in init_ goes to onViewChangedNotifier_. The old notifier is restored once
        // super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // R.layout.fragment_user is inflated only when the superclass gives no view. It is not
        // attached (attachToRoot false), because the fragment manager adds it to the container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_user, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // rootView is cleared before super runs, so findViewById returns null from then on.
        rootView = null;
        super.onDestroyView();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup goes through this object's findViewById, which searches rootView; an id that
        // is missing from the layout leaves its field null.
        fansCountView = ((TextView) hasViews.findViewById(R.id.user_fans));
        followCountView = ((TextView) hasViews.findViewById(R.id.user_foll));
        backgroundImage = ((ImageView) hasViews.findViewById(R.id.user_setting));
        nicknameView = ((TextView) hasViews.findViewById(R.id.user_nick));
        nicknameBarView = ((TextView) hasViews.findViewById(R.id.user_nick_top));
        avatarView = ((ImageView) hasViews.findViewById(R.id.user_icon));
        tabStrip4 = ((PagerSlidingTabStrip) hasViews.findViewById(R.id.pagerindicator));
        likeCountView = ((TextView) hasViews.findViewById(R.id.user_like));
        footerLayout = ((ViewGroup) hasViews.findViewById(R.id.user_detail));
        headerLayout = ((ViewGroup) hasViews.findViewById(R.id.fragment_content));
        viewPager = ((ViewPagerCompat) hasViews.findViewById(R.id.pager));
        fadeLayout = ((ViewGroup) hasViews.findViewById(R.id.fragment_content_top));
        bodyLayout = ((ViewGroup) hasViews.findViewById(R.id.fragment_user_main));
        View view = hasViews.findViewById(R.id.user_fragment_fans);
        // Each listener is attached only if its view exists; the settings listener goes on
        // backgroundImage, which is found by R.id.user_setting.
        if (view!= null) {
            view.setOnClickListener(new UserFragmentFansClickListener(this));
        }
        View view_ = hasViews.findViewById(R.id.user_fragment_foll);
        if (view_!= null) {
            view_.setOnClickListener(new UserFragmentFollClickListener(this));
        }
        if (backgroundImage != null) {
            backgroundImage.setOnClickListener(new UserFragmentSettingClickListener(this));
        }
        // initViews runs last, after every field above has been assigned.
        initViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The notification is sent after super.onViewCreated, when rootView is already set, so the
        // lookups in onViewChanged can find their views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

}
