/*
 * Binds MainFragment to its layout and views. onCreate registers this fragment with its own
 * view-change notifier, and onCreateView inflates fragment_main unless the superclass supplied a
 * view. onViewCreated then fires the notifier, which calls onViewChanged to look up the tab views,
 * attach click listeners and run initTabs.
 */
package com.tordelor.bigtoy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.view.eview.TitleBarItem;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainFragment_
    extends MainFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public View findViewById(int id) {
        // There is no root view before onCreateView or after onDestroyView, so lookups in those
        // windows return null.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped so that registerOnViewChangedListener adds this
        // fragment to its own notifier; restoring the previous one afterwards keeps that
        // registration from landing in whatever notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_main, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {    rootView = null;
        super.onDestroyView();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        dailyTab = ((TitleBarItem) hasViews.findViewById(R.id.title_daily));
        titleBar = ((ViewGroup) hasViews.findViewById(R.id.title_bar));
        topicTab = ((TitleBarItem) hasViews.findViewById(R.id.title_topic));
        // A tab missing from the layout leaves its field null and gets no listener, yet initTabs
        // still runs and uses both tabs, so the layout must contain them.
        if (dailyTab!= null) {
            dailyTab.setOnClickListener(new MainFragmentFirstClickListener(this));
        }
        if (topicTab!= null) {
            topicTab.setOnClickListener(new MainFragmentSecondClickListener(this));
        }
        initTabs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

}
