/*
 * Places part labels over the edited photo once it has loaded. It works out where the image sits
 * inside backgroundImage, appends a PartItem named after searchText if one was typed, then
 * converts each PartItem's stored fractional position to view pixels and adds a left- or
 * right-facing label view to moveLayout. The bitmap is then shown in backgroundImage.
 * PartEditRunnable starts the load and supplies the activity through the parent field.
 */
package com.tordelor.bigtoy.activity.publish;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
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

class PartEditImageLoadListener implements ImageLoadingListener {
    final PartEditRunnable parent;

    PartEditImageLoadListener(PartEditRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        float originw = (float) loadedImage.getWidth();
        float originh = (float) loadedImage.getHeight();
        float finalw = (float) this.parent.activity.backgroundImage.getWidth();
        float finalh = (float) this.parent.activity.backgroundImage.getHeight();
        float offsetX = 0.0f;
        float offsetY = 0.0f;
        // The image fits by its limiting side, and the spare space on the other side is split
        // evenly; a 1000x500 view with a 500x500 image gives 2 > 1, a fitted width of 500 and
        // offsetX (1000 - 500) / 2 = 250.
        if (finalw / originw > finalh / originh) {
            offsetX = (float) ((((int) (finalw - ((finalh / originh) * originw))) / 2));
        } else {
            offsetY = (float) ((((int) (finalh - ((finalw / originw) * originh))) / 2));
        }
        // A null list is replaced, so the add and the loop below can run.
        if (this.parent.activity.editInfo.mPartList == null) {
            this.parent.activity.editInfo.mPartList = new ArrayList<>();
        }
        // Non-empty searchText appends one more PartItem carrying that name to the end of the
        // list.
        if (!TextUtils.isEmpty(this.parent.activity.searchText)) {
            PartItem item = new PartItem();
            item.mName = this.parent.activity.searchText;
            this.parent.activity.editInfo.mPartList.add(item);
        }
        // Half of the left label background's height is subtracted from every top margin, for both
        // label kinds, to centre the label vertically on its point.
        int leftheight = this.parent.activity.getResources().getDrawable(R.drawable.part_bg_left).getIntrinsicHeight();
        for (PartItem info : this.parent.activity.editInfo.mPartList) {
            FrameLayout.LayoutParams params;
            // mPosition holds "x,y" as fractions of the displayed image; in the example above, 0.5
            // * (1000 - 500) = 250, plus offsetX 250, gives a left margin of 500.
            String[] position = info.mPosition.split(",");
            info.x = Float.parseFloat(position[0]) * (finalw - (2.0f * offsetX));
            info.y = Float.parseFloat(position[1]) * (finalh - (2.0f * offsetY));
            // Direction "1" builds a left label whose left edge sits on the point; any other value
            // builds a right label.
            if (info.direction.equals("1")) {
                params = new FrameLayout.LayoutParams(-2, -2);
                params.setMargins((int) (info.x + offsetX), (int) ((info.y + offsetY) - ((float) (leftheight / 2))), 0, 0);
                PartViewLeft leftpart = PartViewLeft_.create(this.parent.activity);
                leftpart.attachTouchListener();
                leftpart.setTouchOrigin(offsetX, offsetY);
                leftpart.setOffset((int) originw, (int) originh);
                leftpart.setInfo(info);
                this.parent.activity.moveLayout.addView(leftpart, params);
            } else {
                PartViewRight rightpart = PartViewRight_.create(this.parent.activity);
                rightpart.attachTouchListener();
                rightpart.setTouchOrigin(offsetX, offsetY);
                rightpart.setOffset((int) originw, (int) originh);
                rightpart.setInfo(info);
                params = new FrameLayout.LayoutParams(-2, -2);
                // A right label is shifted left by its text width, read after setInfo, so that its
                // right end lands on the point.
                params.setMargins((int) (info.x + offsetX - rightpart.getTextWidth()), (int) ((info.y + offsetY) - ((float) (leftheight / 2))), 0, 0);
                this.parent.activity.moveLayout.addView(rightpart, params);
            }
        }
        // The bitmap is set only after all labels have been added.
        this.parent.activity.backgroundImage.setImageBitmap(loadedImage);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
