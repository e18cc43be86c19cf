package com.tordelor.bigtoy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A like in FeedItem2.mLikes; the comment thread shows it as a line of its own.
 */
public class LikeItem implements Serializable {
    @Expose
    @SerializedName("user_id")
    public Long userId;
    /**
     * "c" = a like on a comment, anything else a like on the feed.
     */
    @Expose
    public String type;
    @Expose
    public String msg;
    /**
     * "yyyy/MM/dd HH:mm", like the other server times.
     */
    @Expose
    public String time;
}
