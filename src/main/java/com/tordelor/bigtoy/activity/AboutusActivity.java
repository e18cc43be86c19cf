/*
 * Shows the about screen: the layout is set in onCreate, the version label is filled in
 * onPostCreate once views exist, and any touch closes the screen.
 */
package com.tordelor.bigtoy.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.TextView;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.common.BaseActivity;
import com.tordelor.bigtoy.common.StringUtils;
import com.tordelor.bigtoy.util.AppUtils;

/**
 * 关于我们
 * 
 */
public class AboutusActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_aboutus);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		TextView textView = (TextView) findViewById(R.id.seetings_version);
		String version = AppUtils.getVersionName();
		// An empty or missing version name leaves the label blank rather than showing a bare
		// prefix.
		if (StringUtils.isNotEmpty(version)) {
			textView.setText("版本: " + version);
		} else {
			textView.setText("");
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

}
