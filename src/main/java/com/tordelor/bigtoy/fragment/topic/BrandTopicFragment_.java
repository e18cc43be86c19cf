/*
 * Subclass of BrandTopicFragment that binds its arguments and views through AndroidAnnotations'
 * OnViewChangedNotifier. onCreate reads the "brandId" argument, and onCreateView inflates
 * default_layout_listview_top. onViewCreated triggers onViewChanged, which binds the list,
 * progress and message views and then calls loadTopics. Each rebuild of the view therefore sends
 * the topic request again.
 */
package com.tordelor.bigtoy.fragment.topic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tordelor.bigtoy.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BrandTopicFragment_
    extends BrandTopicFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView;
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readArguments_();
    }

    @Override
    public View findViewById(int id) {
        // Returns null while no view exists, so lookups made outside the view's lifetime yield
        // null.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is made current while init_ registers the listener and
        // super.onCreate runs, and the old one is put back afterwards.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // Inflated only if the superclass returned no view.
            rootView = inflater.inflate(R.layout.default_layout_listview_top, container, false);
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
        listView = ((ListView) hasViews.findViewById(R.id.list_view));
        progressView = hasViews.findViewById(R.id.progress);
        emptyText = ((TextView) hasViews.findViewById(R.id.result_text));
        // Called after the views are bound, since the callbacks it triggers use them.
        loadTopics();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    public static BrandTopicFragmentBuilder builder() {
        return new BrandTopicFragmentBuilder();
    }

    private void readArguments_() {
        Bundle args = getArguments();
        if (args!= null) {
            if (args .containsKey("brandId")) {
                // Read with getSerializable and cast to Long; the key is "brandId", unlike the
                // "brand_id" key read by the create-topic fragments.
                brandId = ((Long) args.getSerializable("brandId"));
            }
        }
    }

}
