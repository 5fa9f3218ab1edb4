/*
 * Adds nothing of its own to the Unity player activity it extends.
 */
package com.evvitix.truykich.crossfire;

public class UnityPlayerNativeActivity extends com.unity3d.player.UnityPlayerActivity {

}
