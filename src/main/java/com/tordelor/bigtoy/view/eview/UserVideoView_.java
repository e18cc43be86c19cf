/*
 * Subclass of UserVideoView that inflates the user video layout into itself once and binds
 * imageView to its background image. It has only the XML constructors, so layout inflation builds
 * it, and its onFinishInflate call triggers the inflate-then-notify step that runs onViewChanged.
 */
package com.tordelor.bigtoy.view.eview;

import android.content.Context;
import android.widget.ImageView;

import com.tordelor.bigtoy.R;

public final class UserVideoView_
    extends UserVideoView
    implements org.androidannotations.api.view.OnViewChangedListener
{

    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();
    private boolean alreadyInflated_ = false;

    public UserVideoView_(Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public UserVideoView_(Context context, android.util.AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    private void init_() {
        // Registers with this view's notifier only, then restores the previous notifier.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        // The flag stops a repeated onFinishInflate from inflating the layout a second time.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.eview_user_vedio, this);
            onViewChangedNotifier_.notifyViewChanged(new ViewFinder(this));
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        imageView = (ImageView) hasViews.findViewById(R.id.user_vedio_bg);
    }

}
