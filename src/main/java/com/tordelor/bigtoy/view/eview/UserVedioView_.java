/*
 * Inflates the eview_user_vedio layout into a UserVedioView and binds imageView to its
 * user_vedio_bg child. It has only AttributeSet constructors and no build method, so it relies on
 * XML inflation to call onFinishInflate. That call inflates once, then notifies the listener
 * registered in init, and onViewChanged performs the lookup.
 */
package com.tordelor.bigtoy.view.eview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tordelor.bigtoy.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserVedioView_ extends UserVedioView
        implements OnViewChangedListener
{

    private boolean alreadyInflated = false;

    private final OnViewChangedNotifier notifier =
            new OnViewChangedNotifier();

    public UserVedioView_(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public UserVedioView_(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    private void init()
    {
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate()
    {
        // The flag keeps a repeated onFinishInflate from adding a second copy of the layout.
        if (!alreadyInflated)
        {
            alreadyInflated = true;
            inflate(getContext(), R.layout.eview_user_vedio, this);
            notifier.notifyViewChanged(new ViewFinder(this));
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        imageView = (ImageView) hasViews.findViewById(R.id.user_vedio_bg);
    }

}
