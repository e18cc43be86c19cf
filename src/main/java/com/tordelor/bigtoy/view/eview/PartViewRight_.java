/*
 * Creates and binds PartViewRight. create builds the view and runs onFinishInflate directly, which
 * inflates the right part layout once and has onViewChanged look up the delete button, the title
 * and the icon. A delete button found in the layout is given a PartViewRightClickListener tied to
 * this view.
 */
package com.tordelor.bigtoy.view.eview;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordelor.bigtoy.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PartViewRight_ extends PartViewRight implements OnViewChangedListener
{

    /**
     * Set by the first onFinishInflate, so the layout is never inflated twice.
     */
    private boolean inflated = false;

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public PartViewRight_(Context context) {
        super(context);
        setupViewChangedNotifier();
    }

    /**
     * The manual onFinishInflate call is needed because a view built in code is not created by a
     * layout inflater, so nothing else triggers that callback.
     */
    public static PartViewRight create(Context context) {
        PartViewRight_ tmpView = new PartViewRight_(context);
        tmpView.onFinishInflate();
        return tmpView;
    }

    /**
     * Registers this listener on its own notifier by making that notifier current for the call,
     * then restores the previous one afterwards.
     */
    private void setupViewChangedNotifier() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.eview_part_right, this);
            viewChangedNotifier.notifyViewChanged(new ViewFinder(this));
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        deleteButton = ((ImageView) hasViews.findViewById(R.id.part_delete));
        titleText = ((TextView) hasViews.findViewById(R.id.part_text));
        iconView = ((ImageView) hasViews.findViewById(R.id.part_icon));
        if (deleteButton != null) {
            deleteButton.setOnClickListener(new PartViewRightClickListener(this));
        }
    }

}
