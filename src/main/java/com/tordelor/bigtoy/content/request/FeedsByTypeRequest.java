/*
 * Sends a page number. Because it is a Long, leaving it null omits the key by default.
 */
package com.tordelor.bigtoy.content.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeedsByTypeRequest extends CarTypeFragment{

    @Expose
    @SerializedName("page")
    public Long mPage;
}
