/*
 * Wraps the app's private SharedPreferences file with typed getters and setters. Each getInstance
 * call makes a new wrapper, but every wrapper reads and writes the same named file. The instance
 * getBoolean defaults to false, while the static getBoolean used for hint flags defaults to true,
 * so an unset key reads differently through the two.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

// The app's one preference store: every screen reads and writes its settings here
// (LANGUAGE, LYRICS, IMAGES_PATH, THEME_SELECT ...). The static flag helpers keep the
// one-time hints ("1", "2", "8", "9"), which are on until a screen turns them off.
public class PrefsUtil {
    public SharedPreferences preferences;

    public PrefsUtil(Context context) {
        // The application context keeps the wrapper from holding an activity.
        preferences = context.getApplicationContext().getSharedPreferences("lyrics_video_prefs", Context.MODE_PRIVATE);
    }

    public static PrefsUtil getInstance(Context context) {
        return new PrefsUtil(context);
    }

    public static PrefsUtil instance(Context context) {
        return getInstance(context);
    }

    public Object get(String key) {
        // Returns the value with whatever type it was stored as, or null when the key is absent.
        return preferences.getAll().get(key);
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background; a read right after it already sees the new
        // value.
        preferences.edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void setBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    public void setFlag(String key, boolean value) {
        putBoolean(key, value);
    }

    // One-time hint flags: true until set to false.
    public static boolean getBoolean(Context context, String key) {
        // An unset hint key reads as true, so each hint shows until a screen writes false.
        return getInstance(context).getBoolean(key, true);
    }

    public static boolean isFlagSet(Context context, String key) {
        return getBoolean(context, key);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        getInstance(context).putBoolean(key, value);
    }

    public static void putBoolean(Context context, String key, Boolean value) {
        // The boxed value is unboxed on the way, so a null value throws NullPointerException.
        setBoolean(context, key, value);
    }

    public static void setFlag(Context context, String key, Boolean value) {
        setBoolean(context, key, value);
    }
}
