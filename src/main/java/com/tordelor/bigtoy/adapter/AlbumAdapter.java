/*
 * Fills album rows from PhotoAlbum items, each showing a thumbnail of one album entry, the album's
 * name and its entry count. getView reuses rows through the AlbumViewHolder kept as the view's
 * tag, and getAlbumName derives the label from the album's cover.
 */
package com.tordelor.bigtoy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.model.MediaItem;
import com.tordelor.bigtoy.activity.camera.PhotoAlbum;
import com.tordelor.bigtoy.common.ImageOptions;

import java.io.File;

public class AlbumAdapter extends BaseListAdapter<PhotoAlbum> {

    public AlbumAdapter(Context context) {super(context);}

    /**
     * A null cover gives the fixed label; otherwise only the text after the last separator is
     * kept, e.g. "DCIM/Camera" gives "Camera", and a name with no separator stays whole because
     * lastIndexOf returns -1 and -1 + 1 is 0.
     */
    private String getAlbumName(PhotoAlbum album) {
        String name = "";
        if(album.cover == null) {
            name = "全部";
        } else {
            name = album.cover.getName();
            name = name.substring(name.lastIndexOf(File.separator)+1);
        }
        return name;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        AlbumViewHolder viewHolder = null;
        if(view == null) {
            view = inflater.inflate(R.layout.view_item_album_name, null);
            viewHolder = new AlbumViewHolder(this);
            viewHolder.image = (ImageView)view.findViewById(R.id.select_img_gridView_img);
            viewHolder.pathText = (TextView)view.findViewById(R.id.select_img_gridView_path);
            viewHolder.countText = (TextView)view.findViewById(R.id.select_img_gridView_num);
            viewHolder.firstImage = (ImageView)view.findViewById(R.id.firstImage);
            view.setTag(viewHolder);
        } else {
            viewHolder = (AlbumViewHolder)view.getTag();
        }

        // Reads the entry at index 1 and counts one fewer than the list size, so each album must
        // hold at least two entries or get(1) throws.
        PhotoAlbum album = (PhotoAlbum)items.get(i);
        MediaItem item = album.items.get(1);
        String thumbFile = item.mType.equals("image") ? item.mValue: item.img;
        viewHolder.image.setTag(thumbFile);
        imageLoader.displayImage("file://" + thumbFile, viewHolder.firstImage, ImageOptions.getMemoryOptions());
        viewHolder.pathText.setText(getAlbumName(album));
        viewHolder.countText.setText(String.valueOf(album.items.size() - 1));

        return view;
    }
}
