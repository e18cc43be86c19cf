package com.tordelor.bigtoy;

import android.app.Activity;
import android.content.Intent;

import com.tordelor.bigtoy.service.SmackService;
import com.tordelor.bigtoy.service.publish.PublishService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): the Application from the manifest, then the activity named by
 * -Dscreen (the launcher by default), with the backend stand-in answering; prints the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		AppHost.startBackend();
		AppHost.online();
		AppHost.serve(SmackService.class);
		AppHost.serve(PublishService.class);
		String screen = System.getProperty("screen", "com.tordelor.bigtoy.activity.login.LoginActivity_");
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(screen);
		Activity activity = Robolectric.buildActivity(type, new Intent()).setup().visible().get();
		AppHost.playVideos(activity.getWindow().getDecorView());
		long until = System.currentTimeMillis() + Long.getLong("wait", 2000);
		AppHost.await(() -> System.currentTimeMillis() > until);
		System.out.println("== " + screen + "\n" + AppHost.screen(activity.getWindow().getDecorView()));
	}
}
