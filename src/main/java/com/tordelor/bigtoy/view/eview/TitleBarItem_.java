/*
 * Binds TitleBarItem to the tab item layout. Each constructor registers this view on its own
 * notifier. The first onFinishInflate inflates the layout and notifies that notifier, so
 * onViewChanged fills the title and separator fields. setSelection and setText work only after
 * that.
 */
package com.tordelor.bigtoy.view.eview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tordelor.bigtoy.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TitleBarItem_ extends TitleBarItem
    implements OnViewChangedListener
{

    /**
     * Lets onFinishInflate inflate only on its first call; later calls just reach the superclass.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public TitleBarItem_(Context context) {
        super(context);
        setupViewChangedNotifier();
    }

    public TitleBarItem_(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViewChangedNotifier();
    }

    public TitleBarItem_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupViewChangedNotifier();
    }

    /**
     * Makes this view's notifier the current one just while registering, then restores the old
     * one.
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
            inflate(getContext(),R.layout.include_tab_item, this);
            viewChangedNotifier.notifyViewChanged(new ViewFinder(this));
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleText = ((TextView) hasViews.findViewById(R.id.text));
        rightSeparator = (hasViews.findViewById(R.id.sep_right));
        leftSeparator = (hasViews.findViewById(R.id.sep_left));
    }

}
