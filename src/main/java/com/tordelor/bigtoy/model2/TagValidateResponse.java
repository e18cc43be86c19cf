/*
 * Reads a validate flag and a message; the primitive flag defaults to false when the key is
 * missing.
 */
package com.tordelor.bigtoy.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 话題验证接口返回
 *
 */
public class TagValidateResponse extends BaseResponse {

    @SerializedName("message")
    @Expose
    public String mMessage;
    @SerializedName("validate")
    @Expose
    public boolean mValidate;

}
