// Stand-in for the YouTube Android Player API's YouTubeIntents (not served): it asks the
// package manager about the YouTube app and builds the channel intent for it.
package com.google.android.youtube.player;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public final class YouTubeIntents {
    static final String YOUTUBE_PACKAGE = "com.google.android.youtube";

    public static boolean isYouTubeInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(YOUTUBE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean canResolveChannelIntent(Context context) {
        return !context.getPackageManager().queryIntentActivities(createChannelIntent(context, "x"), 0).isEmpty();
    }

    public static Intent createChannelIntent(Context context, String channelId) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/channel/" + channelId));
        intent.setPackage(YOUTUBE_PACKAGE);
        return intent;
    }
}
