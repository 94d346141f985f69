package com.jalnoren.utils;

import android.content.Intent;

import com.jalnoren.app.App;

/**
 * Hands a plugin's result to the game's side: a broadcast whose action is the callback's name.
 */
public class CallbackUtil {
    public static final String EXTRA_METHOD = "method";
    public static final String EXTRA_VALUE = "value";

    public static void sendCallback(String callback, String method, String value) {
        LogUtil.log("sendCallback " + callback + " " + method + " " + value);
        Intent intent = new Intent(callback);
        intent.setPackage(App.getContext().getPackageName());
        intent.putExtra(EXTRA_METHOD, method);
        intent.putExtra(EXTRA_VALUE, value);
        App.getContext().sendBroadcast(intent);
    }
}
