/*
 * Subclass of CreateTopicPublishFragment that reads its arguments and binds views through
 * AndroidAnnotations' OnViewChangedNotifier. onCreate reads "topic_brief", "brand_id" and
 * "topic_name", and onCreateView inflates fragment_create_topic_publish. onViewCreated triggers
 * onViewChanged, which binds the title and makes the publish area call publishTopic and the back
 * icon call goBack. It ends by showing the title.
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

public final class CreateTopicPublishFragment_
    extends CreateTopicPublishFragment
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
        // Null while no view exists, so lookups then return null.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is current during init_ and super.onCreate, so the listener is
        // registered on it; the old notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // Inflates only when super.onCreateView gave no view.
            rootView = inflater.inflate(R.layout.fragment_create_topic_publish, container, false);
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
        title = ((TextView) hasViews.findViewById(R.id.title_text));
        View view_create_topic_publish_ll = hasViews.findViewById(R.id.create_topic_publish_ll);
        // Click handlers are set only for views the layout actually has.
        if (view_create_topic_publish_ll!= null) {
            view_create_topic_publish_ll.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    publishTopic();
                }

            }
            );
        }
        View view_title_icon_left = hasViews.findViewById(R.id.title_icon_left);
        if (view_title_icon_left!= null) {
            view_title_icon_left.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    goBack();
                }

            }
            );
        }
        // Relies on the title bound above and on topicName read earlier in onCreate.
        showTitle();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    public static CreateTopicPublishFragmentBuilder builder() {
        return new CreateTopicPublishFragmentBuilder();
    }

    private void readArguments_() {
        Bundle args = getArguments();
        if (args!= null) {
            if (args .containsKey("topic_brief")) {
                briefText = (args.getString("topic_brief"));
            }
            if (args .containsKey("brand_id")) {
                // Read as a Serializable Long, so brandId stays null when the key is absent, and
                // publishTopic checks for that.
                brandId = ((Long) args.getSerializable("brand_id"));
            }
            if (args .containsKey("topic_name")) {
                topicName = (args.getString("topic_name"));
            }
        }
    }

}
