/*
 * Gson-mapped model record with brand, series and model ids and a name; mBrandName and isFan have
 * no @Expose. toString prints the four mapped fields, for example "mBrandId = 1, mSeriesId = 2,
 * mModelId = 3, mName = X".
 */
package com.tordelor.bigtoy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Model implements Serializable {

  @Expose
  @SerializedName("brand_id")
  public Long mBrandId;

  @Expose
  @SerializedName("series_id")
  public Long mSeriesId;

  @Expose
  @SerializedName("model_id")
  public Long mModelId;

  @Expose
  @SerializedName("name")
  public String mName;


  public String mBrandName;

  public Boolean isFan;


  @Override
  public String toString() {

    return "mBrandId = " + mBrandId + ", mSeriesId = "+ mSeriesId + ", mModelId = " + mModelId + ", mName = " + mName;

  }
}
