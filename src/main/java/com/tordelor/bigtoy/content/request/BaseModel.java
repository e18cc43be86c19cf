/*
 * Lets code read a request's media list without knowing its concrete class. AddTaskRequest returns
 * its "main" list.
 */
package com.tordelor.bigtoy.content.request;

import com.tordelor.bigtoy.model.MediaItem;

import java.util.ArrayList;

public interface BaseModel {
    public ArrayList<MediaItem> getMediaItems();
}
