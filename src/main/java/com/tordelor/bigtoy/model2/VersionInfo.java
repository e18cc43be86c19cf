package com.tordelor.bigtoy.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 *  key说明:
 *  version --- String类型, 最新的版本号
 *  need_update --- int类型, 是否需要升级
 *  force_update --- int类型, 是否强制升级
 *  text --- String类型, 升级说明
 *  download --- String类型, 下载最新版本的地址
 *
 */
public class VersionInfo {

    /**
     * version, text and download use their field names as JSON keys.
     */
    @Expose
    public String version;
    /**
     * Boxed, so a missing need_update or force_update is null, and unboxing it throws.
     */
    @Expose
    @SerializedName("need_update")
    public Integer needUpdate;
    @Expose
    @SerializedName("force_update")
    public Integer forceUpdate;
    @Expose
    public String text;
    @Expose
    public String download;
    VersionResponse owner;

}
