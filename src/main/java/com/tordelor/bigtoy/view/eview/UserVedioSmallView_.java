/*
 * A subclass of UserVedioSmallView that inflates the eview_user_vedio_small layout into itself and
 * binds imageView to its user_vedio_bg child. Each constructor registers the view with its own
 * notifier. onFinishInflate then inflates once and notifies, and the notifier calls onViewChanged
 * to do the lookup. Creating the view in code goes through build, which calls onFinishInflate
 * itself because no inflater will.
 */
package com.tordelor.bigtoy.view.eview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tordelor.bigtoy.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserVedioSmallView_ extends UserVedioSmallView
        implements OnViewChangedListener
{

    /**
     * Guards against inflating the layout a second time if onFinishInflate runs more than once.
     */
    private boolean alreadyInflated = false;

    private final OnViewChangedNotifier notifier =
            new OnViewChangedNotifier();

    public UserVedioSmallView_(Context context)
    {
        super(context);
        init();
    }

    public UserVedioSmallView_(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public UserVedioSmallView_(Context context, AttributeSet attrs,
            int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    public static UserVedioSmallView build(Context context)
    {
        UserVedioSmallView_ instance = new UserVedioSmallView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init()
    {
        // Makes this view's notifier current only long enough to register, then restores whatever
        // notifier was current before.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate()
    {
        if (!alreadyInflated)
        {
            alreadyInflated = true;
            inflate(getContext(), R.layout.eview_user_vedio_small, this);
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
