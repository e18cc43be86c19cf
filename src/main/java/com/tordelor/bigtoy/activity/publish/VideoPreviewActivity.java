/*
 * Preview screen for one video item. setupPlayer shows the poster and the play icon, points the
 * VideoView at the item's path, and registers completion, error, layout and click listeners.
 * Playback moves through startVideo, pauseVideo, resumeVideo and resetVideo, which switch the
 * visibility of the play icon, the poster and the video. The playing flag chooses between a fresh
 * start and a resume.
 */
package com.tordelor.bigtoy.activity.publish;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.tordelor.bigtoy.common.BaseFragmentActivity;
import com.tordelor.bigtoy.model.MediaItem;

public class VideoPreviewActivity extends BaseFragmentActivity {
    MediaItem info;

    TextView title;

    ImageView imageMain;

    FrameLayout videoLayout;
    VideoView video;
    ImageView startImage;

    int videoWidth;
    int videoHeight;
    /**
     * togglePlayback reads this to pick startVideo or resumeVideo, and resetVideo clears it.
     */
    boolean playing = false;

    void setupPlayer() {
        startImage.setVisibility(View.VISIBLE);
        imageMain.setVisibility(View.VISIBLE);
        title.setText("视频预览");
        video.setVideoPath(info.mValue);

        video.setOnCompletionListener(new VideoPreviewCompletionListener(this));

        video.setOnErrorListener(new VideoPreviewErrorListener(this));

        videoLayout.getViewTreeObserver().addOnGlobalLayoutListener(new VideoPreviewLayoutListener(this));

        videoLayout.setOnClickListener(new VideoPreviewPlayClickListener(this));
    }

    /**
     * Every control is null-checked, so these methods run even if a view is missing from the
     * layout.
     */
    void pauseVideo() {
        if (startImage != null) {
            startImage.setVisibility(View.VISIBLE);
        }
        if (video != null) {
            video.pause();
        }
    }

    void resumeVideo() {
        if (startImage != null) {
            startImage.setVisibility(View.GONE);
        }
        if (video != null) {
            video.start();
        }
    }

    /**
     * Seeks to 0 before stopPlayback, hides the video and shows the poster and play icon again,
     * which returns the screen to its look right after setupPlayer.
     */
    void resetVideo() {
        if (video != null) {
            video.setVisibility(View.GONE);
            video.seekTo(0);
            video.stopPlayback();
        }
        if (imageMain != null) {
            imageMain.setVisibility(View.VISIBLE);
        }
        if (startImage != null) {
            startImage.setVisibility(View.VISIBLE);
        }

        playing = false;
    }

    void startVideo() {
        if (startImage != null) {
            startImage.setVisibility(View.GONE);
        }

        if (video != null) {
            video.setVisibility(View.VISIBLE);
            VideoPreviewPositionChecker runnable = new VideoPreviewPositionChecker(this);
            // VideoPreviewPositionChecker runs 50 ms later on the main thread, while start() begins at
            // once.
            new Handler(Looper.getMainLooper()).postDelayed(runnable, 50);
            video.start();
        }
    }

    /**
     * When playing is false the video is made visible and started fresh; otherwise it just resumes
     * from where it paused.
     */
    void togglePlayback() {
        if (!playing) {
            startVideo();
        } else {
            resumeVideo();
        }
    }

    void goBack() {
        onBackPressed();
    }
}
