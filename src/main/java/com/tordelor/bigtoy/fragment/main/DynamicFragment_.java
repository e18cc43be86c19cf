/*
 * Binds a scroll view and a text view for the dynamic fragment and moves its loading off the main
 * thread. After onViewCreated fires this fragment's notifier, onViewChanged binds the views and
 * calls the inherited initViews, which calls loadData. The override here loads nothing itself; it
 * hands a DynamicLoadTask to BackgroundExecutor. That task reaches the base loadData through
 * runSuperLoadData and the private superLoadData.
 */
package com.tordelor.bigtoy.fragment.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tordelor.bigtoy.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DynamicFragment_
    extends DynamicFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();
    private Handler handler = new Handler(Looper.getMainLooper());

    public DynamicFragment_() {
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    // Lets the background task run the base implementation of loadData().
    static void runSuperLoadData(DynamicFragment_ fragment) {
        // Calling fragment.loadData() here would hit the override and queue another task every
        // time, so the private bridge to super.loadData is needed.
        fragment.superLoadData();
    }

    public void loadData() {

        // Returns at once and the work runs later on a BackgroundExecutor thread, so anything the
        // base loadData does to views has to be sent back to the main thread.
        BackgroundExecutor.execute(new DynamicLoadTask(this, "", 0, ""));

    }

    public View findViewById(int id) {
        if (contentView == null) {
            return null;
        } else {
            return contentView.findViewById(id);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        // The fragment_main_dynamic layout is used only when the superclass returns no view.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_main_dynamic, container, false);
        }
        return contentView;
    }

    public void onDestroyView() {
        contentView = null;
        super.onDestroyView();
    }

    public void onViewChanged(HasViews hasViews) {
        testNetText = ((TextView) hasViews.findViewById(R.id.test_net));
        scrollView = ((ScrollView) hasViews.findViewById(R.id.attention_scroll));
        initViews();
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewChangedNotifier.notifyViewChanged(this);
    }

    private void superLoadData() {
        super.loadData();
    }
}
