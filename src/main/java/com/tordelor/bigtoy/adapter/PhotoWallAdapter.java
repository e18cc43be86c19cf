/*
 * Lays out a photo wall of square cells: position 0 is a fixed picture tile, and each later
 * position shows a local media thumbnail. An item found in the list given to the constructor is
 * marked with a check and a dark tint, and non-image items get a video icon. Each cell's last
 * loaded URL is kept as the photo's tag, so rebinding the same item skips reloading.
 */
package com.tordelor.bigtoy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.model.MediaItem;
import com.tordelor.bigtoy.common.DeviceInfo;
import com.tordelor.bigtoy.common.ImageOptions;

import java.util.List;

public class PhotoWallAdapter extends BaseListAdapter<MediaItem> {

    com.nostra13.universalimageloader.core.assist.ImageSize imageSize;
    private List<MediaItem> items2;

    /**
     * Keeps the caller's list by reference, not a copy, so items the caller adds or removes change
     * the marks at the next redraw.
     */
    public PhotoWallAdapter(Context context, List<MediaItem> items) {
        super(context);
        items2 = items;
        int width = DeviceInfo.screenWidth / 3;
        imageSize = new com.nostra13.universalimageloader.core.assist.ImageSize(width, width);
    }

    /**
     * Position 0 has its own type so the tile view, with its centered scale type, is never
     * recycled into a photo cell, since the photo branch never resets the scale type.
     */
    @Override
    public int getItemViewType(int i) {
        return i == 0 ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        PhotoWallViewHolder viewHolder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.view_item_phone_wall, null);
            viewHolder = new PhotoWallViewHolder(this);
            viewHolder.videoIcon = (ImageView) view.findViewById(R.id.photo_wall_item_video);
            viewHolder.photo = (ImageView) view.findViewById(R.id.photo_wall_item_photo);
            // Sizes each photo as a square one third of the screen width, e.g. 360 by 360 pixels
            // on a 1080-pixel-wide screen.
            viewHolder.photo.setLayoutParams(new RelativeLayout.LayoutParams(DeviceInfo.screenWidth / 3, DeviceInfo.screenWidth / 3));
            viewHolder.checkBox = (ImageView) view.findViewById(R.id.photo_wall_item_cb);
            view.setTag(viewHolder);
        } else {
            viewHolder = (PhotoWallViewHolder) view.getTag();
        }
        if (i == 0) {
            viewHolder.checkBox.setVisibility(View.GONE);
            viewHolder.photo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            viewHolder.photo.setImageResource(R.drawable.photo_wall_take);
            viewHolder.videoIcon.setVisibility(View.GONE);
        } else {
            MediaItem item = getItem(i);
            Boolean exist = items2.contains(item);
            if(exist) {
                viewHolder.checkBox.setVisibility(View.VISIBLE);
                viewHolder.photo.setColorFilter(Color.parseColor("#66000000"));
            } else {
                viewHolder.checkBox.setVisibility(View.GONE);
                viewHolder.photo.setColorFilter(null);
            }
            viewHolder.videoIcon.setVisibility(item.mType.equals("image") ? View.GONE : View.VISIBLE);
            // Images load from mValue and other types from img, both as local files; loading only
            // when the tag differs avoids restarting the same load on rebinds such as a selection
            // change.
            String originTag = (String)viewHolder.photo.getTag();
            String url = "file://" + (item.mType.equals("image") ? item.mValue : item.img);
            if (originTag == null || url == null || !originTag.equals(url)) {
                viewHolder.photo.setTag(url);
                imageLoader.displayImage(url, new com.nostra13.universalimageloader.core.imageaware.ImageViewAware(viewHolder.photo, true), ImageOptions.getRoundedOptions());
            }
        }
        return view;
    }
}
