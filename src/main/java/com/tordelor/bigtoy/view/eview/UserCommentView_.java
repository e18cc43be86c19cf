/*
 * Subclass of UserCommentView wired through AndroidAnnotations: it inflates the feed comment
 * layout into itself once, then binds the content, time and name views. The constructor registers
 * this view with its own notifier, and onFinishInflate fires that notifier after inflating, which
 * is what calls onViewChanged.
 */
package com.tordelor.bigtoy.view.eview;

import android.content.Context;
import android.widget.TextView;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.emojikeyboard.EmojiTextView;

public final class UserCommentView_
    extends UserCommentView
    implements org.androidannotations.api.view.OnViewChangedListener
{

    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();
    private boolean alreadyInflated_ = false;

    public UserCommentView_(Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public UserCommentView_(Context context, android.util.AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    private void init_() {
        // Swaps in this view's notifier only for the registration, then restores the previous one
        // so other views keep their own.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps a repeated onFinishInflate from inflating the layout twice.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.eview_feed_root_comment, this);
            onViewChangedNotifier_.notifyViewChanged(new ViewFinder(this));
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        contentView = (EmojiTextView) hasViews.findViewById(R.id.feed_root_comment_content);
        timeView = (TextView) hasViews.findViewById(R.id.feed_root_comment_time);
        nameView = (EmojiTextView) hasViews.findViewById(R.id.feed_root_comment_name);
    }

}
