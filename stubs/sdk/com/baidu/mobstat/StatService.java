// Stand-in for Baidu mobile statistics: records nothing, reaches no network.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {
	public static void setAppChannel(String channel) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
