// Stand-in for the Baidu location SDK: start() delivers one fixed network fix on the main thread, reaches no network.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LocationClient {
	private BDLocationListener listener;
	private LocationClientOption option;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		this.listener = listener;
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		final BDLocation location = new BDLocation();
		location.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
		location.locType = 161;
		location.latitude = 39.908823;
		location.longitude = 116.39747;
		location.radius = 40f;
		if (option != null && option.isNeedAddress) {
			location.addrStr = "北京市东城区东长安街";
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	/**
	 * Does nothing here, unlike the Baidu SDK, where stop() ends locating.
	 */
	public void stop() {
	}
}
