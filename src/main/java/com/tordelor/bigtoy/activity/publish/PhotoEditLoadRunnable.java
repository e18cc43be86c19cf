package com.tordelor.bigtoy.activity.publish;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tordelor.bigtoy.common.ImageOptions;
import com.tordelor.bigtoy.model.MediaItem;

class PhotoEditLoadRunnable
        implements Runnable
{

    final PhotoEditActivity activity;
    /**
     * The item is fixed when the task is created, so the load listener places the parts of this
     * item, not of whatever info holds later.
     */
    final MediaItem info;

    PhotoEditLoadRunnable(PhotoEditActivity activity, MediaItem info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        ImageLoader.getInstance().loadImage((new StringBuilder()).append("file://").append(info.mValue).toString(), ImageOptions.getMemoryOptions(), new PhotoEditImageLoadListener(this));
    }

}
