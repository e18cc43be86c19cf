/*
 * Holds the fields needed to create a tag: name, description, feed id and brand id, each sent
 * under its JSON key. The user_id comes from CarTypeFragment.
 */
package com.tordelor.bigtoy.content.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddTagRequest extends CarTypeFragment {

    @Expose
    @SerializedName("name")
    public String mTopicName;

    @Expose
    @SerializedName("depict")
    public String mTopicDes;

    @Expose
    @SerializedName("feed_id")
    public Long mFeedId;

    @Expose
    @SerializedName("brand_id")
    public Long mbrandId;

    /**
     * Stores each argument as given. A null id stays null, and Gson's default output then leaves
     * that key out.
     */
    public AddTagRequest(String topicName, String topicDes, Long feedId, Long brandId) {
        this.mTopicName = topicName;
        this.mTopicDes = topicDes;
        this.mFeedId = feedId;
        this.mbrandId = brandId;
    }
}
