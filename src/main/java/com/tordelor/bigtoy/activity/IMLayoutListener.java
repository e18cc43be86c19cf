/*
 * Switches the IM screen's header between two states on every layout pass, based on
 * isEmojiEnabled. When it is false, the title indicator is hidden, both chat lists always scroll
 * to new rows, and the title becomes the target's nickname marked with the current page. When it
 * is true, the plain nickname returns, and outside private-only chats the indicator and the feed
 * info come back. Each branch checks the current state first, so repeated passes change views only
 * when needed.
 */
package com.tordelor.bigtoy.activity;

import android.view.View;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.common.StringUtils;

/**
 * Runs on every layout pass and needs both fragments entries to be set.
 */
class IMLayoutListener implements OnGlobalLayoutListener {

    final IMActivity activity;

    IMLayoutListener(IMActivity activity) {
        this.activity = activity;
    }

    public void onGlobalLayout() {
        if (!activity.isEmojiEnabled()) {
            // By Java precedence this reads A || (B && C). The block runs when the indicator is
            // not gone, or when it is gone in a private-only chat. A gone indicator in a
            // non-private chat skips the block.
            if ((activity.titleIndicator.getVisibility() != View.GONE)
                    || ((activity.titleIndicator.getVisibility() == View.GONE))
                    && activity.isPrivateChat) {
                ((ListView)activity.fragments[0].listView
                        .getRefreshableView()).setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                ((ListView)activity.fragments[1].listView
                        .getRefreshableView()).setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                activity.titleIndicator.setVisibility(View.GONE);

                String showName= activity.targetUser.mNickName;
                // Page 0 gets the public suffix and any other page gets the private-message
                // suffix, matching IMPagerAdapter's comment and private pages.
                if (activity.pager.getCurrentItem() == 0) {
                    showName = showName + "(公开)";
                } else {

                    showName = showName + "(私信)";
                }
                if (!StringUtils.isEqual(activity.titleText.getText().toString(), showName)) {
                    activity.titleText.setText(showName);
                }
                if (!activity.isPrivateChat) {
                    LinearLayout feedInfoLayout = (LinearLayout) activity.fragments[0]
                            .findViewById(R.id.feed_info_layout);
                    feedInfoLayout.setVisibility(View.GONE);

                }
            }
        } else {
            if ((activity.titleIndicator.getVisibility() != View.VISIBLE)
                    && !StringUtils.isEqual(activity.titleText.getText()
                    .toString(), activity.targetUser.mNickName)) {
                activity.titleText.setText(activity.targetUser.mNickName);
            }
            if (!activity.isPrivateChat) {
                if ((activity.titleIndicator.getVisibility() != View.VISIBLE)) {
                    activity.titleIndicator.setVisibility(View.VISIBLE);

                    LinearLayout feedInfoLayout = (LinearLayout) activity.fragments[0]
                            .findViewById(R.id.feed_info_layout);

                    feedInfoLayout.setVisibility(View.VISIBLE);
                }

            }
        }
    }

}
