/*
 * One part of a feed as Gson maps it, with an image, slogan, typed value, size, topics and part
 * markers.
 */
package com.tordelor.bigtoy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FeedItem implements Serializable {

    public int feedInfoIndex;

    @Expose
    @SerializedName("tag")
    public List<Topic> mTagInfoList;

    @Expose
    @SerializedName("img")
    public String mImg;

    @Expose
    @SerializedName("slogan")
    public String mSlogan;

    @Expose
    @SerializedName("type")
    public String mType;

    @Expose
    @SerializedName("value")
    public String mValue;

    @Expose
    @SerializedName("width")
    public float mWidth;
    @Expose
    @SerializedName("height")
    public float mHeight;

    public FeedItem2 info;

    public int mViewType;

    @Expose
    @SerializedName("slogan_id")
    public int mSloganId;

    /**
     * These ids are ints here, while FeedBlock keeps value_id as a Long; a missing key gives 0.
     */
    @Expose
    @SerializedName("value_id")
    public int mValueId;

    @Expose
    @SerializedName("part")
    public List<PartItem> mPartInfoList;

    public CommentInfo imInfo;
}
