/*
 * An empty subclass of UnityPlayerNativeActivity that adds no behaviour.
 */
package com.evvitix.truykich.crossfire;

public class UnityPlayerActivity extends UnityPlayerNativeActivity {

}
