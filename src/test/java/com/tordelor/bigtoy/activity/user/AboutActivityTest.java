/*
 * Opens AboutActivity directly and checks three things in order. First the version label, then
 * that the feedback link starts a chooser wrapping an ACTION_SEND intent addressed to a single
 * mail address, without closing the screen. Last, that a touch finishes it.
 */
package com.tordelor.bigtoy.activity.user;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.tordelor.bigtoy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** About us, as settings opens it. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

	@Test
	public void showsVersionAndChannelOffersTheFeedbackMailAndATouchCloses() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().visible().get();
		assertEquals("版本: 1.0_official", ((TextView) about.findViewById(R.id.seetings_version)).getText().toString());

		about.findViewById(R.id.settings_website_tv).performClick();
		Intent chooser = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] {"feedback@tordelor.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		// This is checked before the touch, so the finish asserted afterwards can only come from
		// the touch.
		assertFalse(about.isFinishing());

		long now = SystemClock.uptimeMillis();
		// A single ACTION_DOWN at (10, 1500), with no matching up event, is dispatched to the
		// activity itself rather than to a view, and that alone must finish it.
		about.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 1500, 0));
		assertTrue(about.isFinishing());
	}
}
