/*
 * Image record whose fields Gson maps by their own names; only sURL lacks @Expose.
 */
package com.tordelor.bigtoy.model;

import com.google.gson.annotations.Expose;

public class ImageInfo {

  @Expose public String fNm;
  @Expose public String mTp;
  @Expose public int wd;
  @Expose public int ht;
  @Expose public String rURL;
  public String sURL;
}
