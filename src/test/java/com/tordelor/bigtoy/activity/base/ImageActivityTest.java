/*
 * Robolectric test of ImageActivity_, opened with a "path" extra. The test checks that an uploaded
 * photo loads into photoView with progressBar hidden, that a tap finishes the activity, and that a
 * URL with nothing behind it ends with the progress bar hidden and no drawable set. open builds
 * the intent, and tap sends a down and up pair at the view's centre.
 */
package com.tordelor.bigtoy.activity.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.tordelor.bigtoy.AppHost;
import com.tordelor.bigtoy.ToysApplication;
import com.tordelor.bigtoy.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** A photo full screen, as a chat image opens it; a tap closes it; a photo the host lacks leaves it empty. */
@RunWith(RobolectricTestRunner.class)
public class ImageActivityTest {

	static ImageActivity_ open(String path) {
		Intent intent = new Intent(ToysApplication.instance, ImageActivity_.class);
		intent.putExtra("path", path);
		return Robolectric.buildActivity(ImageActivity_.class, intent).setup().visible().get();
	}

	static void tap(View view) throws Exception {
		long t = SystemClock.uptimeMillis();
		// Down and up at the same point only 50 ms apart, so the view reads them as a single tap
		// rather than a drag or long press.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, view.getWidth() / 2, view.getHeight() / 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, view.getWidth() / 2, view.getHeight() / 2, 0));
	}

	@Test
	public void photoShowsFullScreenAndATapClosesIt() throws Exception {
		AppHost.startBackend();
		AppHost.online();
		UserInfo me = AppHost.login("j25viewer");
		File photo = File.createTempFile("j25", ".png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			// A real 64×48 PNG is written so that the URL returned by AppHost.upload serves an
			// image the activity can decode.
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ImageActivity_ activity = open(AppHost.upload(me.mUserId, photo));
		AppHost.await(() -> activity.photoView.getDrawable() != null);
		assertEquals(View.GONE, activity.progressBar.getVisibility());
		assertFalse(activity.isFinishing());

		tap(activity.photoView);
		// Only the tap ends the activity here; nothing else in this test finishes it.
		AppHost.await(activity::isFinishing);

		// This URL was never uploaded, so the load fails.
		ImageActivity_ missing = open("http://cdn.example/j25-none.png");
		// The hidden progress bar is the only sign that the failed load has finished, so the test
		// waits on it before checking that no drawable was set.
		AppHost.await(() -> missing.progressBar.getVisibility() == View.GONE);
		assertNull(missing.photoView.getDrawable());
	}
}
