/*
 * Pixelates rectangles of a photo and lets them be undone layer by layer, then saves the edited
 * image as a JPEG. applyMosaic fills fixed-size blocks with each block's centre colour through
 * fillMosaicBlock, and copyRegion copies a rectangle back from originalBitmap to undo it.
 * Rectangles are grouped into layers in mosaicRects. addRect attaches a later rectangle that lies
 * near an earlier layer to extraRects, so undoing that layer restores it too. setupViews needs the
 * view fields bound first, and photoPath survives recreation through the saved state.
 */
package com.tordelor.bigtoy.activity.publish;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.common.BaseFragmentActivity;
import com.tordelor.bigtoy.util.MediaUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class FeedEditMosaicActivity extends BaseFragmentActivity {
	ViewGroup mosaicLayout;
	ImageView mosaicImage;
	TextView titleText;
	TextView rightTitleText;

	Bitmap originalBitmap;
	Bitmap backupBitmap;
	Bitmap mosaicBitmap;

	/** 要编辑的图片路径 */
	String photoPath;
	/** 图片的宽、高 */
	int bitmapWidth, bitmapHeight;
	/** 每一层修改过的区域集合，按层索引存放，用于撤销 */
	SparseArray<ArrayList<Rect>> mosaicRects = new SparseArray<ArrayList<Rect>>();
	/** 与某一层区域相邻的附加区域，按该层索引存放，撤销该层时一同还原 */
	SparseArray<ArrayList<Rect>> extraRects = new SparseArray<ArrayList<Rect>>();
	/** 判断两个区域是否相邻的距离阈值，实际范围为其两倍 */
	int proximityThreshold = 15;

	/** 块的最小值，越小越清晰 */
	static int minBlockSize = 20;
	int touchDownX, touchDownY;
	float touchX, touchY;
	/***
	 * 在给定起点填充指定大小马赛克块，数组会被原地修改
	 * 
	 * @param pixels
	 *            完整像素数据组
	 * @param startX
	 *            马赛克块起点横坐标（从1开始）
	 * @param startY
	 *            马赛克块起点纵坐标（从1开始）
	 * @param blockSize
	 *            马赛克块大小
	 * @param bitmapWidth
	 *            给定图片宽度
	 * @param bitmapHeight
	 *            给定图片高度
	 */
	static private void fillMosaicBlock(int[] pixels, int startX, int startY, int blockSize, int bitmapWidth,
			int bitmapHeight) {
		// Coordinates here are 1-based, so the last column is start plus size minus one, clamped
		// to the image edge: startX 91 with size 20 in a 100-wide image gives endX 100, not 110.
		int endX = startX + blockSize - 1;
		int endY = startY + blockSize - 1;
		if (endX > bitmapWidth)
			endX = bitmapWidth;
		if (endY > bitmapHeight)
			endY = bitmapHeight;
		int tempX, tempY;
		// The colour is taken from the block's centre, clamped into the image: startX 1 with size
		// 20 samples column 11, which is array index 10.
		tempX = startX + blockSize / 2;
		tempY = startY + blockSize / 2;
		tempX = Math.min(tempX, bitmapWidth);
		tempY = Math.min(tempY, bitmapHeight);
		int rgb = pixels[(tempY - 1) * bitmapWidth + tempX - 1];
		for (int y = startY; y <= endY; ++y) {
			// The full image width is the row stride, and the minus one turns 1-based coordinates
			// back into array indices.
			int currentRow = (y - 1) * bitmapWidth;
			for (int x = startX; x <= endX; ++x) {
				int currentIndex = currentRow + x - 1;
				pixels[currentIndex] = rgb;
			}
		}
	}

	/***
	 * 将原图像中mosaicRect区域的像素复制到目标图像的对应区域
	 * 
	 * @param desttBitmap
	 *            目标图像
	 * @param srcBitmap
	 *            原图像
	 * @param mosaicRect
	 *            马赛克块区域
	 */
	public Bitmap copyRegion(Bitmap desttBitmap, Bitmap srcBitmap, Rect mosaicRect) {
		if (desttBitmap == null || desttBitmap.getWidth() == 0 || desttBitmap.getHeight() == 0
				|| desttBitmap.isRecycled()) {
			throw new RuntimeException("bad bitmap to add mosaic");
		}
		// The buffer is sized for the whole image with stride bitmapWidth, so bitmapWidth and
		// bitmapHeight must already match the image. Only the rectangle's pixels are read from
		// srcBitmap and written at the same place in desttBitmap, which is itself returned.
		int[] pixels = new int[bitmapWidth * bitmapHeight];
		srcBitmap.getPixels(pixels, 0, bitmapWidth, mosaicRect.left, mosaicRect.top,
				mosaicRect.right - mosaicRect.left, mosaicRect.bottom - mosaicRect.top);
		desttBitmap.setPixels(pixels, 0, bitmapWidth, mosaicRect.left, mosaicRect.top, mosaicRect.right
				- mosaicRect.left, mosaicRect.bottom - mosaicRect.top);
		return desttBitmap;
	}

	/***
	 * 给bitmap添加马赛克效果，在给定的矩形位置填充马赛克块，其它位置不变；区域为空时返回null
	 * 
	 * @param bitmap
	 *            完整原图
	 * @param mosaicRect
	 *            马赛克块区域
	 * @param blockSize
	 *            每个块的大小
	 */
	public Bitmap applyMosaic(Bitmap bitmap, Rect mosaicRect, int blockSize) {
		if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0 || bitmap.isRecycled()) {
			throw new RuntimeException("bad bitmap to add mosaic");
		}
		// Sizes below minBlockSize are raised to it, so blocks are never smaller than 20 pixels.
		if (blockSize < minBlockSize) {
			blockSize = minBlockSize;
		}
		// A null rectangle becomes an empty one, which skips the work and returns null.
		if (mosaicRect == null) {
			mosaicRect = new Rect();
		}
		Bitmap mosaicBitmap = null;
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		if (!mosaicRect.isEmpty()) {
			int updateWidth = mosaicRect.width();
			int updateHeigh = mosaicRect.height();
			int[] originalPixels = new int[width * height];// 完整的原图像素值
			bitmap.getPixels(originalPixels, 0, width, 0, 0, width, height);
			// Counts round up so that partial blocks at the edges are covered: a 50 by 30
			// rectangle with 20-pixel blocks gives 3 columns and 2 rows. The last blocks may reach
			// past the rectangle, as far as the image edge.
			int rowCount = (int) Math.ceil((float) updateHeigh / blockSize);
			int colCount = (int) Math.ceil((float) updateWidth / blockSize);
			int startX, startY;
			for (int row = 0; row < rowCount; ++row) {
				for (int col = 0; col < colCount; ++col) {
					// The plus one converts the rectangle's 0-based corner into the 1-based
					// coordinates that fillMosaicBlock expects.
					startX = mosaicRect.left + col * blockSize + 1;
					startY = mosaicRect.top + row * blockSize + 1;
					fillMosaicBlock(originalPixels, startX, startY, blockSize, width, height);
				}
			}
			mosaicBitmap = Bitmap.createBitmap(originalPixels, width, height, Bitmap.Config.ARGB_8888);
		}
		return mosaicBitmap;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			photoPath = savedInstanceState.getString("path");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the undo history and recycles each bitmap to free its pixel memory, then nulls
		// the fields.
		mosaicRects.clear();
		extraRects.clear();
		mosaicImage = null;
		if (originalBitmap != null) {
			if (!originalBitmap.isRecycled()) {
				originalBitmap.recycle();
			}
			originalBitmap = null;
		}
		if (backupBitmap != null) {
			if (!backupBitmap.isRecycled()) {
				backupBitmap.recycle();
			}
			backupBitmap = null;
		}
		if (mosaicBitmap != null) {
			if (!mosaicBitmap.isRecycled()) {
				mosaicBitmap.recycle();
			}
			mosaicBitmap = null;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("path", photoPath);
	}

	/***
	 * 保存修改过的图片
	 */
	void saveAndFinish() {
		// With no layers nothing was changed, so the screen finishes without setting a result.
		if (mosaicRects.size() > 0) {
			FileOutputStream fos = null;
			try {
				File file = MediaUtils.createPhotoFile();
				fos = new FileOutputStream(file);
				// The image is saved at JPEG quality 100, and its path is returned under "path".
				// On an IOException a toast is shown and the screen stays open; the stream is
				// closed in either case.
				mosaicBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				Intent data = new Intent();
				data.putExtra("path", file.getPath());
				setResult(12335438, data);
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
		} else {
			finish();
		}
	}

	/***
	 * 由按钮触发的撤销事件，撤销后可继续撤销
	 */
	void undo() {
		if (mosaicRects.size() > 0) {
			// 在原图上把上一次被修改的部分还原
			for (Rect rect : mosaicRects.get(mosaicRects.size() - 1)) {
				mosaicBitmap = copyRegion(mosaicBitmap, originalBitmap, rect);
			}
			// 在原图上把上一次被还原的部分再还原
			ArrayList<Rect> extraRect = extraRects.get(mosaicRects.size() - 1);
			if (extraRect != null) {
				for (Rect rect : extraRect) {
					mosaicBitmap = copyRegion(mosaicBitmap, originalBitmap, rect);
				}
				// 删除缓存
				extraRects.remove(mosaicRects.size() - 1);
			}
			// 删除最后一层，再次撤销就是回到上一层
			mosaicRects.remove(mosaicRects.size() - 1);
			// 界面更新
			mosaicImage.setImageBitmap(mosaicBitmap);
		}
	}

	/***
	 * 放弃操作，已有图片并未修改
	 */
	void cancelEdit() {
		finish();
	}

	/***
	 * 初始化View
	 */
	void setupViews() {
		rightTitleText.setVisibility(View.VISIBLE);
		rightTitleText.setText(getText(R.string.complete));
		titleText.setText(getResources().getString(R.string.title_edit_mosaic));

		mosaicLayout.getViewTreeObserver().addOnGlobalLayoutListener(new FeedEditMosaicLayoutListener(this));
		mosaicImage.setOnTouchListener(new FeedEditMosaicTouchListener(this));
	}

	/***
	 * 若rect与最后一层之前某一层中的区域相邻，则把它加入该层的附加区域集合
	 * 
	 * @param rect
	 *            当前要添加的区域
	 * @return 是否已加入某一层
	 */
	public boolean addRect(Rect rect) {
		// Every layer except the last is checked in order, and the first one holding a near
		// rectangle takes it. With one layer or none, false is returned.
		for (int i = 0; i < mosaicRects.size() - 1; ++i) {
			for (Rect itemRect : mosaicRects.get(i)) {
				if (isNear(itemRect, rect)) {
					if (extraRects.get(i) == null) {
						extraRects.put(i, new ArrayList<Rect>());
					}
					extraRects.get(i).add(rect);
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Only top-left corners are compared, and both offsets must be at most 30 pixels: (10,10) and
	 * (40,35) are near, but (10,10) and (41,10) are not.
	 */
	public boolean isNear(Rect src, Rect dest) {
		int xOffset = Math.abs(src.left - dest.left);
		int yOffset = Math.abs(src.top - dest.top);
		return xOffset <= 2 * proximityThreshold && yOffset <= 2 * proximityThreshold;
	}
}
