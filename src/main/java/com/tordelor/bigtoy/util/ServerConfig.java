/*
 * Chooses between the test and production servers and tracks the current network class.
 * isTestServer, read once from the app config, picks each URL and the fallback host; networkType
 * changes only when updateNetworkType is called, and stays 0 until then.
 */
package com.tordelor.bigtoy.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tordelor.bigtoy.common.AppPrefs;
import com.tordelor.bigtoy.common.StringUtils;

public class ServerConfig {
    
    // 0 = not connected, 1 = other network, 2 = wifi
    public static int networkType = 0;
    /**
     * Only the string "true" under is_release selects production; a missing or different value
     * means the test server.
     */
    public static boolean isTestServer = !StringUtils.isEqual((String) DensityUtil.getConfig().get("is_release"), "true");
    
    public static String getBaseUrl() {
        return isTestServer ?
               "http://staging.example" :
               "https://prod.example";
    }
    
    public static void updateNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reset before probing, so a missing service, no active network or an exception while
        // reading the type name all leave it at 0.
        networkType = 0;
        if (manager != null) {
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info != null && info.isConnectedOrConnecting()) {
                try {
                    String name = info.getTypeName();
                    // The type name is compared case-insensitively: "WIFI" gives 2, and "MOBILE"
                    // or any other name gives 1.
                    if (name.toLowerCase().equals("wifi")) {
                        networkType = 2;
                    } else {
                        networkType = 1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    public static String getClientUrl() {
        return isTestServer ?
               "http://staging.example/client/" :
               "https://prod.example/client/";
    }
    
    public static String getHost() {
        // A domain stored through AppPrefs overrides the environment default whenever it is
        // non-null.
        String domain = AppPrefs.getXmppDomain();
        if (domain == null) {
            if (isTestServer) {
                domain = "staging.example";
            } else {
                domain = "prod.example";
            }
        }
        return domain;
    }
    
    public static String getSiteUrl() {
        return isTestServer ?
               "http://staging.example/" :
               "https://prod.example/";
    }
    
    public static String getConferenceDomain() {
        // For host prod.example this gives @conference.prod.example.
        return "@conference." + getHost();
    }
    
}
