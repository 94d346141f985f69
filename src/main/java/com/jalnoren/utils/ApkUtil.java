package com.jalnoren.utils;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.jalnoren.app.App;

public class ApkUtil {

    public static boolean isInstalled(String packageName) {
        try {
            App.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** starts the app's launcher activity, in a task of its own when clearTask */
    public static boolean launchApp(String packageName, boolean clearTask) {
        Intent intent = App.getContext().getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | (clearTask ? Intent.FLAG_ACTIVITY_CLEAR_TASK : 0));
        App.getContext().startActivity(intent);
        return true;
    }

    /** an app is recommended only where an app market can open its page */
    public static boolean canShowRecommend() {
        return MarketUtil.marketIntent(App.getContext().getPackageName(), "")
                .resolveActivity(App.getContext().getPackageManager()) != null;
    }
}
