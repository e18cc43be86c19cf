/*
 * Profile data from an external source: nickname, thumbnail, numeric source, source id and url.
 * Unlike most classes here, it does not extend CarTypeFragment, so no user_id is added. Its keys
 * sourceId and sourceUrl are camel case.
 */
package com.tordelor.bigtoy.content.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginUserRequest implements Serializable {

    @Expose
    @SerializedName("nick")
    public String nick;

    @Expose
    @SerializedName("thumbnail")
    public String thumbnail;

    @Expose
    @SerializedName("source")
    public Integer source;

    @Expose
    @SerializedName("sourceId")
    public String sourceId;

    @Expose
    @SerializedName("sourceUrl")
    public String sourceUrl;

}
