/*
 * Holds device facts read once when the class loads: maker and model cut to at most 32 characters,
 * SDK level, screen size in pixels, a density bucket and the package name. It also offers lookups
 * for status bar height, which is 0 if reflection fails, and a cached device id. The static block
 * reads ToysApplication.instance, so that instance must exist before any member is first used.
 */
package com.tordelor.bigtoy.common;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.tordelor.bigtoy.ToysApplication;

import java.lang.reflect.Field;

public class DeviceInfo {

	public static String manufacturer = Build.MANUFACTURER.length() > 32 ? Build.MANUFACTURER.substring(0, 32)
			: Build.MANUFACTURER;
	public static String model = Build.MODEL.length() > 32 ? Build.MODEL.substring(0, 32) : Build.MODEL;

	public static int sdkVersion = Build.VERSION.SDK_INT;
	public static short screenWidth;
	public static short screenHeight;
	public static byte densityLevel;
	public static short scale = 100;
	public static String packageName;
	static {
		DisplayMetrics dm = ToysApplication.instance.getResources().getDisplayMetrics();
		screenWidth = (short) dm.widthPixels;
		screenHeight = (short) dm.heightPixels;
		// Density maps to 0 up to 0.75, 1 up to 1.0, 2 up to 1.5 and 3 above; the tiny margin lets
		// an exact 1.5 still map to 2 despite float rounding.
		if (dm.density <= 0.75f + 0.000001f)
			densityLevel = 0;
		else if (dm.density <= 1.0f + 0.000001f)
			densityLevel = 1;
		else if (dm.density <= 1.5f + 0.000001f)
			densityLevel = 2;
		else
			densityLevel = 3;
		packageName = ToysApplication.instance.getPackageName();
	}

	public static int getStatusBarHeight() {
		// 获取status_bar_height资源的ID
		int statusBarHeight = 0;
		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object o = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(o).toString());
			statusBarHeight = ToysApplication.instance.getResources().getDimensionPixelSize(x);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return statusBarHeight;
	}

	static String imei;

	public static String getImei() {
		if (TextUtils.isEmpty(imei))
			imei = ((TelephonyManager) ToysApplication.instance.getSystemService(Context.TELEPHONY_SERVICE))
					.getDeviceId();
		// An empty id is looked up again on the next call; meanwhile a fixed fifteen-digit string
		// is returned.
		return TextUtils.isEmpty(imei) ? "111111111111111" : imei;
	}
}
