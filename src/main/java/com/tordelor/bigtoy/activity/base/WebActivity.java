/*
 * Shows a web page in a TencentWebFragment_ that fills the activity's content area. The address
 * comes from the url extra or, failing that, from saved state. With no address, the activity
 * finishes at once.
 */
package com.tordelor.bigtoy.activity.base;

import com.tordelor.bigtoy.common.BaseFragmentActivity;

import android.os.Bundle;
import android.text.TextUtils;

import com.tordelor.bigtoy.fragment.common.TencentWebFragment_;
import com.tordelor.bigtoy.util.Logger;
import com.tordelor.bigtoy.util.ServerConfig;

public class WebActivity extends BaseFragmentActivity {
	private static final String TAG = WebActivity.class.getSimpleName();
	private String url = null;
	  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		url = getIntent().getStringExtra("url");
		// Addresses that don't start with http or HTTP are treated as site-relative and prefixed
		// with ServerConfig.getSiteUrl().
		if (url != null && !url.startsWith("http") && !url.startsWith("HTTP")) {
			url = ServerConfig.getSiteUrl() + url;
		}
		
		if(TextUtils.isEmpty(url)){
			
			// The saved url was already prefixed when it was stored, so it is used as it is.
			if(savedInstanceState != null){
				url = savedInstanceState.getString("url");
			}
		}
		Logger.logVerbose(TAG, "url = " + url);
		if(!TextUtils.isEmpty(url)){
			getSupportFragmentManager()
			.beginTransaction()
			.replace(android.R.id.content,
					TencentWebFragment_.builder().arg("url", url)
							.buildFragment()).commit();
		}else{
			finish();
		}
		
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState){
		super.onSaveInstanceState(outState);
		outState.putSerializable("url", url);
	}
}
