/*
 * Holds a tag id under tid, a time string and an Integer count under num, alongside user_id.
 */
package com.tordelor.bigtoy.content.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ListItem extends CarTypeFragment {

    @Expose
    @SerializedName("tid")
    public Long mTagId;
    @Expose
    @SerializedName("time")
    public String mTime;
    @Expose
    @SerializedName("num")
    public Integer num;

}
