/*
 * Runnable that loads the image file at editInfo.mValue through the shared ImageLoader and passes
 * it to PartEditImageLoadListener, which lays out the part labels.
 */
package com.tordelor.bigtoy.activity.publish;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tordelor.bigtoy.common.ImageOptions;

class PartEditRunnable implements Runnable {
    final PartEditActivity activity;

    PartEditRunnable(PartEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ImageLoader.getInstance().loadImage("file://" + this.activity.editInfo.mValue, ImageOptions.getMemoryOptions(), new PartEditImageLoadListener(this));
    }
}
