/*
 * Album holder: an optional cover file and a media item list that starts empty.
 */
package com.tordelor.bigtoy.activity.camera;

import com.tordelor.bigtoy.model.MediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoAlbum
{
  public File cover;
  /**
   * A null cover is shown under a fixed title by PhotoWallAlbumClickListener.
   */
  public List<MediaItem> items = new ArrayList();
}
