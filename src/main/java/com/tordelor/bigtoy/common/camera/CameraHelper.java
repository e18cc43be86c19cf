/*
 * Static holder for one Android camera and its preview surface, shared by the other classes in
 * this package. A caller stores the camera with setCamera and the view with setSurfaceView, then
 * registers getSurfaceCallback on the view's holder. When the surface is created, that callback
 * binds the preview display and calls setupCamera, which starts the orientation listener, picks
 * preview and picture sizes, turns the flash off and starts preview. Size changes are made on the
 * cached parameters and only reach the camera through setParameters in setupCamera; releaseCamera
 * clears all of it.
 */
package com.tordelor.bigtoy.common.camera;

import android.hardware.Camera;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.tordelor.bigtoy.ToysApplication;
import com.tordelor.bigtoy.common.DeviceInfo;

import java.util.Iterator;
import java.util.List;

public class CameraHelper {
    private static Camera.Parameters parameters;
    private static Camera camera;
    private static Camera.Size previewSize;
	private static SurfaceView surfaceView;
    static {
        parameters = null;
        camera = null;
        previewSize = null;
    }
    /**
     * Written by DeviceOrientationListener from sensor degrees, which is why it is
     * package-private.
     */
    static int rotation = 0;	//0，90，180，-90

	private static OrientationEventListener orientationListener;
	private static SurfaceHolder.Callback surfaceCallback;	// 构造 PreviewSurfaceCallback
	
	private static int displayMode = 1;  
	private static boolean previewPending = true;
    
    /**
     * Returns the widest supported size whose width fits the surface view's measured height and
     * whose height fits DeviceInfo.screenWidth. Example: view height 1280, screen width 720, sizes
     * 1920x1080, 1280x720 and 640x480 give 1280x720. Returns null when nothing fits or the list is
     * empty, and setSurfaceView must have run first.
     */
    public static Camera.Size chooseFittingSize(List<Camera.Size> sizes) {
        Camera.Size bestFit = null;
        short height = DeviceInfo.screenWidth;
        int width = surfaceView.getMeasuredHeight();
        for (Iterator<Camera.Size> iterator = sizes.iterator(); iterator.hasNext();) {
            Camera.Size size = iterator.next();
            if (size.width <= width && size.height <= height && (bestFit == null || size.width > bestFit.width))
                bestFit = size;
        }
        return bestFit;
    }


    /**
     * Expects a non-empty list, since get(0) throws on an empty one. Example: expected 1280x720
     * against 1920x1080 (score 640+360=1000) and 1024x768 (256+48=304) picks 1024x768; on equal
     * scores the earlier size is kept because the test is strictly less.
     */
    public static Camera.Size findClosestSize(List<Camera.Size> supportedSizes, Camera.Size expectedSize) {
        Camera.Size result = null;
        
        // 预览只有一种尺寸按这种尺寸
        if (supportedSizes.size() == 1) {	
        	result = supportedSizes.get(0);
        	return result;
        }
        
        // 摄像头尺寸中包含待检测尺寸，则返回相同的尺寸
        for (Camera.Size size : supportedSizes) {
            if (size.width == expectedSize.width && size.height == expectedSize.height) {
                result = size;
                return result;
            }
        }
        
        // 分别计算待检测尺寸和摄像头尺寸的横向和纵向的差值（绝对值）然后将它们相加得到一个分值，选择得分最小的为最接近的
        // 取到一个比较值先
        result = supportedSizes.get(0);
        int expectedWidthDif = Math.abs(supportedSizes.get(0).width - expectedSize.width);
        int expectedHeightDif = Math.abs(supportedSizes.get(0).height - expectedSize.height);
        int diffSum = expectedWidthDif + expectedHeightDif;
        // 计算出下面的分值，设置最低者
        for (int i = 1; i < supportedSizes.size(); ++i) {
            Camera.Size size = supportedSizes.get(i);
            int newWidthDif = Math.abs(size.width - expectedSize.width);
            int newHeightDif = Math.abs(size.height - expectedSize.height);
            int newDiffSum = newWidthDif + newHeightDif;
            if (newDiffSum < diffSum) {
                diffSum = newDiffSum;
                result = size;
            }
        }
        return result;
    }

    public static SurfaceView getSurfaceView() {
        return surfaceView;
    }

    public static void applyPictureSize(Camera.Size previewSize) {
        Camera.Size pictureSize = findClosestSize(parameters.getSupportedPictureSizes(), previewSize);
        parameters.setPictureSize(pictureSize.width, pictureSize.height);
    }

	public static void setCamera(Camera camera) {
		CameraHelper.camera = camera;
		// Caching here lets the apply methods edit one Parameters object, which setupCamera later
		// pushes to the camera.
		CameraHelper.parameters = camera.getParameters();
	}

	public static void setSurfaceView(SurfaceView surfaceView) {
		CameraHelper.surfaceView = surfaceView;
	}

	public static SurfaceHolder.Callback getSurfaceCallback() {
		if (surfaceCallback == null) {
			surfaceCallback = new PreviewSurfaceCallback();  // 关键，把surfaceView与camera关联用的
		}
		
		return surfaceCallback;
	}

	public static int getRotation() {
		return rotation;
	}

	public static Camera getCamera() {
		return camera;
	}

	public static Camera.Parameters getParameters() {
		if (parameters == null) {
			parameters = getCamera().getParameters();
		}
		
		return parameters;
	}

	public static void startPreview() {
		previewPending = false;
		camera.startPreview();
	}

	public static void applyPreviewSize() {
		List<Camera.Size> sizes = getParameters().getSupportedPreviewSizes();
		previewSize = chooseFittingSize(sizes);  // 计算适合的预览尺寸
		// No size fit the surface, so the camera's current preview size is kept.
		if (previewSize == null) {
			previewSize = parameters.getPreviewSize();
		}
        parameters.setPreviewSize(previewSize.width, previewSize.height);
        applyPictureSize(previewSize);
	}

	/**
	 * Locks before teardown and nulls every static reference, including the surface callback, so
	 * getSurfaceCallback builds a new one next time.
	 */
	public static synchronized void releaseCamera() {
		if (camera != null) {
			camera.lock();
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
		}

		camera = null;
		parameters = null;
		previewSize = null;
        if (orientationListener != null) {
            orientationListener.disable();
            orientationListener = null;
        }
		surfaceCallback = null;
	}
	
	/**
	 *  配置照相机参数
	 */
	static void setupCamera() {
		orientationListener = new DeviceOrientationListener(ToysApplication.instance);
		if (orientationListener.canDetectOrientation()) {
			orientationListener.enable();	//设置后，在onOrientationChanged(int orientaion)中回调
		}
		
		// Preview is stopped first because Android expects it to be stopped before the preview
		// size changes.
		camera.stopPreview();
        
		applyPreviewSize(); // 设置预览参数
		
		parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
		camera.setParameters(parameters);
		
		startPreview();
	}

}
