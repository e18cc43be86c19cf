/*
 * Sends the Long field mPage under the key start, not page.
 */
package com.tordelor.bigtoy.content.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessagesRequest extends CarTypeFragment {
    @Expose
    @SerializedName("start")
    public Long mPage;
}
