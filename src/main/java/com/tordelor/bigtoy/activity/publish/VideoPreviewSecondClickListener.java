/*
 * Click handler that forwards each click to togglePlayback on the VideoPreviewActivity_ it holds.
 */
package com.tordelor.bigtoy.activity.publish;

import android.view.View;

class VideoPreviewSecondClickListener implements View.OnClickListener {
    final VideoPreviewActivity_ activity;

    VideoPreviewSecondClickListener(VideoPreviewActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.togglePlayback();
    }
}
