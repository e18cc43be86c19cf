/*
 * Binds SocialFragment to the fragment_communicate layout. onCreate registers this fragment with
 * its own view-change notifier while that notifier is temporarily the current one, and
 * onCreateView inflates the layout unless the superclass returned a view. onViewCreated fires the
 * notifier, so onViewChanged looks up the title bar, list, settings panel and overlay, attaches
 * click listeners and finally calls initTitleBar. onDestroyView drops the root view, so later
 * lookups return null.
 */
package com.tordelor.bigtoy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tordelor.bigtoy.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SocialFragment_
    extends SocialFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public View findViewById(int id) {
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Restoring the previous notifier after super.onCreate keeps this registration from
        // leaking into whatever notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_communicate, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {    rootView = null;
        super.onDestroyView();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listView = ((PullToRefreshListView) hasViews.findViewById(R.id.refrash_list));
        titleText = ((TextView) hasViews.findViewById(R.id.title_text));
        rightIcon = ((ImageView) hasViews.findViewById(R.id.title_icon_right));
        leftIcon = ((ImageView) hasViews.findViewById(R.id.title_icon_left));
        overlayBg = ((ViewGroup) hasViews.findViewById(R.id.translate_bg));
        progressView = hasViews.findViewById(R.id.progress);
        settingsLayout = ((ViewGroup) hasViews.findViewById(R.id.communicate_setting_layout));
        // Each listener is attached only when its view exists in the layout. The two block-scoped
        // views are looked up only to receive a listener and are not kept in fields.
        if (overlayBg!= null) {
            overlayBg.setOnClickListener(new SocialFragmentClickFirst(this));
        }
        {
            View view = hasViews.findViewById(R.id.btn_set_all_read);
            if (view!= null) {
                view.setOnClickListener(new SocialFragmentClickSecond(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.title_layout);
            if (view!= null) {
                view.setOnClickListener(new SocialFragmentClickThird(this));
            }
        }
        if (rightIcon!= null) {
            rightIcon.setOnClickListener(new SocialFragmentClickFourth(this));
        }
        // initTitleBar runs last because it uses leftIcon, rightIcon, titleText and listView
        // without null checks, so all four must have been bound from the layout.
        initTitleBar();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

}
