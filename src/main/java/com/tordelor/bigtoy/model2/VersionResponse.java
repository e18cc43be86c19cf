/*
 * Wraps the version object as VersionInfo; it does not extend BaseResponse, so no status is read.
 */
package com.tordelor.bigtoy.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 验证版本返回结果
 *
 */

public class VersionResponse {

    @SerializedName("version")
    @Expose
    public VersionInfo versionInfo;

}
