/*
 * Binds FeedAddLayout to its item layout through AndroidAnnotations. The constructors register
 * this view as the listener of its private notifier. onFinishInflate inflates the layout once and
 * notifies that notifier, which calls onViewChanged to look up the five child views by id. The
 * labels, button row and add button can only be used after this has run.
 */
package com.tordelor.bigtoy.view.eview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordelor.bigtoy.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FeedAddLayout_ extends FeedAddLayout
    implements OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate, so later calls do not inflate the layout a second time.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public FeedAddLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViewChangedNotifier();
    }

    public FeedAddLayout_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupViewChangedNotifier();
    }

    /**
     * Swaps the static current notifier for this view's own while registering, so the listener
     * lands only on this instance's notifier. The previous notifier is then put back.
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
            inflate(getContext(), R.layout.view_item_feed_add, this);
            viewChangedNotifier.notifyViewChanged(new ViewFinder(this));
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleText = ((TextView) hasViews.findViewById(R.id.item_feed_add_text));
        cameraText = ((TextView) hasViews.findViewById(R.id.item_feed_add_camera));
        buttonLayout = ((LinearLayout) hasViews.findViewById(R.id.item_feed_add_layout));
        albumsText = ((TextView) hasViews.findViewById(R.id.item_feed_add_albums));
        addButton = ((ImageView) hasViews.findViewById(R.id.item_feed_add_btn));
    }

}
