/*
 * Lets the user smear a pixel mosaic over an image and save the result. Once the image loads,
 * sourceBitmap keeps the untouched pixels and mosaicBitmap is the edited copy shown in picView.
 * Each finger move restores a square around the touch point from sourceBitmap, redraws it as
 * single-colour blocks and records the square in mosaicRects. undo puts back the original pixels
 * for the newest recorded level. saveToFile writes mosaicBitmap to a new JPEG only when something
 * has been recorded, and does nothing otherwise.
 */
package com.tordelor.bigtoy.activity.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import java.util.ArrayList;

/**
 * 马赛克添加页面，对应的UI文件:res/layout/activity_feed_edit_mosaic.xml
 */
public class FeedEditMosaicActivity extends BaseActivity {

	// region 属性和成员变量

	String filePath;

	ViewGroup picLayout;

	ImageView picView;

	Bitmap sourceBitmap;

    Bitmap backupBitmap;
	Bitmap mosaicBitmap;

	int imageWidth;

	int imageHeight;

	/**
	 * 按层存放涂抹的区域
	 */
	SparseArray<ArrayList<Rect>> mosaicRects = new SparseArray<ArrayList<Rect>>();

	/**
	 * 按层存放与已有区域相近而记入的rect
	 */
	SparseArray<ArrayList<Rect>> extraRects = new SparseArray<ArrayList<Rect>>();

	int startX, startY;

	float touchX, touchY;

	/**
	 * isNear treats two rects as near when their left edges and their top edges each differ by at
	 * most twice this value, that is 30 pixels.
	 */
	int tolerance = 15;

	TextView titleText;

	TextView doneButton;

	/**
	 * This is half the side of each touch square, so squares are 40x40. It is also the block size
	 * and the smallest block size createMosaic accepts.
	 */
	static int DEFAULT_RADIUS = 20;
	// endregion

	// region 【马赛克处理和撤销】
	/**
	 * 
	 * <p/>
	 * 描述：用像素块中心点的颜色填充整个像素块，坐标从1开始，超出图片的部分截断
	 */
	private static void paintMosaicBlock(int[] pix, int x, int y, int mosaicRadius, int wid, int hei) {
		// 计算该像素块的右下位置
		int right = x + mosaicRadius - 1;
		// Coordinates here are 1-based, so a block starting at x covers x to x+radius-1 and is
		// clipped at the last column or row. With wid 100, x 91 and radius 20, right is 110 and
		// maxX becomes 100.
		int bottom = y + mosaicRadius - 1;
		int maxX = right > wid ? wid : right;
		if (bottom > hei) {
			bottom = hei;
		}

		// 该像素块的颜色值,获取其中心点的像素代替整个像素块
		int centerX = x + mosaicRadius / 2;
		int centerY = mosaicRadius / 2 + y;
		// The centre pixel, clamped to the image, gives the whole block its colour. In the example
		// centerX is 101 and is clamped to 100, giving column index 99 in the 0-based row-major
		// array.
		int center_color = pix[((centerY <= hei ? centerY : hei) - 1) * wid + (centerX > wid ? wid : centerX) - 1];

		// 绘制马赛克
		for (; y <= bottom; y++) {
			int rowStart = (y - 1) * wid;
			for (int i = x; i <= maxX; i++) {
				pix[rowStart + i - 1] = center_color;
			}
		}

	}

	public Bitmap restoreRegion(Bitmap source, Bitmap originSource, Rect area) {

		if (source == null || source.getWidth() == 0 || source.getHeight() == 0 || source.isRecycled()) {
			throw new RuntimeException("bad bitmap to add mosaic");
		}

		// getPixels and setPixels both use imageWidth as the row stride from offset 0, so the
		// buffer is sized for the whole image even though only the area's rows are filled. source
		// is changed in place, so it must be mutable, and the same object is returned.
		int temp[] = new int[imageWidth * imageHeight];
		originSource.getPixels(temp, 0, imageWidth, area.left, area.top, area.right - area.left, area.bottom - area.top);
		source.setPixels(temp, 0, imageWidth, area.left, area.top, area.right - area.left, area.bottom - area.top);
		return source;
	}

	/**
	 * 
	 * <p/>
	 * 描述：给图片的指定区域加马赛克，区域为空时返回null
	 */
	public Bitmap createMosaic(Bitmap source, Rect areas, int mosaicRadius) {

		if (source == null || source.getWidth() == 0 || source.getHeight() == 0 || source.isRecycled()) {
			throw new RuntimeException("bad bitmap to add mosaic");
		}

		if (mosaicRadius < DEFAULT_RADIUS) {
			mosaicRadius = DEFAULT_RADIUS;
		}

		if (areas == null) {
			areas = new Rect();
		}

		int bitmap_width = source.getWidth();
		int bitmap_height = source.getHeight();
		int pixel[] = null;
		int row; // 行
		int width = bitmap_width;
		int height = bitmap_height;
		int areaWidth = 0;// 需要打马赛克区域的宽、高
		int areaHeight = 0;
		int sum = 0;
		Bitmap mosaicBitmap = null;

		if (areas.isEmpty()) {
			return null;
		}
		areaWidth = areas.width();
		areaHeight = areas.height();

		pixel = new int[width * height];

		// 获得整个原始bitmap的每个像素值
		source.getPixels(pixel, 0, bitmap_width, 0, 0, bitmap_width, bitmap_height);

		// 行数
		row = (int) Math.ceil((float) areaHeight / (float) mosaicRadius);
		// 列数
		sum = (int) Math.ceil((float) areaWidth / (float) mosaicRadius);

		// 对图片要打马赛克的区域进行打马赛克处理
		for (int i = 0; i < row; i++) {
			// Blocks tile the area from its top-left corner, and the counts round up. A 40x40 area
			// with radius 20 gives 2 rows and 2 columns. A 41-pixel side gives 3, and the third
			// block reaches 19 pixels past the area unless the image edge clips it.
			for (int j = 0; j < sum; j++) {
				// 起始x坐标
				int xPos = areas.left + j * mosaicRadius;
				// 起始y坐标
				int yPos = areas.top + i * mosaicRadius;
				// 像素块坐标从1开始
				paintMosaicBlock(pixel, xPos + 1, yPos + 1, mosaicRadius, width, height);
			}
		}

		mosaicBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		mosaicBitmap.setPixels(pixel, 0, width, 0, 0, width, height);

		return mosaicBitmap;
	}

	void saveToFile() {
		if (mosaicRects.size() > 0) {
			FileOutputStream fos = null;
			try {
				File file = ImageUrlHelper.createImageFile();
				fos = new FileOutputStream(file);
				// The edited bitmap is written at JPEG quality 100 to a fresh file, and its path
				// goes back in the "path" extra. An IOException shows a toast and the page stays
				// open.
				mosaicBitmap.compress(CompressFormat.JPEG, 100, fos);
				Intent i = new Intent();
				i.putExtra("path", file.getPath());
				setResult(12335438, i);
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
	}

	/**
	 * 
	 * <p/>
	 * 描述：判断位置，与已有区域相近的rect记入该层的额外区域
	 */
	public boolean addRect(Rect r) {
		// Levels are looked up as keys 0 to size-2, which assumes mosaicRects uses consecutive
		// keys from 0. The newest level is not searched, and the first near rect found ends the
		// search.
		for (int level = 0; level < mosaicRects.size() - 1; level++) {
			for (Rect old : mosaicRects.get(level)) {
				// 与已有区域相近时，记为该层的额外区域
				if (isNear(old, r)) {
					if (extraRects.get(level) == null) {
						extraRects.put(level, new ArrayList<Rect>());
					}
					extraRects.get(level).add(r);
					return true;
				}
			}
		}
		return false;
	}

	public boolean isNear(Rect old, Rect r) {
		// Only the top-left corners are compared, whatever the sizes. Lefts of 100 and 125 and
		// tops of 50 and 80 each differ by 30 or less, so those rects are near.
		boolean near = Math.abs(old.left - r.left) <= tolerance * 2 && Math.abs(old.top - r.top) <= tolerance * 2;
		return near;
	}

	// endregion

	// region 【控件回调】

	void close() {
		finish();
	}

	void undo() {
		if (mosaicRects.size() > 0) {
			// The newest level is key size-1. The touch handler here files every square under key
			// 0, so one undo restores every stroke made so far.
			for (Rect s : mosaicRects.get(mosaicRects.size() - 1)) {
				mosaicBitmap = restoreRegion(mosaicBitmap, sourceBitmap, s);
			}
			// 同时恢复该层的额外区域
			ArrayList<Rect> extra = extraRects.get(mosaicRects.size() - 1);
			if (extra != null) {
				for (Rect s : extra) {
					mosaicBitmap = restoreRegion(mosaicBitmap, sourceBitmap, s);
				}
				extraRects.remove(mosaicRects.size() - 1);
			}

			mosaicRects.remove(mosaicRects.size() - 1);
			picView.setImageBitmap(mosaicBitmap);
		}
	}

	void setupPage() {
		doneButton.setVisibility(View.VISIBLE);
		doneButton.setText(getText(R.string.complete));
		titleText.setText(getResources().getString(R.string.title_edit_mosaic));
		ImageLoader.getInstance().loadImage("file://" + filePath, ToysApplication.getImageOptions(), new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String arg0, View arg1) {
			}

			@Override
			public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {

			}

			@Override
			public void onLoadingComplete(String arg0, View arg1, final Bitmap arg2) {
				imageWidth = arg2.getWidth();
				imageHeight = arg2.getHeight();
				// The copies are taken before the loader's bitmap is recycled below. They are
				// mutable, so restoreRegion can write into mosaicBitmap.
				sourceBitmap = arg2.copy(Bitmap.Config.ARGB_8888, true);
				mosaicBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
				backupBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
				arg2.recycle();
				
				picView.setImageBitmap(mosaicBitmap);
			}

			@Override
			public void onLoadingCancelled(String arg0, View arg1) {

			}
		});

		// 处理移动
		picView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int tX = (int) event.getX();
				int tY = (int) event.getY();

			    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // A 40x40 square is centred on the touch point, and intersect clips it to the
                    // image. A touch at (10,10) becomes (0,0,30,30). A move that misses the image
                    // entirely, or arrives before loading finished, is ignored.
                    Rect r = new Rect(tX - DEFAULT_RADIUS, tY - DEFAULT_RADIUS, tX + DEFAULT_RADIUS, tY + DEFAULT_RADIUS);
                    if (sourceBitmap == null || mosaicBitmap == null || !r.intersect(0, 0, imageWidth, imageHeight)) {
                        return true;
                    }
                    // Restoring the square from sourceBitmap first makes the block colours come
                    // from original pixels rather than from blocks an earlier overlapping stroke
                    // already painted.
                    if (mosaicRects.get(0)!=null) {
                        mosaicRects.get(0).add(r);
                        mosaicBitmap = restoreRegion(mosaicBitmap, sourceBitmap, r);
                        mosaicBitmap = createMosaic(mosaicBitmap, r, DEFAULT_RADIUS);
                    } else {
                        ArrayList<Rect> newList = new ArrayList<Rect>();
                        newList.add(r);
                        mosaicRects.put(0, newList);
                        mosaicBitmap = restoreRegion(mosaicBitmap, sourceBitmap, r);
                        mosaicBitmap = createMosaic(mosaicBitmap, r, DEFAULT_RADIUS);
                    }
				}
                // Every event is consumed, not only moves. Returning true on the first down event
                // is what lets the later move events reach this listener.
                picView.setImageBitmap(mosaicBitmap);
				return true;
			}
		});
	}

	// endregion

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mosaicRects.clear();
		extraRects.clear();
		if (sourceBitmap != null && !sourceBitmap.isRecycled())
			sourceBitmap.recycle();
        if (backupBitmap != null && !backupBitmap.isRecycled())
            backupBitmap.recycle();
		if (mosaicBitmap != null && !mosaicBitmap.isRecycled())
			mosaicBitmap.recycle();
	}

}
