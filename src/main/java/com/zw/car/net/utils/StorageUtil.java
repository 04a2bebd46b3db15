/*
 * Stores and reads typed key-value pairs in one private SharedPreferences file. Every method opens
 * that file through the application instance. Writes use apply(), so a later read on the same
 * process sees the new value at once, while the write to disk happens in the background. The
 * getters without a default return zero, false or "" for absent keys.
 */
package com.zw.car.net.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zw.car.CarApplication;

/**
 * description: 存储工具类
 */
public class StorageUtil {
    /**
     * The single preferences file name shared by every method, so all keys, including those read
     * by LocalParamUtils, share one namespace.
     */
    private static final String NAME = "CarStatus";

    public static void storeFloat(String key,float val)
    {
        SharedPreferences sp = CarApplication.getInstance().getSharedPreferences (NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit ();
        // apply() updates the in-memory copy immediately and persists asynchronously, without
        // reporting failure.
        edit.putFloat (key, val);
        edit.apply ();
    }

    public static float getFloat(String key)
    {
        SharedPreferences sp = CarApplication.getInstance().getSharedPreferences (NAME,Context.MODE_PRIVATE);
        return sp.getFloat(key,0.0f);
    }

    public static void storeInt(String key,int val)
    {
        SharedPreferences sp = CarApplication.getInstance().getSharedPreferences (NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit ();
        edit.putInt (key, val);
        edit.apply ();
    }

    public static int getInt(String key)
    {
        SharedPreferences sp = CarApplication.getInstance().getSharedPreferences(NAME,Context.MODE_PRIVATE);
        // Returns 0 for an absent key; contains() is the way to tell an absent key from a stored
        // 0.
        return sp.getInt(key,0);
    }

    public static int getInt(String key,int defaultVal)
    {
        SharedPreferences sp = CarApplication.getInstance().getSharedPreferences(NAME,Context.MODE_PRIVATE);
        // The default applies only when the key is absent; a key stored with a different type
        // makes SharedPreferences throw ClassCastException.
        return sp.getInt(key,defaultVal);
    }

    public static void storeBoolean(String key,boolean val)
    {
        SharedPreferences sp = CarApplication.getInstance().getSharedPreferences (NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit ();
        edit.putBoolean (key, val);
        edit.apply ();
    }
    /**
     * The primitive result is boxed, and an absent key yields false.
     */
    public static Boolean getBoolean(String key)
    {
        SharedPreferences sp = CarApplication.getInstance().getSharedPreferences(NAME,Context.MODE_PRIVATE);
        return sp.getBoolean(key,false);
    }
    public static void storeLong(String key,long val)
    {
        SharedPreferences sp = CarApplication.getInstance().getSharedPreferences (NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit ();
        edit.putLong (key, val);
        edit.apply ();
    }

    public static long getLong(String key)
    {
        SharedPreferences sp = CarApplication.getInstance().getSharedPreferences(NAME,Context.MODE_PRIVATE);
        return sp.getLong(key,0);
    }

    public static void storeString(String key,String val)
    {
        SharedPreferences sp = CarApplication.getInstance().getSharedPreferences (NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit ();
        edit.putString (key, val);
        edit.apply ();
    }

    public static String getString(String key)
    {
        SharedPreferences sp = CarApplication.getInstance().getSharedPreferences(NAME,Context.MODE_PRIVATE);
        return sp.getString(key,"");
    }

    public static String getString(String key,String defaultVal){
        SharedPreferences sp = CarApplication.getInstance().getSharedPreferences(NAME,Context.MODE_PRIVATE);
        return sp.getString(key,defaultVal);
    }

    public static void remove(String key)
    {
        SharedPreferences sp = CarApplication.getInstance().getSharedPreferences (NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit ();
        // Removing an absent key changes nothing.
        edit.remove(key);
        edit.apply ();
    }

    public static boolean contains(String key)
    {
        SharedPreferences sp = CarApplication.getInstance().getSharedPreferences (NAME, Context.MODE_PRIVATE);
        return sp.contains(key);
    }
}
