/*
 * Binds PublishPreFragment to its layout with the AndroidAnnotations view notifier. onCreate swaps
 * in this fragment's notifier so that init_ registers the fragment with it and reads the
 * "topic_detail" argument. The previous notifier is restored afterwards. onCreateView inflates
 * fragment_publish_pre, and onViewCreated notifies, which runs onViewChanged: it assigns the view
 * fields, attaches click listeners to the views found, and finally calls initViews.
 */
package com.tordelor.bigtoy.fragment.publish;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.model.Topic;
import com.tordelor.bigtoy.view.DragGridView;
import com.tordelor.bigtoy.view.InnerScrollView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PublishPreFragment_
    extends PublishPreFragment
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
        // registerOnViewChangedListener attaches to whichever notifier is current, so this
        // notifier must be installed before init_ and the previous one restored after
        // super.onCreate.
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
        // When the base class supplies no view, the layout is inflated without attaching, since
        // the framework adds the returned view itself.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_publish_pre, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, so the fields are bound only once the view exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static PublishPreFragmentBuilder builder() {
        return new PublishPreFragmentBuilder();
    }

    @Override
    public void onDestroyView() {
        // Dropped so that findViewById stops returning views from a destroyed hierarchy.
        rootView = null;
        super.onDestroyView();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id missing from the layout leaves its field null. Each listener below is attached
        // only to a view that was found.
        innerScrollView = ((InnerScrollView) hasViews.findViewById(R.id.publish_inner_sv));
        chooseLayout = ((LinearLayout) hasViews.findViewById(R.id.publish_pre_choose_ll));
        hintText = ((TextView) hasViews.findViewById(R.id.publish_pre_hint_tv));
        titleText = ((TextView) hasViews.findViewById(R.id.title_text));
        topicText = ((TextView) hasViews.findViewById(R.id.publish_pre_topic_tv));
        contentEdit = ((EditText) hasViews.findViewById(R.id.publish_pre_content_et));
        backIcon = ((ImageView) hasViews.findViewById(R.id.title_icon_left));
        carText = ((TextView) hasViews.findViewById(R.id.publish_pre_car_tv));
        textLengthHint = ((TextView) hasViews.findViewById(R.id.publish_pre_text_length_hint_tv));
        previewButton = ((Button) hasViews.findViewById(R.id.publish_pre_preivew_btn));
        dragGridView = ((DragGridView) hasViews.findViewById(R.id.publish_pre_drag_gv));
        if (carText != null) {
            carText.setOnClickListener(new PublishPreDoneClickListener(this));
        }
        {
            View view = hasViews.findViewById(R.id.publish_pre_choose_topic_ll);
            if (view!= null) {
                view.setOnClickListener(new PublishPreSecondClickListener(this));
            }
        }
        if (topicText != null) {
            topicText.setOnClickListener(new PublishPreThirdClickListener(this));
        }
        if (previewButton != null) {
            previewButton.setOnClickListener(new PublishPreFourthClickListener(this));
        }
        {
            View view = hasViews.findViewById(R.id.publish_pre_choose_car_ll);
            if (view!= null) {
                view.setOnClickListener(new PublishPreFifthClickListener(this));
            }
        }
        if (backIcon != null) {
            backIcon.setOnClickListener(new PublishPreSixthClickListener(this));
        }
        // Runs last because initViews dereferences the fields bound above.
        initViews();
    }

    /**
     * topic stays null unless the "topic_detail" key is present. This runs in onCreate, before the
     * views and initViews.
     */
    private void readArguments_() {
        Bundle args = getArguments();
        if (args!= null) {
            if (args.containsKey("topic_detail")) {
                topic = ((Topic) args.getSerializable("topic_detail"));
            }
        }
    }

}
