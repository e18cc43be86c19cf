/*
 * Binds the camera preview to a newly created surface, then lets CameraHelper configure and start
 * it; if binding throws, the camera is released instead and setup is skipped.
 */
package com.tordelor.bigtoy.common.camera;

import android.view.SurfaceHolder;

final class PreviewSurfaceCallback implements SurfaceHolder.Callback {

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		
		try {
			CameraHelper.getCamera().setPreviewDisplay(holder);
		} catch (Exception e) {
			CameraHelper.releaseCamera();
			return;
		}

		CameraHelper.setupCamera();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}
	
}
