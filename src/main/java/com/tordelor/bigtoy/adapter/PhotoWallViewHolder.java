/*
 * Caches one photo wall cell's photo, video icon and check mark with its adapter.
 */
package com.tordelor.bigtoy.adapter;

import android.widget.ImageView;

class PhotoWallViewHolder {
    final PhotoWallAdapter adapter;

    ImageView photo;
    ImageView videoIcon;
    ImageView checkBox;

    PhotoWallViewHolder(PhotoWallAdapter a) {
        adapter = a;
    }
}
