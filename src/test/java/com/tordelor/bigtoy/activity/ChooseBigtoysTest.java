/*
 * Drives the car-choosing path of the publish flow against the local backend, one screen at a
 * time: the publish screen starts the type picker, the type picker starts ChooseBigtoysActivity
 * with a "type" extra, and that chooser sends the picked model back to the publish screen.
 * Robolectric records each started intent instead of launching it. Each test reads that intent
 * from the previous activity's shadow and builds the next activity from it, so the screens come up
 * in the same order as in the app. The second test covers a usual-type row, the motorbike type and
 * the cap on picked models.
 */
package com.tordelor.bigtoy.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tordelor.bigtoy.AppHost;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.ToysApplication;
import com.tordelor.bigtoy.activity.publish.ChooseTypeActivity_;
import com.tordelor.bigtoy.activity.publish.PublishActivity;
import com.tordelor.bigtoy.model.Model;
import com.tordelor.bigtoy.model.Topic;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A car brand, its series and a model picked for a post, which the publish screen then names. */
@RunWith(RobolectricTestRunner.class)
public class ChooseBigtoysTest {

	@Before
	public void setUp() throws Exception {
		AppHost.startBackend();
		AppHost.online();
		// The login name ends in nanoTime modulo 100000: a clock value ending in ...1234567 gives
		// "car34567", so each run is likely to get a user the backend has not seen.
		AppHost.login("car" + System.nanoTime() % 100000);
	}

	@Test
	public void brandSeriesAndModelGoToThePublishScreen() throws Exception {
		// The editor's controller is kept, not just its activity, so the chooser's reply can later
		// be delivered to this same instance.
		Intent open = new Intent(RuntimeEnvironment.getApplication(), PublishActivity.class).putExtra("topic_detail", new Topic(5L, "模型收藏"));
		ActivityController<PublishActivity> editor = Robolectric.buildActivity(PublishActivity.class, open).setup();
		editor.get().findViewById(R.id.publish_pre_choose_car_ll).performClick();
		Intent type = shadowOf(editor.get()).getNextStartedActivity();
		// The test does not go on unless the car row started the type picker.
		assertEquals(ChooseTypeActivity_.class.getName(), type.getComponent().getClassName());

		ChooseTypeActivity_ types = Robolectric.buildActivity(ChooseTypeActivity_.class, type).setup().get();
		// The car row is tapped only after the picker's common-topics request has reached the
		// backend.
		AppHost.await(() -> Backend.lastRequest("v3/myCommonTopic.json") != null);
		types.findViewById(R.id.choose_car_tv).performClick();
		Intent brands = shadowOf(types).getNextStartedActivity();
		// getIntExtra falls back to 0, so a missing extra fails here rather than passing as some
		// other type.
		assertEquals(1, brands.getIntExtra("type", 0));

		ChooseBigtoysActivity chooser = Robolectric.buildActivity(ChooseBigtoysActivity.class, brands).setup().get();
		View screen = chooser.getWindow().getDecorView();
		AppHost.clickRow(screen, "丰田");
		// The brand list was requested with type_id 0, although the intent carried type 1.
		assertEquals(0, Backend.lastRequest("v3/car_brands.json").getAsJsonObject().get("type_id").getAsInt());
		AppHost.clickRow(screen, "卡罗拉");
		AppHost.clickRow(screen, "卡罗拉 双擎");
		// Tapping the series and then the model asks for the models of series 11.
		assertEquals(11, Backend.lastRequest("v3/car_models.json").getAsJsonObject().get("series_id").getAsInt());

		// Picking a model starts PublishActivity with CLEAR_TOP, puts the Model under "data" and
		// sets result code 4112 on the chooser.
		Intent back = shadowOf(chooser).getNextStartedActivity();
		assertEquals(PublishActivity.class.getName(), back.getComponent().getClassName());
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertEquals("卡罗拉 双擎", ((Model) back.getSerializableExtra("data")).mName);
		assertEquals(4112, shadowOf(chooser).getResultCode());

		// newIntent hands the reply to the existing editor through onNewIntent instead of creating
		// a second publish screen.
		editor.newIntent(back);
		// The brand goes before a model name that lacks it, spaces becoming hyphens.
		assertEquals("丰田卡罗拉-双擎", ((TextView) editor.get().findViewById(R.id.publish_pre_car_tv)).getText().toString());
	}

	@Test
	public void usualTypesMotorbikesAndTheLimitOfFive() throws Exception {
		// A post by the current user under the name 本田 makes that name show as a row in the type
		// picker.
		AppHost.publish(ToysApplication.getCurrentUserId(), "本田", "[{\"type\":\"content\",\"value\":\"思域\"}]");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseTypeActivity_.class);
		ChooseTypeActivity_ types = Robolectric.buildActivity(ChooseTypeActivity_.class, intent).setup().get();
		AppHost.clickRow(types.getWindow().getDecorView(), "本田");
		// Tapping such a row sets result 1010 and returns the name under "choose_usually" instead
		// of opening a chooser.
		assertEquals(1010, shadowOf(types).getResultCode());
		assertEquals("本田", shadowOf(types).getResultIntent().getStringExtra("choose_usually"));

		// The next case starts from a fresh picker built from the same intent.
		types = Robolectric.buildActivity(ChooseTypeActivity_.class, intent).setup().get();
		types.findViewById(R.id.choose_moto_tv).performClick();
		Intent motorbikes = shadowOf(types).getNextStartedActivity();
		assertEquals(2, motorbikes.getIntExtra("type", 0));
		ChooseBigtoysActivity chooser = Robolectric.buildActivity(ChooseBigtoysActivity.class, motorbikes).setup().get();
		// Once a motorbike brand shows, the request was made with type_id 1 and no car brand is in
		// the list.
		AppHost.await(() -> AppHost.find(chooser.getWindow().getDecorView(), "雅马哈") != null);
		assertEquals(1, Backend.lastRequest("v3/car_brands.json").getAsJsonObject().get("type_id").getAsInt());
		assertNull(AppHost.find(chooser.getWindow().getDecorView(), "丰田"));

		// Five names under "toys" already reach the limit, so tapping the car row only shows the
		// toast and starts nothing.
		ArrayList<String> five = new ArrayList<>(Arrays.asList("a", "b", "c", "d", "e"));
		types = Robolectric.buildActivity(ChooseTypeActivity_.class, new Intent(intent).putExtra("toys", five)).setup().get();
		types.findViewById(R.id.choose_car_tv).performClick();
		assertEquals("最多只能选择5个车型", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(types).getNextStartedActivity());
	}
}
