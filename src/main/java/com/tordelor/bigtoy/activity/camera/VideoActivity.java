/*
 * Records a short video with the camera shared through CameraHelper and reports failures in a
 * dialog. onResume opens the camera if needed and installs a fresh preview surface and the record
 * button's touch listener. startRecording configures a MediaRecorder on that camera and surface,
 * writes to a new file and queues message 1 on the main-thread handler after 800 ms. onStop stops
 * and releases any recorder, then the camera, so each resume starts from a closed camera.
 */
package com.tordelor.bigtoy.activity.camera;

import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.common.BaseFragmentActivity;
import com.tordelor.bigtoy.common.camera.CameraHelper;
import com.tordelor.bigtoy.model.MediaItem;
import com.tordelor.bigtoy.util.DialogConfig;
import com.tordelor.bigtoy.util.DialogHelper;
import com.tordelor.bigtoy.util.MediaUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class VideoActivity extends BaseFragmentActivity {

	FrameLayout previewContainer;

	Button recordButton;

	TextView timeText;

	ProgressBar progressBar;

	TextView titleText;

	ImageView backIcon;

	MediaRecorder recorder;

	ArrayList<MediaItem> recordedItems;

	/**
	 * Absolute path of the file the current recording writes to.
	 */
	String outputPath;

	int progress = 0;

	/**
	 * Cleared when a start fails or the activity stops; recordStarted stays set until onStop, so
	 * onStop knows a recorder may need stopping.
	 */
	boolean isRecording = false;

	boolean recordStarted = false;

	/**
	 * Kept across recreation through the saved state.
	 */
	int from;

	/**
	 * Bound to the main looper, so its messages are handled on the UI thread.
	 */
	Handler handler = new RecordFinishHandler(this, Looper.getMainLooper());

    void close() {
		this.finish();
	}

	/**
	 * The dialog's single button is wired to a VideoBackListener built on this activity.
	 */
	public void showErrorDialog(String errorInfo) {
		DialogConfig config = new DialogConfig("提示", null, null, errorInfo);
		Dialog dialog = DialogHelper.showSingleButtonDialog(this, config, null, new VideoBackListener(this));
		dialog.show();
	}

	/**
	 * Resets the progress bar and button state, then records to a new video file. The recorder is
	 * built only when none exists.
	 */
	void startRecording() {
		isRecording = true;
		recordStarted = true;
		progress = 0;
		progressBar.setProgress(progress);
		progressBar.setVisibility(View.VISIBLE);
		recordButton.setBackgroundResource(R.drawable.camera_long_selected);
		// The recorder is configured once and reused until onStop, a failed start or a finished
		// recording releases it.
		if (recorder == null) {
			recorder = new MediaRecorder();
			recorder.setCamera(CameraHelper.getCamera());
			recorder.setPreviewDisplay(CameraHelper.getSurfaceView().getHolder().getSurface());
			recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
			recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			recorder.setOrientationHint(90 + CameraHelper.getRotation());
			recorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_480P));
			// Caps each recording at 10000 ms, that is 10 seconds.
			recorder.setMaxDuration(10000);
		}
		// Unlocks the camera for the recorder; abortRecording locks it again when the start fails.
		CameraHelper.getCamera().unlock();
		File videoFile = MediaUtils.createVideoFile();
		try {
			// A failure to create the file is only logged, and the recorder is still pointed at
			// the path.
			videoFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		recorder.setOutputFile(videoFile.getPath());
		outputPath = videoFile.getAbsolutePath();
		try {
			recorder.prepare();
			recorder.start();
		} catch (RuntimeException e) {
			// A RuntimeException from prepare or start ends the attempt before message 1 is queued.
			abortRecording();
			return;
		} catch (Exception e) {
			e.printStackTrace();
			abortRecording();
			return;
		}
		// Message 1 is queued only after prepare and start both succeed.
		handler.sendEmptyMessageDelayed(1, 800L);
	}

	/**
	 * Restores the idle button and progress state and releases the recorder, so the next
	 * startRecording builds a new one. It then relocks the camera and shows the camera-service
	 * error dialog.
	 */
	private void abortRecording() {
		isRecording = false;
		progressBar.setVisibility(View.GONE);
		recordButton.setBackgroundResource(R.drawable.selector_camera_capture);
		recorder.reset();
		recorder.release();
		recorder = null;
		CameraHelper.getCamera().lock();
		showErrorDialog(getResources().getString(R.string.camera_service_error));
	}

	public void setCameraOrientation() {
		int degrees = 0;
		switch (getWindowManager().getDefaultDisplay().getRotation()) {
		case Surface.ROTATION_0:
			degrees = 0;
			break;
		case Surface.ROTATION_90:
			degrees = 90;
			break;
		case Surface.ROTATION_180:
			degrees = 180;
			break;
		case Surface.ROTATION_270:
			degrees = 270;
			break;
		}
		// Adding 360 keeps the result non-negative: ROTATION_0 gives 90, ROTATION_90 gives 0,
		// ROTATION_180 gives 270 and ROTATION_270 gives 180.
		int result = (450 - degrees) % 360;
		CameraHelper.getCamera().setDisplayOrientation(result);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			from = savedInstanceState.getInt("from");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (CameraHelper.getSurfaceView() != null) {
			CameraHelper.getSurfaceView().setKeepScreenOn(false);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reuses a camera that CameraHelper still holds and opens one only when none is set.
		if (CameraHelper.getCamera() == null) {
			try {
				// If Camera.open throws, the permission error is shown; a null result shows the
				// service error instead. Either way the preview is not set up.
				CameraHelper.setCamera(Camera.open());
				if (CameraHelper.getCamera() == null) {
					showErrorDialog(getResources().getString(R.string.camera_service_error));
					return;
				}
			} catch (Exception e) {
				showErrorDialog(getResources().getString(R.string.camera_permission_error));
				return;
			}
		}
		setCameraOrientation();
		previewContainer.removeAllViews();
		// A new SurfaceView replaces any earlier one on each resume; the -1 sizes are MATCH_PARENT
		// in both directions.
		CameraHelper.setSurfaceView(new SurfaceView(this));
		previewContainer.addView(CameraHelper.getSurfaceView(), -1, -1);
		CameraHelper.getSurfaceView().getHolder().addCallback(CameraHelper.getSurfaceCallback());
		CameraHelper.getSurfaceView().setKeepScreenOn(true);
		recordButton.setLongClickable(true);
		recordButton.setOnTouchListener(new VideoCaptureTouchListener(this));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("from", from);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Only a started recording needs its recorder stopped and the recording UI reset.
		if (recordStarted) {
			recordButton.setBackgroundResource(R.drawable.selector_camera_capture);
			isRecording = false;
			progress = 0;
			progressBar.setVisibility(View.GONE);
			if (recorder != null) {
				try {
					recorder.setOnErrorListener(null);
					recorder.setPreviewDisplay(null);
					// MediaRecorder.stop throws a RuntimeException when no valid data was
					// recorded. The finally block still resets and releases the recorder in that
					// case.
					recorder.stop();
				} catch (RuntimeException e) {
					e.printStackTrace();
				} finally {
					recorder.reset();
					recorder.release();
					recorder = null;
				}
			}
		}
		if (CameraHelper.getSurfaceView() != null) {
			CameraHelper.getSurfaceView().getHolder().removeCallback(CameraHelper.getSurfaceCallback());
		}
		recordStarted = false;
		// The camera is released on every stop, and onResume opens it again.
		CameraHelper.releaseCamera();
	}
}
