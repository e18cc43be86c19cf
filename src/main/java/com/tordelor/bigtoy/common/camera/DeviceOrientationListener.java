/*
 * Maps device orientation degrees onto CameraHelper.rotation.
 */
package com.tordelor.bigtoy.common.camera;

import android.content.Context;
import android.view.OrientationEventListener;

final class DeviceOrientationListener extends OrientationEventListener {

	DeviceOrientationListener(Context context) {
		super(context);	//必须的，这一行
	}

	@Override
	public void onOrientationChanged(int orientation) {
		if (orientation == ORIENTATION_UNKNOWN) {
			return;
		}
		// Below 20 or above 340 counts as 0. Inside that band, only the windows around 90, 180 and
		// 270 change rotation, so a reading of 130 keeps the previous value.
		if (orientation <= 340 && orientation >= 20) {
			if (orientation > 70 && orientation < 110) {
				CameraHelper.rotation = 90;
			} else if (orientation > 160 && orientation < 200) {
				CameraHelper.rotation = 180;
			} else if (orientation > 250 && orientation < 300) {
				CameraHelper.rotation = -90;
			}
		} else {
			CameraHelper.rotation = 0;
		}
		
	}

}
