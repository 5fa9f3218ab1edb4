// Stand-in for the Unity player: the activity it runs in, and delivery of messages to the game's scripts, written to the log.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String objectName, String methodName, String message) {
        // Only logs; no script receives the message.
        Log.i("Unity", objectName + "." + methodName + "(" + message + ")");
    }
}
