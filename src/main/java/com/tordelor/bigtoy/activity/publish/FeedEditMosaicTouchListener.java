/*
 * Turns finger movement on the mosaic image into mosaicked squares. Each press opens a new stroke
 * list in the activity's mosaicRects map. Each move converts the touch point from view pixels to
 * bitmap pixels, builds a square around it clamped to the bitmap and records it, then copies that
 * region from backupBitmap into mosaicBitmap and shows the result.
 */
package com.tordelor.bigtoy.activity.publish;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

class FeedEditMosaicTouchListener implements View.OnTouchListener {
    final FeedEditMosaicActivity activity;

    FeedEditMosaicTouchListener(FeedEditMosaicActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Rect rect;
        // While touchDownX and touchDownY are both zero, the view's size is stored and
        // touchX/touchY become view-to-bitmap ratios; a 540-pixel-wide view over a 1080-pixel
        // bitmap gives touchX 0.5.
        if (this.activity.touchDownX == 0 && this.activity.touchDownY == 0) {
            this.activity.touchDownX = this.activity.mosaicImage.getWidth();
            this.activity.touchDownY = this.activity.mosaicImage.getHeight();
            this.activity.touchX = (float) this.activity.touchDownX / this.activity.bitmapWidth;
            this.activity.touchY = (float) this.activity.touchDownY / this.activity.bitmapHeight;
        }
        switch (event.getAction()) {
            // A press starts a new stroke list, keyed by the current map size.
            case MotionEvent.ACTION_DOWN:
                ArrayList<Rect> mosaicRect = new ArrayList<>();
                this.activity.mosaicRects.put(this.activity.mosaicRects.size(), mosaicRect);
                break;
            // A move relies on a DOWN having created the last stroke list.
            case MotionEvent.ACTION_MOVE:
                int startX = (int) event.getX();
                int startY = (int) event.getY();
                rect = new Rect();
                // Dividing by the ratio gives bitmap coordinates, which are widened by
                // proximityThreshold each way, with left/top clamped at 0 and right/bottom at the
                // bitmap size; touchX 0.5, x 100 and threshold 20 give left 180 and right 220.
                rect.set(startX / this.activity.touchX - this.activity.proximityThreshold < 0 ? 0 : (int) ((startX / this.activity.touchX) - this.activity.proximityThreshold), startY / this.activity.touchY - this.activity.proximityThreshold < 0 ? 0 : (int) ((startY / this.activity.touchY) - this.activity.proximityThreshold), (startX / this.activity.touchX) + this.activity.proximityThreshold > this.activity.bitmapWidth ? this.activity.bitmapWidth : (int) ((startX / this.activity.touchX) + this.activity.proximityThreshold), (startY / this.activity.touchY) + this.activity.proximityThreshold > this.activity.bitmapHeight ? this.activity.bitmapHeight : (int) ((startY / this.activity.touchY) + this.activity.proximityThreshold));
                // A touch beyond the bitmap's right or bottom edge yields an empty rectangle,
                // which is skipped.
                if (!rect.isEmpty()) {
                    // Only rectangles for which addRect returns false join the current stroke
                    // list, but the region is copied and redrawn in both cases.
                    if (!this.activity.addRect(rect)) {
                        this.activity.mosaicRects.get(this.activity.mosaicRects.size() - 1).add(rect);
                    }
                    this.activity.mosaicBitmap = this.activity.copyRegion(this.activity.mosaicBitmap, this.activity.backupBitmap, rect);
                    this.activity.mosaicImage.setImageBitmap(this.activity.mosaicBitmap);
                    break;
                }
                break;
        }
        // Returning true consumes the event, so the view keeps receiving MOVE events after DOWN.
        return true;
    }
}
