/*
 * Takes the decoded picture from the image loader and lays out the photo editor. It works out the
 * margins of the image when scaled to fit the content frame, rebuilds one tag view for each part
 * of the item at its stored relative position, and finally sets the bitmap. The start, failure and
 * cancel callbacks do nothing, so a failed load leaves the frame as it was.
 */
package com.tordelor.bigtoy.activity.publish;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.model.PartItem;
import com.tordelor.bigtoy.view.eview.PartViewLeft;
import com.tordelor.bigtoy.view.eview.PartViewLeft_;
import com.tordelor.bigtoy.view.eview.PartViewRight;
import com.tordelor.bigtoy.view.eview.PartViewRight_;

import java.util.ArrayList;

class PhotoEditImageLoadListener
        implements ImageLoadingListener
{

    final PhotoEditLoadRunnable runnable;

    PhotoEditImageLoadListener(PhotoEditLoadRunnable photoeditloadrunnable) {
        runnable = photoeditloadrunnable;
    }

    @Override
    public void onLoadingStarted(String s, View view) {
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failreason) {
    }

    @Override
    public void onLoadingComplete(String s, View imageView, Bitmap loadedImage) {
        // All layout is skipped if the picture view is null or the bitmap is null or recycled.
        if (runnable.activity.pictureView != null && loadedImage != null && !loadedImage.isRecycled()) {
            float imageWidth = loadedImage.getWidth();
            float imageHeight = loadedImage.getHeight();
            float layoutWidth = runnable.activity.contentLayout.getWidth();
            float layoutHeight = runnable.activity.contentLayout.getHeight();

            float viewOffsetX;
            float viewOffsetY;

            // Compares the two scale factors, and when the frame is relatively wider the height
            // fills it and side margins appear. E.g. a 1080x1200 frame and a 1000x2000 image give
            // 1.08 > 0.6, a scaled width of 1200/2000*1000 = 600, and viewOffsetX = (1080-600)/2 =
            // 240.
            if (layoutWidth / imageWidth > layoutHeight / imageHeight) {
                // 高度占满
                viewOffsetX = (int) (layoutWidth - layoutHeight / imageHeight * imageWidth) / 2;
                viewOffsetY = 0f;
            } else {
                // 宽度占满
                viewOffsetY = (int) (layoutHeight - layoutWidth / imageWidth * imageHeight) / 2;
                viewOffsetX = 0f;
            }

            // A null part list is replaced by an empty one, so the loop below runs zero times
            // instead of failing.
            if (runnable.info.mPartList == null) {
                runnable.info.mPartList = new ArrayList<PartItem>();
            }
            // Old tag views are removed first, so a reload after an editor returns does not stack
            // duplicates.
            runnable.activity.contentLayout.removeAllViews();
            int partHeight = runnable.activity.getResources()
                    .getDrawable(R.drawable.part_bg_left).getIntrinsicHeight();

            for (PartItem part : runnable.info.mPartList) {
                // mPosition holds two fractions of the displayed image size; e.g. "0.5,0.25" on a
                // 600x1200 displayed image gives x = 300 and y = 300 from the image's top-left.
                String[] posStr = part.mPosition.split(","); // 位置格式存的是0.2333,0.4422这样
                part.x = Float.parseFloat(posStr[0]) * (layoutWidth - 2.0F * viewOffsetX);
                part.y = Float.parseFloat(posStr[1]) * (layoutHeight - 2.0F * viewOffsetY);

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Direction "1" puts the tag's left edge at the point, and any other value puts
                // its right edge there. That is why the right-side view is set up before its
                // margin, which needs its text width.
                if (part.direction.equals("1")) {
                    int leftMarginL = (int) (part.x + viewOffsetX);
                    // Half the tag drawable's height is subtracted so the tag is centred
                    // vertically on the point; partHeight / 2 is integer division.
                    int topMarginL = (int) (part.y + viewOffsetY - partHeight / 2);
                    params.setMargins(leftMarginL, topMarginL, 0, 0);

                    PartViewLeft view = PartViewLeft_.create(runnable.activity);
                    view.attachTouchListener();
                    view.setTouchOrigin(viewOffsetX, viewOffsetY);
                    view.setOffset((int) imageWidth,
                            (int) imageHeight);
                    view.setInfo(part);
                    runnable.activity.contentLayout.addView(view, params);
                } else {
                    PartViewRight view = PartViewRight_.create(runnable.activity);
                    view.attachTouchListener();
                    view.setTouchOrigin(viewOffsetX, viewOffsetY);
                    view.setOffset((int) imageWidth,
                            (int) imageHeight);
                    view.setInfo(part);

                    int leftMargin = (int) (part.x + viewOffsetX - view.getTextWidth());
                    int topMargin = (int) (part.y + viewOffsetY - partHeight / 2);
                    params.setMargins(leftMargin, topMargin, 0, 0);
                    runnable.activity.contentLayout.addView(view, params);
                }
            }
            runnable.activity.pictureView.setImageBitmap(loadedImage);
        }
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
    }

}
