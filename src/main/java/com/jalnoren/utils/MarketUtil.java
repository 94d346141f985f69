/*
 * Builds and starts intents that open an app's page in an installed market app.
 */
package com.jalnoren.utils;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.jalnoren.app.App;

public class MarketUtil {

    /**
     * Uri.encode escapes the source, so characters such as & cannot cut the referrer short;
     * ApkUtil resolves this intent for its own package to learn whether a market exists.
     */
    static Intent marketIntent(String packageName, String source) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + packageName + "&referrer=" + Uri.encode(source)));
        // NEW_TASK is needed because openMarket starts the intent from the application context,
        // not from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /** opens the app's page in the market; source tells where the visit came from */
    public static void openMarket(String packageName, String source) {
        try {
            App.getContext().startActivity(marketIntent(packageName, source));
        } catch (ActivityNotFoundException e) {
            LogUtil.logException(e);
        }
    }
}
