/*
 * Walks a newly logged-in user through the first-run guide, whose fragments (guide, chooseCar,
 * publish, edit, unlike) take the answers in turn. setUp serves SmackService alongside the backend
 * and logs in a fresh user for each test. click waits for a fragment to be attached and visible
 * before tapping. chooseCar runs the car chooser the guide launched and returns its result to the
 * guide. Each path is checked by the type and model_id it posts to v3/add_task_pre.json, and the
 * car-owner path also expects a later v3/add_task.json post carrying the photos.
 */
package com.tordelor.bigtoy.activity.login;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tordelor.bigtoy.AppHost;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.ToysApplication;
import com.tordelor.bigtoy.activity.ChooseBigtoysActivity;
import com.tordelor.bigtoy.activity.RootActivity_;
import com.tordelor.bigtoy.activity.camera.PhotoWallActivity_;
import com.tordelor.bigtoy.model.MediaItem;
import com.tordelor.bigtoy.model.UserInfo;
import com.tordelor.bigtoy.service.SmackService;
import com.tordelor.bigtoy.util.PrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The first-run guide a new user gets after v3/task.json, saved with v3/add_task(_pre).json. */
@RunWith(RobolectricTestRunner.class)
public class FirstGuideTest {
	/**
	 * The user logged in by setUp. Tests match backend requests and the per-user add_task pref key
	 * by its id.
	 */
	UserInfo user;

	@Before
	public void setUp() throws Exception {
		AppHost.signedOut();
		AppHost.startBackend();
		AppHost.online();
		AppHost.serve(SmackService.class);
		user = AppHost.login("j09u" + System.nanoTime() % 100000);
	}

	/**
	 * Fragments attach and show after the transition, so click first waits for a view that is
	 * visible. Tapping earlier would call findViewById on a null view.
	 */
	private static void click(Fragment fragment, int id) throws Exception {
		AppHost.await(() -> fragment.getView() != null && fragment.isVisible());
		fragment.getView().findViewById(id).performClick();
		AppHost.await(() -> true);
	}

	/** The car chooser the guide starts, driven down to a model, answering the guide. */
	private static void chooseCar(FirstGuideActivity guide, String... rows) throws Exception {
		// The guide must have launched the chooser. Taking its intent here means later
		// getNextStartedActivity calls see only later launches.
		Intent open = shadowOf(guide).getNextStartedActivity();
		assertEquals(ChooseBigtoysActivity.class.getName(), open.getComponent().getClassName());
		ChooseBigtoysActivity chooser = Robolectric.buildActivity(ChooseBigtoysActivity.class, open).setup().get();
		// Clicks one row per label, drilling down a level each time, so the last label names the
		// model.
		for (String row : rows) {
			AppHost.clickRow(chooser.getWindow().getDecorView(), row);
		}
		// The chooser's own result code and intent go back to the guide exactly as the chooser set
		// them.
		shadowOf(guide).receiveResult(open, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
		AppHost.await(() -> true);
	}

	/**
	 * Starts the root activity for the logged-in user and waits until it launches something. That
	 * launch must be the guide, which is then built from the root's own intent.
	 */
	private FirstGuideActivity guideFromRoot() throws Exception {
		RootActivity_ root = Robolectric.buildActivity(RootActivity_.class).setup().get();
		AppHost.await(() -> shadowOf(root).peekNextStartedActivity() != null);
		Intent intent = shadowOf(root).getNextStartedActivity();
		assertEquals(FirstGuideActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(FirstGuideActivity.class, intent).setup().get();
	}

	@Test
	public void aDriverPublishesHisCarWithPhotosAndAnIntro() throws Exception {
		FirstGuideActivity guide = guideFromRoot();
		// Waits for the first question to be on screen before answering it.
		AppHost.await(() -> AppHost.find(guide.getWindow().getDecorView(), "你有车吗？") != null);
		// Answering yes to owning a car leads to car choice. Once a model is chosen, the guide
		// moves on to the publish fragment.
		click(guide.guideFragment, R.id.guide_car_tv_1);
		click(guide.chooseCarFragment, R.id.guide_choose_car_tv);
		chooseCar(guide, "丰田", "卡罗拉", "卡罗拉 1.8L");

		View publish = guide.publishFragment.getView();
		assertTrue(((TextView) publish.findViewById(R.id.guide_choose_car_tv)).getText().toString().contains("卡罗拉 1.8L"));
		// Tapping the intro field opens a separate edit fragment. On completion, the text typed
		// there is copied back into the field.
		click(guide.publishFragment, R.id.guide_content_et);
		AppHost.await(() -> guide.editFragment != null && guide.editFragment.isVisible());
		((EditText) guide.editFragment.getView().findViewById(R.id.guide_edit_et)).setText("周末常去赛道");
		click(guide.editFragment, R.id.guide_edit_complete_tv);
		assertEquals("周末常去赛道", ((EditText) publish.findViewById(R.id.guide_content_et)).getText().toString());

		click(guide.publishFragment, R.id.guide_add_tv);
		Intent pick = shadowOf(guide).getNextStartedActivity();
		assertEquals(PhotoWallActivity_.class.getName(), pick.getComponent().getClassName());
		// The guide's photo picker allows up to 30 photos, where the avatar picker allows one.
		assertEquals(30, pick.getIntExtra("maxChoose", 0));
		ArrayList<MediaItem> photos = new ArrayList<MediaItem>();
		for (int i = 0; i < 2; i++) {
			File photo = new File(ToysApplication.instance.getCacheDir(), "car" + i + ".png");
			ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "png", photo);
			photos.add(new MediaItem(MediaItem.TYPE_PHOTO, photo.getPath()));
		}
		// Two PNGs are handed back as the picker's result, and each becomes one child of the photo
		// row.
		shadowOf(guide).receiveResult(pick, 324, new Intent().putExtra("path", photos));
		assertEquals(2, ((ViewGroup) publish.findViewById(R.id.guide_pic_container_ll)).getChildCount());

		click(guide.publishFragment, R.id.guide_next_btn);
		AppHost.await(guide::isFinishing);
		// A car owner posts type 2 with the chosen model's id, and the per-user add_task flag is
		// set in prefs.
		JsonObject pre = Backend.lastRequest("v3/add_task_pre.json").getAsJsonObject();
		assertEquals(2, pre.get("type").getAsInt());
		assertEquals(111, pre.get("model_id").getAsInt());
		assertTrue(PrefsUtils.getBooleanPref("add_task" + user.mUserId, false));

		// v3/add_task.json arrives after the guide has finished. The test therefore waits for a
		// request carrying this user's id instead of reading one straight away, which could be
		// another user's.
		AppHost.await(() -> Backend.lastRequest("v3/add_task.json") != null
				&& Backend.lastRequest("v3/add_task.json").getAsJsonObject().get("user_id").getAsLong() == user.mUserId);
		// The main array has three entries: the first refers to the media host, and the third
		// holds the text checked below.
		JsonArray main = Backend.lastRequest("v3/add_task.json").getAsJsonObject().getAsJsonArray("main");
		assertEquals(3, main.size());
		assertTrue(main.get(0).getAsJsonObject().toString().contains("http://media.example/"));
		assertTrue(main.get(2).getAsJsonObject().toString().contains("大家好，我是新人"));
	}

	@Test
	public void aFanPicksTheCarHeLikesAndOneWithoutCarsSaysSo() throws Exception {
		// Built without an intent from the root activity, so the guide is tested on its own.
		FirstGuideActivity guide = Robolectric.buildActivity(FirstGuideActivity.class).setup().get();
		// Saying no to the first question turns the same fragment to its second step rather than
		// switching fragments.
		click(guide.guideFragment, R.id.guide_none_tv_1);
		assertTrue(guide.guideFragment.isSecondStep());
		AppHost.await(() -> "你喜欢车吗？".equals(((TextView) guide.guideFragment.getView().findViewById(R.id.guide_title_tv)).getText().toString()));
		click(guide.guideFragment, R.id.guide_car_tv_2);
		View next = guide.chooseCarFragment.getView().findViewById(R.id.guide_next_btn);
		// Next stays disabled until a car is chosen.
		assertFalse(next.isEnabled());
		click(guide.chooseCarFragment, R.id.guide_choose_car_tv);
		chooseCar(guide, "本田", "思域", "思域 Type R");
		assertTrue(next.isEnabled());
		assertEquals("我喜欢的车是", ((TextView) guide.chooseCarFragment.getView().findViewById(R.id.guide_title_tv)).getText().toString());
		next.performClick();
		AppHost.await(guide::isFinishing);
		JsonObject pre = Backend.lastRequest("v3/add_task_pre.json").getAsJsonObject();
		// A fan posts type 3 with the chosen model's id. Saying no twice reaches the unlike
		// fragment, which posts type 4 with no car.
		assertEquals(3, pre.get("type").getAsInt());
		assertEquals(211, pre.get("model_id").getAsInt());

		FirstGuideActivity none = Robolectric.buildActivity(FirstGuideActivity.class).setup().get();
		click(none.guideFragment, R.id.guide_none_tv_1);
		click(none.guideFragment, R.id.guide_none_tv_2);
		click(none.unlikeFragment, R.id.guide_next_btn);
		AppHost.await(none::isFinishing);
		assertEquals(4, Backend.lastRequest("v3/add_task_pre.json").getAsJsonObject().get("type").getAsInt());
	}

	@Test
	public void withoutNetworkTheGuideStaysOpenToTryAgain() throws Exception {
		FirstGuideActivity guide = Robolectric.buildActivity(FirstGuideActivity.class).setup().get();
		click(guide.guideFragment, R.id.guide_none_tv_1);
		click(guide.guideFragment, R.id.guide_none_tv_2);
		// When saving fails, a retry toast shows, the guide stays open and the per-user flag stays
		// unset, so the guide remains due. The finally block restores the network even if the
		// await fails.
		AppHost.unreachable(true);
		try {
			click(guide.unlikeFragment, R.id.guide_next_btn);
			AppHost.await(() -> "保存数据失败，请重试!".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			AppHost.unreachable(false);
		}
		assertFalse(guide.isFinishing());
		assertFalse(PrefsUtils.getBooleanPref("add_task" + user.mUserId, false));
	}

	@Test
	public void aUserWhoDidTheTaskGetsNoGuide() throws Exception {
		// Posts a finished task for this user directly, so the root activity's v3/task.json check
		// should launch nothing.
		AppHost.post("v3/add_task_pre.json", "{\"user_id\":" + user.mUserId + ",\"type\":4}");
		RootActivity_ root = Robolectric.buildActivity(RootActivity_.class).setup().get();
		AppHost.await(() -> Backend.lastRequest("v3/task.json").getAsJsonObject().get("user_id").getAsLong() == user.mUserId);
		// Nothing marks the end of the task answer's handling, so the test lets 1500 ms pass after
		// the request before asserting that no activity was started.
		long answered = System.currentTimeMillis() + 1500;
		AppHost.await(() -> System.currentTimeMillis() > answered);
		assertNull(shadowOf(root).peekNextStartedActivity());
	}
}
