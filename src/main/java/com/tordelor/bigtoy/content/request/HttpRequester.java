/*
 * Vehicle-scoped body with type, brand, series (key serial_id) and model ids plus gps.
 * AddTaskRequest.toHttpRequester fills its ids.
 */
package com.tordelor.bigtoy.content.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tordelor.bigtoy.ToysApplication;

public class HttpRequester extends CarTypeFragment{
    @Expose
    @SerializedName("type")
    public Long mType;
    @Expose
    @SerializedName("brand_id")
    public Long mBrandId;
    /**
     * Captured from ToysApplication.instance at construction, so a copy carries the location from
     * the moment it was made.
     */
    @SerializedName("gps")
    @Expose
    public String mGps = ToysApplication.instance.getLocationStr();
    @SerializedName("serial_id")
    @Expose
    public Long mSeriesId;
    @Expose
    @SerializedName("model_id")
    public Long mModelId;

}
