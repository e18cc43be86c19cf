/*
 * Shows the about screen with the app's version label and closes it on any touch that reaches the
 * activity.
 */
package com.tordelor.bigtoy.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.TextView;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.common.BaseFragmentActivity;
import com.tordelor.bigtoy.common.StringUtil;
import com.tordelor.bigtoy.util.DisplayUtil;

public class AboutActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_aboutus);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Runs in onPostCreate, after onCreate has set the layout, so this lookup can find the
		// version text view.
		TextView versionTxt = (TextView) findViewById(R.id.seetings_version);
		String versionName = DisplayUtil.getVersionName();
		if (StringUtil.isNotEmpty(versionName)) {
			versionTxt.setText("版本: " + versionName);
		} else {
			versionTxt.setText("");
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch no child view consumes closes the screen, and returning true marks the event
		// handled.
		this.finish();
		return true;
	}

}
