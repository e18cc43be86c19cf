/*
 * Serializable media entry typed by one of four strings (video, image, content or album). It holds
 * a local value, a remote value, sizes, tags and part markers.
 */
package com.tordelor.bigtoy.model;

import android.media.MediaPlayer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MediaItem implements Serializable {
    public static final String TYPE_VIDEO = "video";
    public static final String TYPE_PHOTO = "image";
    public static final String TYPE_TEXT = "content";
    public static final String TYPE_ALBUM = "album";

    @Expose
    @SerializedName("type")
    public String mType;

    public String mValue;

    @Expose
    @SerializedName("value")
    public String mRemoteValue;


    @Expose
    @SerializedName("img")
    public String mRemoteVideoImg;

    public String mDesContent;

    @Expose
    @SerializedName("slogan")
    public String mTitle;

    @Expose
    @SerializedName("height")
    public int height;
    @Expose
    @SerializedName("width")
    public int width;

    public int contentHeight;
    public int contentWidth;

    @Expose
    @SerializedName("tag")
    public ArrayList<String> mTagList;

    public long mModifyDate;

    @Expose
    @SerializedName("part")
    public ArrayList<PartItem> mPartList;

    public MediaPlayer.OnPreparedListener listener;

    public String img;

    public MediaItem() {
    }

    /**
     * For TYPE_TEXT the value is copied into mRemoteValue as well: new MediaItem("content", "hi")
     * sets both fields to "hi", while other types leave mRemoteValue null.
     */
    public MediaItem(String type, String value) {
        mType = type;
        mValue = value;
        // Calling equals on the constant lets a null type fall through without a
        // NullPointerException.
        if (TYPE_TEXT.equals(type)) {
            mRemoteValue = value;
        }
    }
}
