/*
 * Gates Android logging behind a debug flag read from the app config, and splits long messages
 * into pieces of at most 3000 characters. Each level-specific wrapper checks the flag and then
 * hands off to the matching chunking method.
 */
package com.tordelor.bigtoy.util;

import android.util.Log;

import com.tordelor.bigtoy.common.StringUtils;

public class Logger {
    /**
     * Evaluated once when the class loads; only the string "true" under is_debug enables logging,
     * so a missing key means no logs.
     */
    public static boolean isDebug = StringUtils.isEqual((String) DensityUtil.getConfig().get("is_debug"), "true");
    private static String logTag = "toys";
    
    
    public static void logDefaultError(String msg){
        if(isDebug){
            logErrorChunked(logTag, msg);
        }
    }
    
    public static void logVerbose(String tag, String msg){
        if(isDebug){
            logVerboseChunked(tag, msg);
        }
    }
    
    public static void logInfo(String tag, String msg){
        if(isDebug){
            logInfoChunked(tag, msg);
        }
    }
    
    public static void logError(String tag, String msg){
        if(isDebug){
            logErrorChunked(tag, msg);
        }
    }
    
    //Logs the message in chunks of at most 3000 characters
    public static void logInfoChunked(String tag, String msg) {
        // Recurses on the remainder, so a 7000-character message is logged as pieces of 3000, 3000
        // and 1000 characters; the chunked methods log whether or not isDebug is set.
        if(msg.length() > 3000){
            Log.i(tag, msg.substring(0, 3000));
            logInfoChunked(tag, msg.substring(3000));
        }else {
            Log.i(tag, msg);
        }
    }
    
    //Logs the message in chunks of at most 3000 characters
    public static void logVerboseChunked(String tag, String msg){
        if(msg.length() > 3000){
            Log.v(tag, msg.substring(0, 3000));
            logVerboseChunked(tag, msg.substring(3000));
        }else {
            Log.v(tag, msg);
        }
    }
    
    //Logs the message in chunks of at most 3000 characters
    public static void logErrorChunked(String tag, String msg){
        if(msg.length() > 3000){
            Log.e(tag, msg.substring(0, 3000));
            logErrorChunked(tag, msg.substring(3000));
        }else {
            Log.e(tag, msg);
        }
    }
}
