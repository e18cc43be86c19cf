/*
 * Subclass of ModelFragment that fills its arguments and views through AndroidAnnotations'
 * OnViewChangedNotifier. onCreate reads the "brand" and "series" arguments, and onCreateView
 * inflates default_layout_listview_top. onViewCreated triggers onViewChanged, which binds the
 * message text, progress view and list, then calls loadModels. The request is therefore sent again
 * each time the view is rebuilt.
 */
package com.tordelor.bigtoy.fragment.topic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.model.Brand;
import com.tordelor.bigtoy.model.Series;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ModelFragment_
    extends ModelFragment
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
        // Returns null outside the life of the view.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While init_ registers the listener and super.onCreate runs, this fragment's notifier is
        // current; the previous one is restored after.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // Inflates only if the superclass returned no view.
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
        emptyText = ((TextView) hasViews.findViewById(R.id.result_text));
        progressView = hasViews.findViewById(R.id.progress);
        listView = ((ListView) hasViews.findViewById(R.id.list_view));
        // Called after binding because the result callbacks use all three views.
        loadModels();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    public static ModelFragmentBuilder builder() {
        return new ModelFragmentBuilder();
    }

    private void readArguments_() {
        Bundle args = getArguments();
        if (args!= null) {
            // Either key may be absent, leaving that field null; loadModels then decides from
            // which one is set.
            if (args .containsKey("brand")) {
                brand = ((Brand) args.getSerializable("brand"));
            }
            if (args .containsKey("series")) {
                series = ((Series) args.getSerializable("series"));
            }
        }
    }

}
