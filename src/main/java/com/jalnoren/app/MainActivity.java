package com.jalnoren.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalnoren.base.BasePlugin;

/**
 * The game's activity: the game engine draws here and calls the plugins that App created.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new View(this));
        App.get().mainActivity = this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (BasePlugin plugin : App.get().getPlugins()) {
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }
}
