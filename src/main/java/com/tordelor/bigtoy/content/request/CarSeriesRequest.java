/*
 * Sends brand_id and series_id. This class uses the key series_id, whereas AddTaskRequest and
 * HttpRequester use serial_id.
 */
package com.tordelor.bigtoy.content.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CarSeriesRequest extends CarTypeFragment {

    @Expose
    @SerializedName("brand_id")
    public Long mBrandId;

    @Expose
    @SerializedName("series_id")
    public Long mSeriesId;
}
