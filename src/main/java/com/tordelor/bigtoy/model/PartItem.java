/*
 * Gson-mapped named marker whose position string defaults to "0.3,0.3" and whose direction
 * defaults to "1". x and y are floats with no @Expose.
 */
package com.tordelor.bigtoy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PartItem implements Serializable {

    @Expose
    @SerializedName("name")
    public String mName;

    @Expose
    @SerializedName("position")
    public String mPosition = "0.3,0.3";

    @Expose
    @SerializedName("direction")
    public String direction = "1";

    public float x;
    public float y;
}
