/*
 * Supplies PagerBanner's views. The constructors register this view on its own notifier. The first
 * onFinishInflate inflates the banner layout and notifies that notifier, so onViewChanged binds
 * the pager, the dot container and the progress view and creates the image list. loadBanner and
 * onSuccess depend on these fields, so they must run after inflation.
 */
package com.tordelor.bigtoy.view.eview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.fragment.common.ViewPagerCompat;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PagerBanner_ extends PagerBanner implements OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated a second time.
     */
    private boolean inflated = false;

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();
    public PagerBanner_(Context context) {
        super(context);
        setupViewChangedNotifier();
    }

    public PagerBanner_(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViewChangedNotifier();
    }

    public PagerBanner_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupViewChangedNotifier();
    }

    /**
     * Registers only on this instance's notifier by making it current for the call, then restores
     * the previous one.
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
            inflate(getContext(),R.layout.include_banner,this);
            viewChangedNotifier.notifyViewChanged(new ViewFinder(this));
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        viewPager = (ViewPagerCompat) hasViews.findViewById(R.id.pager);
        pointsContainer = (ViewGroup) hasViews.findViewById(R.id.banner_points);
        progressView = hasViews.findViewById(R.id.progress);
        // Creating the list here gives onSuccess an empty list to clear and fill.
        initImages();
    }

}
