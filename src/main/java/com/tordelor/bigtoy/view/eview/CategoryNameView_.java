/*
 * Adds AndroidAnnotations wiring to CategoryNameView. Each constructor registers the view on its
 * own change notifier. The first onFinishInflate inflates the category layout into the view and
 * fires that notifier, so onViewChanged fills the two image fields and the text field. Code that
 * calls setText must therefore run after inflation has finished.
 */
package com.tordelor.bigtoy.view.eview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordelor.bigtoy.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CategoryNameView_ extends CategoryNameView
    implements OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate, so any later call skips inflation and only forwards to the
     * superclass.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public CategoryNameView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViewChangedNotifier();
    }

    public CategoryNameView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupViewChangedNotifier();
    }

    /**
     * Makes this view's notifier the current one only while the static register call runs, so this
     * listener is attached to it and not to another. The notifier that was current before is then
     * restored.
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
            inflate(getContext(), R.layout.eview_category_name, this);
            viewChangedNotifier.notifyViewChanged(new ViewFinder(this));
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        topImage = ((ImageView) hasViews.findViewById(R.id.eview_category_name_top));
        contentText = ((TextView) hasViews.findViewById(R.id.eview_category_name_content));
        bottomImage = ((ImageView) hasViews.findViewById(R.id.eview_category_name_bottom));
    }

}
