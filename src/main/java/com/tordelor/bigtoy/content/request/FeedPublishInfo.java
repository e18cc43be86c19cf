/*
 * Shared publish body: tag strings, color, the media list under "main" and a gps string, on top of
 * user_id. AddTaskRequest extends it and exposes the media list through BaseModel.
 */
package com.tordelor.bigtoy.content.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tordelor.bigtoy.ToysApplication;
import com.tordelor.bigtoy.model.MediaItem;

import java.util.ArrayList;

public class FeedPublishInfo extends CarTypeFragment {

    @Expose
    @SerializedName("feed_tag")
    public ArrayList<String> mFeedTags;

    @SerializedName("color")
    @Expose
    public String color;

    @Expose
    @SerializedName("main")
    public ArrayList<MediaItem> mFeedEditInfo;

    /**
     * Read once from ToysApplication.instance when the object is built, so later location changes
     * are not reflected.
     */
    @SerializedName("gps")
    @Expose
    public String mGps = ToysApplication.instance.getLocationStr();

}
