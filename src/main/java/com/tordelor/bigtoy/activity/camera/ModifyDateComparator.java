/*
 * Comparator that orders MediaItem objects by mModifyDate and is constructed with a
 * PhotoWallActivity.
 */
package com.tordelor.bigtoy.activity.camera;

import com.tordelor.bigtoy.model.MediaItem;

import java.util.Comparator;

class ModifyDateComparator
  implements Comparator
{
  final PhotoWallActivity activity;

  ModifyDateComparator(PhotoWallActivity activity)
  {
    this.activity = activity;
  }

  public int compare(Object lhs, Object rhs)
  {
    // Raw Comparator: both arguments are cast to MediaItem, so any other element type throws
    // ClassCastException.
    return compareByModifyDate((MediaItem)lhs, (MediaItem)rhs);
  }

  // newest first
  public int compareByModifyDate(MediaItem item1, MediaItem item2) {
    // For example, dates 200 and 100 give a diff of 100, so the result is -1 and the item with 200
    // sorts first.
    long diff = item1.mModifyDate - item2.mModifyDate;
    if (diff > 0L)
      return -1;
    if (diff == 0L) {
      return 0;
    }
    return 1;
  }

  public boolean equals(Object obj)
  {
    return true;
  }
}
