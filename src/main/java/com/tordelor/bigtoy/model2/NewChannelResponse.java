/*
 * Reads the channels array as a list of Topic; unlike the topic list replies it does not implement
 * ListData.
 */
package com.tordelor.bigtoy.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tordelor.bigtoy.model.Topic;

import java.util.List;

public class NewChannelResponse extends BaseResponse {
    @SerializedName("channels")
    @Expose
    public List<Topic> mDetailList;
}
