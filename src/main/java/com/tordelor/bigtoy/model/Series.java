/*
 * A Model that adds a has_model flag and a Brand reference without @Expose, which code fills.
 */
package com.tordelor.bigtoy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Series extends Model {

  public Brand mBrandInfo;

  @Expose
  @SerializedName("has_model")
  public Boolean mHasModel;

}
