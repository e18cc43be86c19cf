/*
 * Lets the user crop an image file. loadImage reads filePath through the shared ImageLoader,
 * widens the bitmap to at least the screen width and hands it to the crop view. saveCroppedImage
 * writes the cropped area to a new JPEG file and returns its path to the caller in the "path"
 * extra. filePath and the view fields must be set before setupViews and loadImage run.
 */
package com.tordelor.bigtoy.activity.camera;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Matrix;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.edmodo.cropper.CropImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.ToysApplication;
import com.tordelor.bigtoy.common.BaseActivity;
import com.tordelor.bigtoy.util.ImageUrlHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 缩放裁剪页面 <br/>
 * <p/>
 * 对应的UI文件:res/layout/activity_feed_edit_crop.xml
 */
public class FeedEditCropActivity extends BaseActivity {

	/**
	 * 描述：缩放图片的过程中最小缩放大小为 屏幕宽度，不能再缩小
	 */
	public Bitmap scaleToScreen(Bitmap source)
	{
		WindowManager wm = (WindowManager) getBaseContext().getSystemService(Context.WINDOW_SERVICE);
		int screen_w = wm.getDefaultDisplay().getWidth();
		// Only narrower images are scaled; an image at least as wide as the screen is returned as
		// it is and is never shrunk.
		if(source.getWidth()<screen_w)
		{
			float scale = 1.0f;
			// The same factor on both axes keeps the aspect ratio. A 720x960 bitmap on a
			// 1080-pixel-wide screen gets scale 1.5 and becomes 1080x1440.
			scale = screen_w/(float)source.getWidth();
			Matrix matrix = new Matrix();
			matrix.postScale(scale, scale);
			source = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
			return source;
		}
		else{
			return source;
		}
		
	}
	
	String filePath;

	CropImageView cropView;

	TextView titleText;

	TextView commitButton;

	ImageView picView;

	void setupViews() {
		commitButton.setVisibility(View.VISIBLE);
		commitButton.setText(getResources().getString(R.string.title_text_commit));
		titleText.setText(getResources().getString(R.string.title_edit_crop));
		cropView.setGuidelines(1);
	}

	@SuppressWarnings("deprecation")
	void saveCroppedImage() {
		// 压缩图片，保存在指定路径
		FileOutputStream fos = null;
		try {
			File file = ImageUrlHelper.createImageFile();
			fos = new FileOutputStream(file);
			// The crop is written at JPEG quality 100. The activity finishes only if writing
			// succeeded; an IOException shows a toast and keeps the page open.
			cropView.getCroppedImage().compress(CompressFormat.JPEG, 100, fos);
			Intent i = new Intent();
			i.putExtra("path", file.getPath());
			setResult(343564645, i);
			finish();
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
		} finally {
			// The stream is closed whether or not writing threw, and a failure to close is only
			// logged.
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	void close() {
		finish();
	}

	@SuppressWarnings("deprecation")
	void loadImage() {
		// 加载图片到裁剪
		ImageLoader.getInstance().loadImage("file://" + filePath, ToysApplication.getImageOptions(), new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String arg0, View arg1) {
			}

			@Override
			public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
			}

			@Override
			public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
				Bitmap bit = scaleToScreen(arg2);
				// The original is recycled only when scaleToScreen made a new bitmap. When it
				// returned the same object, recycling it would hand the crop view a recycled
				// bitmap.
				if(bit!=arg2)
				{
					arg2.recycle();
				}
				  
				cropView.setImageBitmap(bit);
			}

			@Override
			public void onLoadingCancelled(String arg0, View arg1) {

			}
		});
	}
	
}
