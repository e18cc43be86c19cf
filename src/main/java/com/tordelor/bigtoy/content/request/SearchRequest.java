/*
 * Sends the keyword under q and the page index under page. Both may be null.
 */
package com.tordelor.bigtoy.content.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchRequest extends CarTypeFragment {
    @Expose
    @SerializedName("q")
    public String mKeyword;

    @Expose
    @SerializedName("page")
    public Long mPagerIndex;
}
