// Stand-in for the Unity player's activity: starting it makes it the player's current activity.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only sets currentActivity; no player view is created.
        UnityPlayer.currentActivity = this;
    }
}
