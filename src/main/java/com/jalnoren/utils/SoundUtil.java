/*
 * Plays sounds through one SoundPool with at most 4 streams on the music stream. The SoundPool
 * belongs to a singleton that get() rebuilds whenever App.get() returns a different App. The first
 * playSound for a raw id only starts the load and stores the pool's id; onLoadComplete plays it.
 * Later calls play the stored id directly.
 */
package com.jalnoren.utils;

import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

import com.jalnoren.app.App;

/**
 * Plays short sounds from res/raw; each is loaded once, on its first play.
 */
public class SoundUtil implements SoundPool.OnLoadCompleteListener {
    private static SoundUtil instance;

    private final App app = App.get();
    private final SoundPool soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
    private final SparseIntArray soundIds = new SparseIntArray();

    private SoundUtil() {
        soundPool.setOnLoadCompleteListener(this);
    }

    public static synchronized SoundUtil get() {
        if (instance == null || instance.app != App.get()) {
            instance = new SoundUtil();
        }
        return instance;
    }

    public void playSound(int rawId) {
        if (soundIds.indexOfKey(rawId) >= 0) {
            soundPool.play(soundIds.get(rawId), 1, 1, 1, 0, 1);
        } else {
            soundIds.put(rawId, soundPool.load(app, rawId, 1));
        }
    }

    @Override
    public void onLoadComplete(SoundPool pool, int soundId, int status) {
        // Status 0 is a successful load; any other status plays nothing.
        if (status == 0) {
            pool.play(soundId, 1, 1, 1, 0, 1);
        }
    }
}
