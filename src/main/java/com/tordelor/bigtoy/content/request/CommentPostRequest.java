/*
 * Posts comment text on a feed, naming the feed, the user addressed and the owner. The int type is
 * always serialized and defaults to 0. The boxed ids are left out when null under Gson's default
 * settings.
 */
package com.tordelor.bigtoy.content.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommentPostRequest extends CarTypeFragment{
    @Expose
    @SerializedName("feed_id")
    public Long feedId;

    @Expose
    @SerializedName("to_user_id")
    public Long mToUserId;

    @Expose
    @SerializedName("owner_id")
    public Long ownerId;

    @Expose
    @SerializedName("content")
    public String mContent;

    @Expose
    @SerializedName("type")
    public int mType;

}
