/*
 * Wraps the private preferences file preferences_global as a string store. Long values are layered
 * on top as decimal text, and the dark-theme flag is built on those longs. Writes go through
 * commit, so they finish before setValue returns.
 */
package com.app.wallpaper.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class SharedGlobalUtil {

    public static String getValue(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences("preferences_global", Context.MODE_PRIVATE);
        // Returns null when the key is absent.
        return preferences.getString(key, null);
    }

    public static void setValue(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("preferences_global", Context.MODE_PRIVATE).edit();
        // A null value removes the key instead of storing anything.
        if (value != null) {
            editor.putString(key, value);
        } else {
            editor.remove(key);
        }
        editor.commit();
    }


    public static boolean isDarkTheme(Context context) {
        // Any nonzero stored number counts as dark theme.
        return getLongValue(context, "DarkTheme") != 0;
    }

    public static void setDarkTheme(Context context, boolean isDarkTheme) {
        if (isDarkTheme)
            setLongValue(context, "DarkTheme", 1);
        else
            setLongValue(context, "DarkTheme", 0);
    }


    public static long getLongValue(Context context, String key) {
        String value = getValue(context, key);
        // Missing, empty and unparseable values all produce 0.
        if (TextUtils.isEmpty(value)) {
            value = "0";
        }
        long result = 0;
        try {
            result = Long.parseLong(value);
        } catch (Exception e) {
        }
        return result;
    }

    public static void setLongValue(Context context, String key, long value) {
        setValue(context, key, value + "");
    }


}
