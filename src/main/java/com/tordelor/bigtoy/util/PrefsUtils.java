/*
 * Wraps the app's default SharedPreferences and Java serialization to private files, both tied to
 * ToysApplication.instance, which must exist before any call. The preferences are fetched once and
 * cached; each put opens an editor and commits synchronously, and the putPref overloads route by
 * argument type to the typed putters.
 */
package com.tordelor.bigtoy.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.tordelor.bigtoy.ToysApplication;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

//shared preferences and serialized objects in private files
public class PrefsUtils {
    /**
     * Set and read only through getPrefs.
     */
    static private SharedPreferences prefs;
    
    public static int getIntPref(String key, int defaultValue){
        return getPrefs().getInt(key, defaultValue);
    }
    
    public static boolean getBooleanPref(String key, boolean defaultValue){
        return getPrefs().getBoolean(key, defaultValue);
    }
    
    public static String getStringPref(String key, String defaultValue){
        return getPrefs().getString(key, defaultValue);
    }
    
    /**
     * Boxes the primitive result of getLong, so it is never null.
     */
    public static Long getLongPref(String key, long defaultValue){
        return getPrefs().getLong(key, defaultValue);
    }
    
    public static void putStringPref(String key, String value){
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(key, value);
        // commit writes before returning; the clear() after it only queues a clear on an editor
        // that is never committed again, so stored values are untouched.
        editor.commit();
        editor.clear();
    }
    
    /**
     * The old file is deleted first, so if serialization then fails the previous object is lost
     * and loadObject returns null; errors are printed and swallowed.
     */
    public static void saveObject(Serializable ser, String file) {
        ObjectOutputStream oos = null;
        try {
            ToysApplication.instance.deleteFile(file);
            oos = new ObjectOutputStream(ToysApplication.instance
                    .openFileOutput(file, Context.MODE_PRIVATE));
            oos.writeObject(ser);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (oos != null) oos.close();
            } catch (IOException e) {
            }
        }
    }
    
    public static void deleteFile(String file){
    	ToysApplication.instance.deleteFile(file);
    }
    
    public static void putIntPref(String key, Integer value){
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putInt(key, value);
        editor.commit();
        editor.clear();
    }
    
    public static void putBooleanPref(String key, Boolean value){
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(key, value);
        editor.commit();
        editor.clear();
    }
    
    public static void putLongPref(String key, Long value){
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putLong(key, value);
        editor.commit();
        editor.clear();
    }
    
    /**
     * Every exception is caught, so a missing file, unreadable data or a deserialization failure
     * all give null.
     */
    public static Serializable loadObject(String file){
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(ToysApplication.instance.openFileInput(file));
            Serializable res = (Serializable) ois.readObject();            
            return res;
        } catch (Exception e) {
        } finally {
            try {
                if (ois != null) { ois.close(); }
            }catch (Exception e) {
            }
        }
        return null;  
    } 
    
    public static SharedPreferences getPrefs(){
        if(prefs == null){
            prefs = PreferenceManager.getDefaultSharedPreferences(ToysApplication.instance);
        }
        return prefs;
    }  
    
    public static void removePref(String key){
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.remove(key);
        editor.commit();
        editor.clear();
    }
    /**
     * Overloads dispatch on the static argument type: putPref(k, 5) stores an int and putPref(k,
     * 5L) a long. Reading a key with a typed getter other than the one it was stored with throws
     * ClassCastException.
     */
    public static void putPref(String key, int value){
        putIntPref(key, value);
    }

    public static void putPref(String key, long value){
        putLongPref(key, value);
    }

    public static void putPref(String key, String value){
        putStringPref(key, value);
    }

    public static void putPref(String key, boolean value){
        putBooleanPref(key, value);
    }
}
