/*
 * Gson response whose exposed field "m" is parsed into a Topic stored in tagInfo.
 */
package com.tordelor.bigtoy.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tordelor.bigtoy.model.Topic;

public class SearchConfigResponse extends BaseResponse {

    @SerializedName("m")
    @Expose
    public Topic tagInfo;

}
