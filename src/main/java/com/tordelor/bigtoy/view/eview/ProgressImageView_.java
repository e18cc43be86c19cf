/*
 * Adds layout binding to ProgressImageView. The constructors register this view on its private
 * notifier. The first onFinishInflate inflates the progress image layout and notifies that
 * notifier, so onViewChanged sets the logo, image and progress bar fields. create is the entry
 * point for views made in code, such as the banner pages, since it calls onFinishInflate itself.
 */
package com.tordelor.bigtoy.view.eview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.tordelor.bigtoy.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProgressImageView_ extends ProgressImageView
    implements OnViewChangedListener
{

    private boolean inflated = false;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public ProgressImageView_(Context context) {
        super(context);
        setupViewChangedNotifier();
    }

    public ProgressImageView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViewChangedNotifier();
    }

    public ProgressImageView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupViewChangedNotifier();
    }

    /**
     * Returns a fully bound view. loadImage and setLogoVisibility rely on the fields that this
     * inflation sets.
     */
    public static ProgressImageView create(Context context) {
        ProgressImageView_ tmpView = new ProgressImageView_(context);
        tmpView.onFinishInflate();
        return tmpView;
    }

    /**
     * The previously current notifier is restored after registration, so only this instance's
     * notifier holds the listener.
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
            inflate(getContext(), R.layout.eview_image_progress, this);
            viewChangedNotifier.notifyViewChanged(new ViewFinder(this));
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        logoView = ((ImageView) hasViews.findViewById(R.id.logo_progress));
        image = ((ImageView) hasViews.findViewById(R.id.image));
        loadingBar = ((ProgressBar) hasViews.findViewById(R.id.image_loading_progress));
    }

}
