package com.jalnoren.base;

import android.content.Intent;

/**
 * A plugin that App creates; it gets the app's start and the main activity's results.
 */
public abstract class BasePlugin {

    public void onCreate() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
