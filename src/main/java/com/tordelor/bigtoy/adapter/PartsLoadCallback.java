/*
 * Finishes a photo row after its image loads by setting the caption and laying one label view per
 * part of the item over the image's FrameLayout. Each part's position string is split into x and y
 * fractions, which are scaled by screen width and the displayed image height. The label is then
 * moved so its vertical center sits on that point, and a right label is also moved so its text
 * ends there. bindPhotoItem must already have removed the old labels and set the image tag.
 */
package com.tordelor.bigtoy.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.model.MediaItem;
import com.tordelor.bigtoy.model.PartItem;
import com.tordelor.bigtoy.common.DeviceInfo;
import com.tordelor.bigtoy.common.ImageLoadingProgress;
import com.tordelor.bigtoy.view.eview.PartViewLeft;
import com.tordelor.bigtoy.view.eview.PartViewLeft_;
import com.tordelor.bigtoy.view.eview.PartViewRight;
import com.tordelor.bigtoy.view.eview.PartViewRight_;

class PartsLoadCallback extends ImageLoadingProgress {
    final FeedAdapter2 feedAdapter;
    final FeedViewHolder holder;
    final MediaItem item;
    final int imageHeight;

    PartsLoadCallback(FeedAdapter2 feedAdapter, ImageView imageView, ViewGroup indicator, ProgressBar progressBar, FeedViewHolder holder, MediaItem item, int imageHeight) {
        super(imageView, indicator, progressBar);
        this.feedAdapter = feedAdapter;
        this.holder = holder;
        this.item = item;
        this.imageHeight = imageHeight;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        // Skips all work if the row has been rebound to another URL since the load started, so
        // labels are not added to a recycled row.
        if (imageUri.equals(holder.mainImage.getTag())) {

            if (TextUtils.isEmpty(item.mTitle)) {
                holder.titleText.setVisibility(View.GONE);
            } else {
                holder.titleText.setVisibility(View.VISIBLE);
                holder.titleText.setText(item.mTitle);
            }

            int imgHeight = imageHeight;
            // Half the intrinsic height of the left label background centers labels of both
            // directions vertically.
            int partHeight = feedAdapter.context.getResources().getDrawable(R.drawable.part_bg_left).getIntrinsicHeight();
            if (item.mPartList != null && item.mPartList.size() > 0) {
                // Positions are "x,y" fractions of the image width and height
                for (PartItem partItem : item.mPartList) {
                    // Direction "1" gives a label anchored at its left edge; any other value gives
                    // a right label.
                    if (partItem.direction.equals("1")) {
                        PartViewLeft partView = PartViewLeft_.create(feedAdapter.context);
                        partView.setInfo(partItem);
                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

                        String[] points = partItem.mPosition.split(",");
                        // Position "0.25,0.5" on a 1080-pixel screen with a 600-pixel image gives
                        // leftMargin 270 and topMargin 300, before the half-height shift.
                        lp.leftMargin = (int) (Float.parseFloat(points[0]) * DeviceInfo.screenWidth);
                        lp.topMargin = (int) (Float.parseFloat(points[1]) * imgHeight);

                        lp.topMargin -= partHeight / 2;

                        holder.contentLayout.addView(partView, lp);

                    } else {
                        PartViewRight partView = PartViewRight_.create(feedAdapter.context);
                        partView.setInfo(partItem);

                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

                        String[] points = partItem.mPosition.split(",");
                        lp.leftMargin = (int) (Float.parseFloat(points[0]) * DeviceInfo.screenWidth);
                        lp.topMargin = (int) (Float.parseFloat(points[1]) * imgHeight);

                        // Moves a right label left by its text width so the text ends at the
                        // point.
                        lp.leftMargin -= partView.getTextWidth();
                        lp.topMargin -= partHeight / 2;

                        holder.contentLayout.addView(partView, lp);
                    }
                }
            }
        }
    }
}
