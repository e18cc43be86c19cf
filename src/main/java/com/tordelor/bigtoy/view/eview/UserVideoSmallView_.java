/*
 * Subclass of UserVideoSmallView that inflates the small user video layout into itself once and
 * binds imageView to its background image. The constructors register the view with its own
 * notifier; onFinishInflate inflates, then notifies, which runs onViewChanged.
 */
package com.tordelor.bigtoy.view.eview;

import android.content.Context;
import android.widget.ImageView;

import com.tordelor.bigtoy.R;

public final class UserVideoSmallView_
    extends UserVideoSmallView
    implements org.androidannotations.api.view.OnViewChangedListener
{

    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();
    private boolean alreadyInflated_ = false;

    public UserVideoSmallView_(Context context) {
        super(context);
        init_();
    }

    public UserVideoSmallView_(Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public UserVideoSmallView_(Context context, android.util.AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * A view built in code is not inflated from XML, so onFinishInflate is called here by hand to
     * inflate the layout and bind imageView before returning.
     */
    public static UserVideoSmallView create(Context context) {
        UserVideoSmallView_ instance = new UserVideoSmallView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Registers only with this view's notifier, restoring the previous one afterwards.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        // Guards against inflating the layout twice if onFinishInflate runs again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.eview_user_vedio_small, this);
            onViewChangedNotifier_.notifyViewChanged(new ViewFinder(this));
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        imageView = (ImageView) hasViews.findViewById(R.id.user_vedio_bg);
    }

}
