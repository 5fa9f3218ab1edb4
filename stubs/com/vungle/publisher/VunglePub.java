// Stand-in for the Vungle SDK: an ad is playable once initialised with an app id, and not while paused; playing writes to the log.
package com.vungle.publisher;

import android.content.Context;
import android.util.Log;

public class VunglePub {
    private static final VunglePub instance = new VunglePub();
    private String appId;
    private boolean paused;

    public static VunglePub getInstance() {
        return instance;
    }

    public void init(Context context, String appId) {
        this.appId = appId;
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
    }

    public boolean isAdPlayable() {
        // True right after init, with no ad fetched first.
        return appId != null && !paused;
    }

    public void playAd() {
        Log.i("Vungle", "plays an ad for " + appId);
    }
}
