/*
 * Subclass of CreateTopicFragment that reads its argument and binds views through
 * AndroidAnnotations' OnViewChangedNotifier. onCreate reads "brand_id", and onCreateView inflates
 * fragment_create_topic. onViewCreated triggers onViewChanged, which binds the title, both text
 * fields, the back icon and the create button, wires their clicks, then runs setupViews. The back
 * icon finishes the activity and the create button runs submitTopic.
 */
package com.tordelor.bigtoy.fragment.topic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordelor.bigtoy.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CreateTopicFragment_
    extends CreateTopicFragment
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
        // Null when no view exists, so lookups before onCreateView or after onDestroyView return
        // null.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the registration in init_ on this fragment's notifier, restoring the earlier
        // notifier after super.onCreate.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // Inflates only when the superclass produced no view.
            rootView = inflater.inflate(R.layout.fragment_create_topic, container, false);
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
        briefEdit = ((EditText) hasViews.findViewById(R.id.create_topic_brief_et));
        title = ((TextView) hasViews.findViewById(R.id.title_text));
        createButton = ((Button) hasViews.findViewById(R.id.create_topic_create_btn));
        leftIcon = ((ImageView) hasViews.findViewById(R.id.title_icon_left));
        nameEdit = ((EditText) hasViews.findViewById(R.id.create_topic_name_et));
        // A listener is attached only if its view exists in the layout; a missing view is skipped
        // without error.
        if (leftIcon!= null) {
            leftIcon.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    finishActivity();
                }

            }
            );
        }
        if (createButton!= null) {
            createButton.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    submitTopic();
                }

            }
            );
        }
        // Runs last so every field is bound; setupViews uses the title, both text fields and the
        // button without null checks, so the layout must contain them.
        setupViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    public static CreateTopicFragmentBuilder builder() {
        return new CreateTopicFragmentBuilder();
    }

    private void readArguments_() {
        Bundle args = getArguments();
        if (args!= null) {
            if (args .containsKey("brand_id")) {
                // Read with getLong; a missing key leaves brandId at 0.
                brandId = (args.getLong("brand_id"));
            }
        }
    }

}
