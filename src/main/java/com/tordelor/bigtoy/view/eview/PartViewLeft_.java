/*
 * Builds PartViewLeft instances from code. create constructs the view and calls onFinishInflate
 * itself, which inflates the left part layout once and lets onViewChanged bind the icon, the title
 * and the delete button. When the layout has a delete button, it gets a PartViewLeftClickListener
 * for this view.
 */
package com.tordelor.bigtoy.view.eview;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordelor.bigtoy.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PartViewLeft_ extends PartViewLeft implements OnViewChangedListener
{

    private boolean inflated = false;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public PartViewLeft_(Context context) {
        super(context);
        setupViewChangedNotifier();
    }

    /**
     * Without this manual onFinishInflate, a view built in code would have no children, and
     * setInfo would fail on the unbound title.
     */
    public static PartViewLeft create(Context context) {
        PartViewLeft_ tmpView = new PartViewLeft_(context);
        tmpView.onFinishInflate();
        return tmpView;
    }

    /**
     * Makes this view's notifier current only while registering, then restores the previous one.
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
            inflate(getContext(), R.layout.eview_part_left, this);
            viewChangedNotifier.notifyViewChanged(new ViewFinder(this));
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        iconView = ((ImageView) hasViews.findViewById(R.id.part_icon));
        titleText = ((TextView) hasViews.findViewById(R.id.part_text));
        deleteButton = ((ImageView) hasViews.findViewById(R.id.part_delete));
        if (deleteButton != null) {
            deleteButton.setOnClickListener(new PartViewLeftClickListener(this));
        }
    }

}
