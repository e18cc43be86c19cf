/*
 * Drives PublishService through PublishActivity and through its binder, against the local backend.
 * The service uploads each file a draft names, posts v1/publish.json, and clears the draft from
 * AppPrefs once the post succeeds. setUp logs in a new user, clears any saved draft, creates the
 * service and registers its binder, so activities that bind reach this same instance. The tests
 * write real files under the app's external pictures folder and compare them with the uploads by
 * downloading the URLs named in the publish request. The failure tests check the kept draft, the
 * toast and the notification, a retry from the notification, the reuse of an earlier upload, and
 * the loss of the draft after a version change.
 */
package com.tordelor.bigtoy.service.publish;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tordelor.bigtoy.AppHost;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.ToysApplication;
import com.tordelor.bigtoy.activity.FeedTagActivity_;
import com.tordelor.bigtoy.activity.publish.PublishActivity;
import com.tordelor.bigtoy.common.AppPrefs;
import com.tordelor.bigtoy.model.MediaItem;
import com.tordelor.bigtoy.model.Topic;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import backend.Backend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The draft uploaded in the background (token, each file, the video's cover), then v1/publish.json. */
@RunWith(RobolectricTestRunner.class)
public class PublishServiceTest {

	/**
	 * Its id 5 is the tag_id the feed listing asks for later in the first test.
	 */
	static final Topic CHANNEL = new Topic(5L, "模型收藏");

	PublishService service;

	@Before
	public void setUp() throws Exception {
		AppHost.startBackend();
		AppHost.online();
		AppHost.login("up" + System.nanoTime() % 100000);
		AppPrefs.clearPublishInfo();
		service = Robolectric.buildService(PublishService.class).create().get();
		// Without this, binds from PublishActivity or FeedTagActivity_ would not reach `service`,
		// whose binder and listeners the tests inspect.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new android.content.ComponentName(RuntimeEnvironment.getApplication(), PublishService.class), service.binder);
	}

	static File file(String name) {
		return new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES), name);
	}

	static File photo(String name, int width, int height) throws Exception {
		File f = file(name);
		// Writes a blank JPEG of the given size. The first test expects these dimensions (40 by
		// 30) in the publish request.
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", f);
		return f;
	}

	/**
	 * Downloads an uploaded file so its bytes can be compared with the local file.
	 */
	static byte[] get(String url) throws Exception {
		return new URL(url).openStream().readAllBytes();
	}

	@Test
	public void photoAndVideoAreUploadedWithTheCoverAndPublished() throws Exception {
		File photo = photo("p" + System.nanoTime() + ".jpg", 40, 30);
		File video = file("v" + System.nanoTime() + ".mp4");
		// The video is only text. The test checks that the bytes come back unchanged, never that
		// they play.
		Files.write(video.toPath(), "not really a movie".getBytes());
		File cover = photo("c" + System.nanoTime() + ".jpg", 48, 64);
		MediaItem clip = new MediaItem("video", video.getPath());
		clip.img = cover.getPath();
		ArrayList<MediaItem> items = new ArrayList<>();
		items.add(new MediaItem("image", photo.getPath()));
		items.add(clip);

		Intent open = new Intent(RuntimeEnvironment.getApplication(), PublishActivity.class).putExtra("topic_detail", CHANNEL);
		ActivityController<PublishActivity> controller = Robolectric.buildActivity(PublishActivity.class, open).setup();
		// The topic comes with the first intent and the media list with a later one, after setup.
		controller.newIntent(new Intent(RuntimeEnvironment.getApplication(), PublishActivity.class).putExtra("data_list", items));
		PublishActivity editor = controller.get();
		// Publishing takes two taps. The preview button exists only after the first tap, so the
		// test waits for it.
		editor.findViewById(R.id.publish_pre_preivew_btn).performClick();
		AppHost.await(() -> editor.findViewById(R.id.publish_preview_btn) != null);
		editor.findViewById(R.id.publish_preview_btn).performClick();
		AppHost.await(editor::isFinishing);

		assertEquals(FeedTagActivity_.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
		// The draft is cleared only when the post completes, so the publish request read below
		// belongs to this post.
		AppHost.await(() -> AppPrefs.getPublishInfo() == null);

		JsonObject sent = Backend.lastRequest("v1/publish.json").getAsJsonObject();
		JsonArray main = sent.getAsJsonArray("main");
		JsonObject image = main.get(0).getAsJsonObject();
		assertEquals("image", image.get("type").getAsString());
		assertEquals(40, image.get("width").getAsInt());
		assertEquals(30, image.get("height").getAsInt());
		assertArrayEquals(Files.readAllBytes(photo.toPath()), get(image.get("value").getAsString()));
		JsonObject movie = main.get(1).getAsJsonObject();
		assertEquals("video", movie.get("type").getAsString());
		assertArrayEquals(Files.readAllBytes(video.toPath()), get(movie.get("value").getAsString()));
		assertArrayEquals(Files.readAllBytes(cover.toPath()), get(movie.get("img").getAsString()));
		// Lists channel 5 (scene 20) to confirm that the new feed shows there under its image URL.
		String listed = AppHost.post("v1/feeds.json", "{\"user_id\":" + ToysApplication.getCurrentUserId() + ",\"tag_id\":5,\"scene\":20}").toString();
		assertTrue(listed, listed.contains(image.get("value").getAsString()));
	}

	@Test
	public void aMissingFileFailsWithANotificationWhoseTapRetriesWhileTheChannelShowsProgress() throws Exception {
		// file() only builds a path and writes nothing, so uploading this photo fails.
		File photo = file("gone" + System.nanoTime() + ".jpg");
		ArrayList<MediaItem> items = new ArrayList<>();
		items.add(new MediaItem("image", photo.getPath()));
		ArrayList<String> tags = new ArrayList<>();
		tags.add("模型收藏");
		AppPrefs.setPublishInfo(new PublishDraft(items, tags, CHANNEL));
		service.binder.resumeDraft();
		AppHost.await(() -> "发布失败".equals(ShadowToast.getTextOfLatestToast()));
		// The failed draft stays saved so that it can be retried.
		assertNotNull(AppPrefs.getPublishInfo());
		assertTrue(!service.binder.isPublishing());
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		Notification shown = shadowOf(manager).getNotification(6327639);
		assertEquals("上传文件异常，发布失败", shadowOf(shown).getContentTitle().toString());

		// The channel page, opened while the draft waits, follows the publish.
		Intent open = new Intent(RuntimeEnvironment.getApplication(), FeedTagActivity_.class).putExtra("topic_detail", CHANNEL);
		FeedTagActivity_ channel = Robolectric.buildActivity(FeedTagActivity_.class, open).setup().get();
		// The channel page must register as a service listener before the retry, or its progress
		// bar would not follow the publish.
		AppHost.await(() -> !service.listeners.isEmpty());

		// The photo is back; a tap on the notification starts the service as a retry.
		photo(photo.getName(), 20, 20);
		Intent retry = shadowOf(shown.contentIntent).getSavedIntent();
		assertEquals(PublishService.class.getName(), retry.getComponent().getClassName());
		// Calls onStartCommand directly with the notification's saved intent, standing in for the
		// system's start on a tap.
		service.onStartCommand(retry, 0, 2);
		View bar = channel.findViewById(R.id.publish_progressbar);
		AppHost.await(() -> bar.getVisibility() == View.VISIBLE);
		AppHost.await(() -> AppPrefs.getPublishInfo() == null);
		// The bar runs up to full, then the toast.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, bar.getVisibility());
		JsonObject image = Backend.lastRequest("v1/publish.json").getAsJsonObject().getAsJsonArray("main").get(0).getAsJsonObject();
		assertArrayEquals(Files.readAllBytes(photo.toPath()), get(image.get("value").getAsString()));

		// The same photo again: the file mapping table keeps its upload, so the post names the same file.
		AppPrefs.setPublishInfo(new PublishDraft(items, tags, CHANNEL));
		service.binder.resumeDraft();
		AppHost.await(() -> AppPrefs.getPublishInfo() == null);
		JsonObject again = Backend.lastRequest("v1/publish.json").getAsJsonObject().getAsJsonArray("main").get(0).getAsJsonObject();
		assertEquals(image.get("value"), again.get("value"));
	}

	@Test
	public void noNetworkFailsWithTheNetworkNotificationAndAVersionChangeDropsTheDraft() throws Exception {
		ArrayList<MediaItem> items = new ArrayList<>();
		// A text-only item, so no file upload is involved. Stopping the backend makes the requests
		// fail.
		items.add(new MediaItem("content", "离线"));
		AppPrefs.setPublishInfo(new PublishDraft(items, new ArrayList<>(), CHANNEL));
		Backend.stop();
		try {
			service.binder.resumeDraft();
			AppHost.await(() -> "发布失败".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			// Restarts the backend in finally, so it is running again whatever the await does.
			AppHost.startBackend();
		}
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals("网络异常，发布失败", shadowOf(shadowOf(manager).getNotification(6327639)).getContentTitle().toString());
		assertNotNull(AppPrefs.getPublishInfo());

		// The app starts again after an update: the old draft is gone.
		AppPrefs.setLastVersion(AppPrefs.getLastVersion() + 1);
		// Raising the stored last version and running onCreate again imitates the first launch
		// after an update.
		RuntimeEnvironment.getApplication().onCreate();
		assertNull(AppPrefs.getPublishInfo());
	}
}
