/*
 * Crops a local image and returns the result. The subclass fills imagePath and fixedAspectRatio
 * from the extras, binds the views, then calls setupViews and loadImage. The image is fetched
 * asynchronously through ImageLoader, with FeedEditCropImageListener receiving the result.
 * Committing writes the cropped bitmap as a JPEG to a new photo file and returns its path under
 * "path" with result code 343564645. Both inputs survive recreation through the saved instance
 * state.
 */
package com.tordelor.bigtoy.activity.publish;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.edmodo.cropper.CropImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.common.BaseFragmentActivity;
import com.tordelor.bigtoy.common.ImageOptions;
import com.tordelor.bigtoy.util.MediaUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FeedEditCropActivity extends BaseFragmentActivity {

	String imagePath;

	boolean fixedAspectRatio;

	TextView commitButton;

	TextView titleView;

	ImageView editImage;

	CropImageView cropView;

	void setupViews() {
		// 设置按钮
		commitButton.setVisibility(View.VISIBLE);
		commitButton.setText(getResources().getString(R.string.title_text_commit));
		// 设置标题
		titleView.setText(getResources().getString(R.string.title_edit_crop));
		// 设置裁剪参考线与固定比例
		cropView.setGuidelines(1);
		if (cropView != null) {
			cropView.setFixedAspectRatio(fixedAspectRatio);
		}
	}

	void saveCroppedImage() {
		FileOutputStream fos = null;
		try {
			// Each save creates a new file from MediaUtils rather than overwriting imagePath.
			File photoFile = MediaUtils.createPhotoFile();
			fos = new FileOutputStream(photoFile);
			Bitmap image = cropView.getCroppedImage();
			// 100 is the highest JPEG quality setting.
			image.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			Intent data = new Intent();
			data.putExtra("path", photoFile.getPath());
			setResult(343564645, data);
			// finish is inside the try. On an IOException the activity stays open and shows a
			// toast instead. The finally block closes the stream on both paths.
			finish();
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	void closeActivity() {
		finish();
	}

	void loadImage() {
		String imageUri = "file://" + imagePath;
		ImageLoader.getInstance().loadImage(imageUri, ImageOptions.getMemoryOptions(), new FeedEditCropImageListener(this));
	}

	public Bitmap scaleToScreenWidth(Bitmap map) {
		WindowManager wm = (WindowManager) getBaseContext().getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		// Bitmaps are only scaled up, never down. For example, on a 1080-wide screen a 540x720
		// bitmap gets scale 2.0 and becomes 1080x1440, while a 1200-wide bitmap is returned
		// unchanged.
		if (map.getWidth() < width) {
			// Multiplying by 1.0f forces float division. With ints, 1080 / 700 would truncate to 1
			// and leave the bitmap unscaled.
			float scale = width / (map.getWidth() * 1.0f);
			Matrix matrix = new Matrix();
			matrix.postScale(scale, scale);
			return Bitmap.createBitmap(map, 0, 0, map.getWidth(), map.getHeight(), matrix, true);
		}
		return map;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The subclass reads the extras before calling this method. Saved values therefore
		// override the extras when the activity is recreated.
		if (savedInstanceState != null) {
			imagePath = savedInstanceState.getString("path");
			fixedAspectRatio = savedInstanceState.getBoolean("flag");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("path", imagePath);
		outState.putBoolean("flag", fixedAspectRatio);
	}
}
