package com.tordelor.bigtoy;

import android.app.Application;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tordelor.bigtoy.activity.login.LoginActivity_;
import com.tordelor.bigtoy.service.publish.PublishService;
import com.tordelor.bigtoy.util.ServerConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void appStartsAndLauncherOffersLoginWhenNoUserIsStored() throws Exception {
		AppHost.signedOut();
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof ToysApplication_);
		assertTrue(ImageLoader.getInstance().isInited());
		assertEquals(PublishService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		AppHost.online();
		assertEquals(2, ServerConfig.networkType);

		LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
		View buttons = login.findViewById(R.id.login_view);
		assertEquals(View.INVISIBLE, buttons.getVisibility());
		AppHost.playVideos(login.getWindow().getDecorView());
		AppHost.await(() -> buttons.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, login.findViewById(R.id.just_look_btn).getVisibility());
	}
}
