/*
 * Tests of VideoActivity_ recording through Robolectric's camera, camcorder profile, media
 * recorder and metadata retriever shadows, sharing PhotoWallTest's fake media store. camera() must
 * run before a VideoActivity_ is built, so a back camera and a 480p profile exist. A long press
 * starts the recorder, and a release or the ten-second limit ends it. A file with a readable frame
 * yields a cover image, a MediaItem in "data_list" and a start of PublishActivity with CLEAR_TOP.
 * A file with no readable frame is deleted and nothing starts. The first test follows the clip
 * into PublishActivity and then into VideoPreviewActivity_.
 */
package com.tordelor.bigtoy.activity.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import com.tordelor.bigtoy.AppHost;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.activity.publish.PublishActivity;
import com.tordelor.bigtoy.activity.publish.VideoPreviewActivity_;
import com.tordelor.bigtoy.common.camera.CameraHelper;
import com.tordelor.bigtoy.model.MediaItem;
import com.tordelor.bigtoy.model.Topic;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A short video recorded with the camera, its cover taken from a frame, then previewed in the post. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

	@Before
	public void setUp() {
		// The same fake store as PhotoWallTest, so the scan of the video's cover can be seen in
		// its rows.
		PhotoWallTest.rows.clear();
		Robolectric.setupContentProvider(PhotoWallTest.Gallery.class, MediaStore.AUTHORITY);
	}

	/** The device's back camera and its 480p recording profile. */
	static void camera() {
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		// Camera 0 is registered as back-facing, the camera that recording opens.
		ShadowCamera.addCameraInfo(0, info);
		ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_480P,
				ShadowCamcorderProfile.createProfile(10, 2, 2, 1500000, 30, 640, 480, 3, 96000, 1, 44100, 1));
	}

	@Test
	public void aRecordedVideoGoesIntoThePostAndPlays() throws Exception {
		camera();
		Intent wallIntent = new Intent(RuntimeEnvironment.getApplication(), PhotoWallActivity_.class).putExtra("type", 0);
		PhotoWallActivity_ wall = PhotoWallTest.open(wallIntent);
		PhotoWallTest.tap(wall, 0);
		wall.findViewById(R.id.take_video).performClick();
		Intent record = shadowOf(wall).getNextStartedActivityForResult().intent;
		assertEquals(VideoActivity_.class.getName(), record.getComponent().getClassName());

		VideoActivity_ camera = Robolectric.buildActivity(VideoActivity_.class, record).setup().get();
		View button = camera.findViewById(R.id.button_capture);
		// A long press alone starts recording; the recorder is reached through the activity's
		// recorder field.
		button.performLongClick();
		ShadowMediaRecorder recorder = shadowOf(camera.recorder);
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
		// The recorder is given a 10000 ms limit.
		assertEquals(10000, recorder.getMaxDuration());
		assertEquals(MediaRecorder.VideoSource.CAMERA, recorder.getVideoSource());

		// What the recorder wrote, and the frame the device's decoder finds in it.
		String path = recorder.getOutputPath();
		// The bytes are arbitrary; what makes the file readable is the frame the retriever shadow
		// holds for this path.
		Files.write(new File(path).toPath(), "a short movie".getBytes());
		ShadowMediaMetadataRetriever.addFrame(path, 1, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
		AppHost.await(() -> camera.progress > 5);
		long now = SystemClock.uptimeMillis();
		// The long press began without a down event, so an ACTION_UP alone ends the hold.
		button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
		AppHost.await(camera::isFinishing);

		Intent publish = shadowOf(camera).getNextStartedActivity();
		assertEquals(PublishActivity.class.getName(), publish.getComponent().getClassName());
		// CLEAR_TOP means an editor already open receives the clip, which the test later mimics
		// with newIntent.
		assertTrue((publish.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		MediaItem clip = ((ArrayList<MediaItem>) publish.getSerializableExtra("data_list")).get(0);
		assertEquals("video", clip.mType);
		assertEquals(path, clip.mValue);
		// The content width, 64, comes from the width of the frame bitmap.
		assertEquals(64, clip.contentWidth);
		assertTrue(new File(clip.img).length() > 0);
		// The cover file is scanned into the media store, so the test waits for a row with its
		// path.
		AppHost.await(() -> PhotoWallTest.rows.stream().anyMatch(row -> row[1].equals(clip.img)));

		Intent open = new Intent(RuntimeEnvironment.getApplication(), PublishActivity.class).putExtra("topic_detail", new Topic(5L, "模型收藏"));
		ActivityController<PublishActivity> editor = Robolectric.buildActivity(PublishActivity.class, open).setup();
		// The clip reaches an editor that is already running as a new intent, not as a fresh
		// start.
		editor.newIntent(publish);
		GridView media = (GridView) editor.get().findViewById(R.id.publish_pre_drag_gv);
		shadowOf(media).populateItems();
		// Tapping the video cell opens the preview rather than the picker.
		media.performItemClick(media.getChildAt(0), 0, 0);
		Intent preview = shadowOf(editor.get()).getNextStartedActivity();
		assertEquals(VideoPreviewActivity_.class.getName(), preview.getComponent().getClassName());

		VideoPreviewActivity_ player = Robolectric.buildActivity(VideoPreviewActivity_.class, preview).setup().get();
		assertEquals("视频预览", ((TextView) player.findViewById(R.id.title_text)).getText().toString());
		VideoView video = (VideoView) player.findViewById(R.id.feed_main_video);
		assertEquals(path, shadowOf(video).getVideoPath());
		// Play hides the start button; tapping the video layout pauses playback and shows it
		// again.
		player.findViewById(R.id.feed_main_img_start).performClick();
		assertTrue(video.isPlaying());
		assertEquals(View.GONE, player.findViewById(R.id.feed_main_img_start).getVisibility());
		player.findViewById(R.id.video_layout).performClick();
		assertTrue(!video.isPlaying());
		assertEquals(View.VISIBLE, player.findViewById(R.id.feed_main_img_start).getVisibility());
	}

	@Test
	public void recordingStopsAtTenSecondsAndAnUnreadableRecordingIsDropped() throws Exception {
		camera();
		// No intent is needed to record.
		VideoActivity_ camera = Robolectric.buildActivity(VideoActivity_.class).setup().get();
		camera.findViewById(R.id.button_capture).performLongClick();
		String first = shadowOf(camera.recorder).getOutputPath();
		ShadowMediaMetadataRetriever.addFrame(first, 1, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
		// Held down: the recorder stops by itself once the bar is full, after some ten seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9000));
		assertTrue(!camera.isFinishing());
		// A total of 13000 ms of main looper time runs past the limit, so the recorder stops on
		// its own and the activity finishes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
		assertTrue(camera.isFinishing());
		assertEquals(first, ((ArrayList<MediaItem>) shadowOf(camera).getNextStartedActivity().getSerializableExtra("data_list")).get(0).mValue);

		// No frame can be read from the next one (a second later, so another file): its file is
		// deleted and nothing is published.
		Thread.sleep(1100);
		VideoActivity_ again = Robolectric.buildActivity(VideoActivity_.class).setup().get();
		View button = again.findViewById(R.id.button_capture);
		button.performLongClick();
		// No frame was added for this file, so the retriever finds none in it.
		File second = new File(shadowOf(again.recorder).getOutputPath());
		assertTrue(second.exists());
		long now = SystemClock.uptimeMillis();
		button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
		// 200 ms of looper time lets the stop and the frame check run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(!second.exists());
		assertTrue(!again.isFinishing());
		assertEquals(null, shadowOf(again).getNextStartedActivity());
	}

	/** A recording released too soon to be read is dropped: the camera stays open and nothing is published. */
	@Test
	public void aRecordingReleasedTooSoonToBeReadIsDroppedWithoutACrash() throws Exception {
		camera();
		VideoActivity_ camera = Robolectric.buildActivity(VideoActivity_.class).setup().get();
		View button = camera.findViewById(R.id.button_capture);
		button.performLongClick();
		File out = new File(shadowOf(camera.recorder).getOutputPath());
		// Released at once: the recorder wrote no data, so the decoder cannot open the file.
		ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(out.getPath()), new IllegalArgumentException("setDataSource failed"));
		long now = SystemClock.uptimeMillis();
		button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
		// Same result as a frameless file: the file is deleted and the activity stays open.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(!out.exists());
		assertTrue(!camera.isFinishing());
		assertEquals(null, shadowOf(camera).getNextStartedActivity());
	}

	/** A camera surface created before the screen is laid out still shows the preview, at the camera's own size. */
	@Test
	public void aSurfaceCreatedBeforeLayoutStillStartsThePreview() throws Exception {
		camera();
		// Not yet laid out: the preview's measured height is 0, so no preview size fits it.
		Robolectric.buildActivity(VideoActivity_.class).create().start().resume().get();
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(CameraHelper.getSurfaceView()).getFakeSurfaceHolder();
		// Every registered callback gets surfaceCreated, as it would when a surface appears.
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		assertTrue(shadowOf(CameraHelper.getCamera()).isPreviewing());
		// With no fitting preview size, the preview falls back to the 640-wide size of the profile
		// registered in camera().
		assertEquals(640, CameraHelper.getParameters().getPreviewSize().width);
	}
}
