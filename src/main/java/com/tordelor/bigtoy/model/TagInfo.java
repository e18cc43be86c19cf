/*
 * Type and value pair mapped by field name; sValue has no @Expose.
 */
package com.tordelor.bigtoy.model;

import com.google.gson.annotations.Expose;

public class TagInfo {
  @Expose
  public String type;

  @Expose
  public String value;

  public String sValue;
}
