/*
 * Builds a master page address by joining the current environment's site URL with a web path whose
 * JSON data parameter carries the uid, so uid 123 ends the address with
 * index.htm?data={"h5_uid":"123"}.
 */
package com.tordelor.bigtoy.util;

/**
 * 达人主页url.
 */
public class MasterPageUrls {

    /** 达人主页url前半 */
    private static final String URL_MASTER_HEAD = "web/master/index.htm?data={\"h5_uid\":\"";
    /** 达人主页url后半 */
    private static final String URL_MASTER_TAIL = "\"}";

    /**
     * 创建达人主页url.
     *
     * @param uid 达人的id
     * @return 带着uid的达人主页地址
     */
    public static String buildMasterUrl(String uid) {
        //web/master/index.htm?data={"h5_uid":"123"}
        StringBuilder sb = new StringBuilder();
        sb.append(ServerConfig.getSiteUrl());
        sb.append(URL_MASTER_HEAD).append(uid).append(URL_MASTER_TAIL);
        return sb.toString();
    }
}
