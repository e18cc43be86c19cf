/*
 * Builds a channel in which one video feed follows six text feeds and whose video cover is an
 * uploaded PNG, then opens the channel with an ActivityController so it can be paused and resumed.
 * The test starts the video from its row, walks up from the start button to find the ListView and
 * its wrapped FeedMainAdapter, scrolls the video off screen, and checks that playback stops. A
 * pause and resume then resets the adapter's play state.
 */
package com.tordelor.bigtoy.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.VideoView;

import com.tordelor.bigtoy.AppHost;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.adapter.FeedMainAdapter;
import com.tordelor.bigtoy.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A feed's video plays inline in the channel list, pauses when scrolled off, and is reset when the screen returns. */
@RunWith(RobolectricTestRunner.class)
public class FeedVideoTest {

	@Test
	public void videoPlaysInlinePausesOffScreenAndResetsOnReturn() throws Exception {
		AppHost.startBackend();
		AppHost.online();
		UserInfo author = AppHost.login("j24author");
		// A 64x36 PNG is written to a temp file and uploaded, and the returned URL becomes the
		// video's cover.
		File cover = File.createTempFile("j24", ".png");
		try (FileOutputStream out = new FileOutputStream(cover)) {
			Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		String img = AppHost.upload(author.mUserId, cover);
		// The six text feeds give the list enough rows to scroll the video row out of view.
		for (int i = 0; i < 6; i++) {
			AppHost.publish(author.mUserId, "j24频道", "[{\"type\":\"content\",\"value\":\"text " + i + "\"}]");
		}
		long feed = AppHost.publish(author.mUserId, "j24频道", "[{\"type\":\"video\",\"value\":\"http://media.example/j24.mp4\","
				+ "\"img\":\"" + img + "\",\"width\":640,\"height\":360}]");
		ActivityController<FeedTagActivity_> controller = FeedLikeTest.openChannelController(author.mUserId, feed);
		View root = controller.get().getWindow().getDecorView();
		AppHost.await(() -> root.findViewById(R.id.feed_main_img_start) != null);
		View start = root.findViewById(R.id.feed_main_img_start);
		// The start button is bound after it appears, so the test waits for its click listener
		// before tapping it.
		AppHost.await(() -> start.hasOnClickListeners());

		start.performClick();
		VideoView video = (VideoView) root.findViewById(R.id.feed_main_video);
		// Both conditions are needed: the view can become visible before its video URI is set.
		AppHost.await(() -> video.getVisibility() == View.VISIBLE && shadowOf(video).getVideoURIString() != null);
		assertEquals("http://media.example/j24.mp4", shadowOf(video).getVideoURIString());
		AppHost.playVideos(root);
		assertTrue(video.isPlaying());
		View row = start;
		// The test climbs the parent chain to the row whose parent is the ListView. The start
		// button must sit inside a ListView, or the climb ends in a null parent.
		while (!(row.getParent() instanceof ListView)) {
			row = (View) row.getParent();
		}
		ListView list = (ListView) row.getParent();
		// The list has header views, so its adapter is a HeaderViewListAdapter that has to be
		// unwrapped to reach FeedMainAdapter.
		FeedMainAdapter adapter = (FeedMainAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// The video's row is adapter position 0.
		assertEquals(0, adapter.playingPosition);

		AppHost.await(() -> {
			// Each poll scrolls half a screen, until the first visible position is past 3.
			list.scrollListBy(list.getHeight() / 2);
			return list.getFirstVisiblePosition() > 3;
		});
		assertFalse(video.isPlaying());
		// Scrolling off pauses playback but leaves isVideoReady set.
		assertTrue(adapter.isVideoReady);

		// Pausing and resuming the screen clears playingPosition to -1 and isVideoStarted to
		// false.
		controller.pause().resume();
		assertEquals(-1, adapter.playingPosition);
		assertFalse(adapter.isVideoStarted);
	}
}
