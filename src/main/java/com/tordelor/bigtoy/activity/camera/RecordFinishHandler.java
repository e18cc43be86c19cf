/*
 * Handler on a supplied Looper that drives recording progress and ends a recording. Message 1 is a
 * progress tick that re-posts itself every 100 ms through the activity's handler. Message 2 ends
 * recording at once, and both messages are ignored unless the activity's isRecording flag is set.
 * finishRecording() tears down the recorder, grabs a frame from the output file, and saves it as a
 * JPEG. It then launches PublishActivity with the recorded item list before finishing
 * VideoActivity.
 */
package com.tordelor.bigtoy.activity.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.tordelor.bigtoy.ToysApplication;
import com.tordelor.bigtoy.activity.publish.PublishActivity;
import com.tordelor.bigtoy.common.camera.CameraHelper;
import com.tordelor.bigtoy.model.MediaItem;
import com.tordelor.bigtoy.util.MediaUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

class RecordFinishHandler extends Handler
{
  final VideoActivity activity;

  RecordFinishHandler(VideoActivity videoActivity, Looper looper)
  {
    super(looper);
    this.activity = videoActivity;
  }

  // Stops the recorder, saves a thumbnail of the video and opens the publish screen
  synchronized void finishRecording() {
    this.activity.isRecording = false;
    this.activity.progress = 0;
    this.activity.progressBar.setVisibility(View.GONE);
    if (this.activity.recorder != null) {
      try {
        this.activity.recorder.setOnErrorListener(null);
        this.activity.recorder.setPreviewDisplay(null);
        // MediaRecorder.stop() throws RuntimeException when nothing valid was recorded. It is
        // caught, so reset() and release() in finally still free the recorder.
        this.activity.recorder.stop();
      } catch (RuntimeException e) {
        e.printStackTrace();
      } finally {
        this.activity.recorder.reset();
        this.activity.recorder.release();
      }
      this.activity.recorder = null;
      if (CameraHelper.getCamera() != null) {
        // Re-locks the camera, which must be unlocked while MediaRecorder uses it, so the app can
        // use it again.
        CameraHelper.getCamera().lock();
      }
      MediaMetadataRetriever retriever = new MediaMetadataRetriever();
      Bitmap img = null;
      try {
        retriever.setDataSource(this.activity.outputPath);
        // Any RuntimeException from a missing or unreadable output file leaves img null.
        img = retriever.getFrameAtTime();
      } catch (RuntimeException e) {
        e.printStackTrace();
      } finally {
        try {
          retriever.release();
        } catch (Exception e) {
        }
      }

      // No frame means the video is unusable. The output file is deleted and the method returns
      // without opening PublishActivity or finishing the activity.
      if (img == null) {
        File file = new File(this.activity.outputPath);
        if (file.exists()) {
          file.delete();
        }
        return;
      }

      MediaItem item = new MediaItem("video", this.activity.outputPath);
      // The item's content size comes from the extracted frame, not from video metadata.
      item.contentHeight = img.getHeight();
      item.contentWidth = img.getWidth();
      File imgFile = MediaUtils.createPhotoFile();
      FileOutputStream fos = null;
      try {
        fos = new FileOutputStream(imgFile);
        // JPEG at quality 100. If the file cannot be opened, the error is printed and item.img
        // still points to imgFile.
        img.compress(Bitmap.CompressFormat.JPEG, 100, fos);
      } catch (FileNotFoundException e) {
        e.printStackTrace();
      } finally {
        if (fos != null)
          try {
            fos.close();
          } catch (IOException e) {
          }
      }
      item.img = imgFile.getPath();

      ToysApplication.scanMedia(item.img, "image/jpg");

      Intent intent = new Intent(this.activity, PublishActivity.class);
      // recordedItems may be null when no "data" extra arrived; a new list is made so the item is
      // always added.
      if (this.activity.recordedItems == null) {
        this.activity.recordedItems = new ArrayList();
      }
      this.activity.recordedItems.add(item);
      intent.putExtra("data_list", this.activity.recordedItems);
      // CLEAR_TOP reuses an existing PublishActivity in the task and closes the activities above
      // it.
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      this.activity.startActivity(intent);
      this.activity.finish();
    }
  }

  public void handleMessage(Message message)
  {
    super.handleMessage(message);
    if (this.activity.isRecording)
      switch (message.what) {
      case 1:
        // one tick every 100 ms; recording stops after 100 ticks
        if (this.activity.progress > 100) {
          finishRecording();
          return;
        }
        this.activity.progressBar.setProgress(this.activity.progress);
        this.activity.progress += 1;
        // Re-posts message 1 through the activity's handler 100 ms later; the loop continues while
        // isRecording stays true.
        this.activity.handler.sendEmptyMessageDelayed(1, 100L);
        break;
      case 2:
        // Message 2 is posted on touch release by VideoCaptureTouchListener and ends recording
        // without waiting for the progress limit.
        finishRecording();
      }
  }
}
