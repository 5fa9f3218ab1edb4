/*
 * Drives MainActivity through one fixed sequence of the game-side calls and prints a trace after
 * each step, asserting nothing. Each print shows the overlay state, the log lines under the chosen
 * tags, and the chain of intents that were started. Because print clears the log and takes one
 * started intent, it has to follow every step, so that each block of output holds only that step's
 * effects.
 */
package com.evvitix.truykich.crossfire;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

// Does the Unity player's part: launches MainActivity and makes the calls that the game's scripts make.
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    /**
     * Only these tags are printed, which keeps framework log lines out of the trace.
     */
    private static final List<String> TAGS = List.of("Unity", "Ads", "Vungle");
    private MainActivity activity;

    private void print(String call) {
        // Idling first lets the posted ad loads finish before the overlay and the log are read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup overlay = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        // isShown is true only when the banner and every one of its ancestors are visible.
        System.out.println(call + ": overlay " + (overlay.getChildCount() == 0 ? "empty" : "banner visible: " + overlay.getChildAt(0).isShown()));
        ShadowLog.getLogs().stream().filter(log -> TAGS.contains(log.tag)).forEach(log -> System.out.println("    " + log.tag + ": " + log.msg));
        ShadowLog.reset();
        // Follows EXTRA_INTENT from a chooser to the intent it wraps, stopping at null. Only the
        // one next started activity is taken from the queue.
        for (Intent intent = shadowOf(activity).getNextStartedActivity(); intent != null; intent = intent.getParcelableExtra(Intent.EXTRA_INTENT)) {
            System.out.println("    started: " + intent.toUri(0));
        }
    }

    @Test
    public void run() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        print("launch");
        MainActivity.setAdVisible(true, true);
        print("setAdVisible(true, true)");
        MainActivity.setAdVisible(false, true);
        print("setAdVisible(false, true)");
        // The result is printed before print idles the looper, so it reflects the state at the
        // moment of the call.
        System.out.println("showVungleAd() = " + MainActivity.showVungleAd());
        print("showVungleAd()");
        MainActivity.showDialog("GameManager", "OnQuit", "OnCancel");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
        // The Yes answer's message to the game object appears in the "Unity" lines of the next
        // print.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        print("showDialog, Yes clicked");
        MainActivity.rate();
        print("rate()");
        MainActivity.share();
        print("share()");
        MainActivity.moregame();
        print("moregame()");
        // No print follows, because isOnline starts nothing and logs nothing.
        System.out.println("isOnline() = " + MainActivity.isOnline());
    }
}
