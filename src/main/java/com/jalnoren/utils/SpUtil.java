/*
 * Stores ints in the private preferences file named jalnoren; putInt uses apply, so the write
 * reaches disk in the background but getInt sees it at once.
 */
package com.jalnoren.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalnoren.app.App;

public class SpUtil {

    private static SharedPreferences preferences() {
        return App.getContext().getSharedPreferences("jalnoren", Context.MODE_PRIVATE);
    }

    public static void putInt(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int defaultValue) {
        return preferences().getInt(key, defaultValue);
    }
}
