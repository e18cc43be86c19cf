package com.tordelor.bigtoy.activity.publish;

import com.d.a.b.g_2;
import com.tordelor.bigtoy.common.ImageOptions;
import com.tordelor.bigtoy.data.model.MediaItem;

class PhotoEditLoadRunnable
        implements Runnable
{

    final PhotoEditActivity activity;
    final MediaItem info;

    PhotoEditLoadRunnable(PhotoEditActivity activity, MediaItem info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        g_2.a().a((new StringBuilder()).append("file://").append(info.mValue).toString(), ImageOptions.getMemoryOptions(), new PhotoEditImageLoadListener(this));
    }

}
