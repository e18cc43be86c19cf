package com.tordelor.bigtoy.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one album row's views. firstImage gets the thumbnail; image only gets its path tag.
 */
class AlbumViewHolder  {
    final AlbumAdapter adapter;

    ImageView image;
    TextView pathText;
    TextView countText;
    ImageView firstImage;

    AlbumViewHolder(AlbumAdapter a) {
        adapter = a;
    }
}
