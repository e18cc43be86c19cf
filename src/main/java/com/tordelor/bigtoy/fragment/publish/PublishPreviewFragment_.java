/*
 * Binds PublishPreviewFragment to fragment_publish_preview with the AndroidAnnotations view
 * notifier. onCreate installs this fragment's notifier so init_ can register it and read the
 * "data" argument into publishInfo, then restores the previous notifier. onViewCreated notifies,
 * and onViewChanged binds the title and list and attaches the back and publish listeners. It then
 * calls initViews.
 */
package com.tordelor.bigtoy.fragment.publish;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.content.request.FeedPublishInfo;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PublishPreviewFragment_
    extends PublishPreviewFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public View findViewById(int id) {
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The listener registered in init_ lands on whichever notifier is current, so this one is
        // swapped in first and the previous one put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readArguments_();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only when the base class returns no view, and it is not attached,
        // since the framework adds it.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_publish_preview, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs onViewChanged, which binds the fields and then calls initViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static PublishPreviewFragmentBuilder builder() {
        return new PublishPreviewFragmentBuilder();
    }

    @Override
    public void onDestroyView() {
        // Cleared so later lookups return null instead of views from the destroyed hierarchy.
        rootView = null;
        super.onDestroyView();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves the field null, and listeners are attached only to views that were
        // found.
        titleText = ((TextView) hasViews.findViewById(R.id.title_text));
        listView = ((ListView) hasViews.findViewById(R.id.publish_preview_lv));
        {
            View view = hasViews.findViewById(R.id.title_icon_left);
            if (view!= null) {
                view.setOnClickListener(new PublishPreviewClickListener(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.publish_preview_btn);
            if (view!= null) {
                view.setOnClickListener(new PublishPreviewSecondClickListener(this));
            }
        }
        // Called last because initViews uses titleText, listView and the publishInfo read in
        // onCreate.
        initViews();
    }

    /**
     * publishInfo is set only when the "data" key is present. Without it, initViews fails on
     * publishInfo.mFeedEditInfo.
     */
    private void readArguments_() {
        Bundle args = getArguments();
        if (args!= null) {
            if (args.containsKey("data")) {
                publishInfo = ((FeedPublishInfo) args.getSerializable("data"));
            }
        }
    }

}
