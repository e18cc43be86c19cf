/*
 * Hosts a single WebFragment for a URL taken from the intent or saved state, and closes at once
 * when no URL is available.
 */
package com.tordelor.bigtoy.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.tordelor.bigtoy.common.BaseFragmentActivity;
import com.tordelor.bigtoy.fragment.common.WebFragment;
import com.tordelor.bigtoy.util.Logger;

public class WebActivity extends BaseFragmentActivity {

	private static final String TAG = WebActivity.class.getSimpleName();

	private String url = null;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		url = getIntent().getStringExtra("url");
		// Falls back to the URL stored by onSaveInstanceState when the intent has none.
		if (TextUtils.isEmpty(url) && bundle != null) {
			url = bundle.getString("url");
		}
		Logger.log(TAG, "url = " + url);
		if (!TextUtils.isEmpty(url)) {
			// The fragment replaces the window content directly, so no layout is needed.
			getSupportFragmentManager().beginTransaction().replace(android.R.id.content, WebFragment.newInstance(url))
					.commit();
		} else {
			finish();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the URL so a recreated activity can find it again.
		outState.putSerializable("url", url);
	}

}
