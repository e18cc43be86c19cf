/*
 * Reads two domain strings, one for images and one for XMPP, alongside the base status.
 */
package com.tordelor.bigtoy.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PicResponse extends BaseResponse {


    @SerializedName("img_domain")
    @Expose
    public String mImgDomain;
    @SerializedName("xmpp_domain")
    @Expose
    public String mXmppDomain;
}
