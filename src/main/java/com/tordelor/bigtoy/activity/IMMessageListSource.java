/*
 * Exposes a conversation's message list through the BaseModel interface.
 */
package com.tordelor.bigtoy.activity;

import com.tordelor.bigtoy.model.MediaItem;
import com.tordelor.bigtoy.content.request.BaseModel;

import java.util.ArrayList;

class IMMessageListSource implements BaseModel {

    final IMActivity activity;
    final ArrayList messages;

    IMMessageListSource(IMActivity activity, ArrayList messages){
        this.activity = activity;
        this.messages = messages;
    }

    @Override
    public ArrayList<MediaItem> getMediaItems() {
        // Returns the stored list itself, which must hold only MediaItem objects.
        return this.messages;
    }
}
