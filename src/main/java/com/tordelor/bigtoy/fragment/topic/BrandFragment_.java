/*
 * Subclass of BrandFragment that fills its arguments and view fields through AndroidAnnotations'
 * OnViewChangedNotifier. onCreate reads the "type" and "is_topic" arguments, and onCreateView
 * inflates fragment_topic_brand. onViewCreated then fires onViewChanged, which looks up the views
 * and starts loadBrands. Because that happens on every view creation, the brand request is sent
 * again whenever the view is rebuilt. builder() returns a BrandFragmentBuilder for creating
 * instances.
 */
package com.tordelor.bigtoy.fragment.topic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordelor.bigtoy.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public final class BrandFragment_
    extends BrandFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView;
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Registration goes to whichever notifier is current, which is why onCreate swaps in this
     * fragment's own notifier first.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readArguments_();
    }

    @Override
    public View findViewById(int id) {
        // Null before onCreateView and after onDestroyView, so view lookups only work while the
        // view exists.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is installed while init_ and super.onCreate run, then the
        // previous one is restored so other listeners stay on their own notifier.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to inflating the layout only when the superclass supplied no view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_topic_brand, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        rootView = null;
        super.onDestroyView();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        emptyText = ((TextView) hasViews.findViewById(R.id.result_text));
        listView = ((StickyListHeadersListView) hasViews.findViewById(R.id.list_view));
        progressView = hasViews.findViewById(R.id.progress);
        // Runs last, after all three views are bound, because loadBrands and the callbacks use
        // them.
        loadBrands();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    public static BrandFragmentBuilder builder() {
        return new BrandFragmentBuilder();
    }

    private void readArguments_() {
        Bundle args = getArguments();
        // Missing keys leave the field defaults, type 0 and isTopic false; type 0 leads to a
        // request with type id 1.
        if (args!= null) {
            if (args .containsKey("type")) {
                type = (args.getInt("type"));
            }
            if (args .containsKey("is_topic")) {
                isTopic = (args.getBoolean("is_topic"));
            }
        }
    }

}
