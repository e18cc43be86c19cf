/*
 * Comparator over MediaItem objects that ranks them by mModifyDate, returning -1, 0 or 1 from the
 * sign of the difference.
 */
package com.tordelor.bigtoy.activity.camera;

import com.tordelor.bigtoy.model.MediaItem;

import java.util.Comparator;

class ModifyDateReverseComparator
  implements Comparator
{
  final PhotoWallActivity activity;

  ModifyDateReverseComparator(PhotoWallActivity activity)
  {
    this.activity = activity;
  }

  public int compare(Object lhs, Object rhs)
  {
    // Casts both raw arguments to MediaItem; a list holding other types throws ClassCastException
    // during the sort.
    return compareByModifyDate((MediaItem)lhs, (MediaItem)rhs);
  }

  // newest first
  public int compareByModifyDate(MediaItem item1, MediaItem item2) {
    // For example, dates 50 and 80 give a diff of -30, so the result is 1 and the 80 item sorts
    // ahead.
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
