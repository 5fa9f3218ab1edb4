/*
 * Checks MainActivity's static entry points under Robolectric, launching a fresh activity before
 * each test. Each test reads the effects back from three places: the overlay view, the first log
 * line under a tag, and the intents the activity started. Ad loads finish through callbacks posted
 * to the main looper. A test therefore has to idle the looper before it can see a loaded banner or
 * a shown interstitial.
 */
package com.evvitix.truykich.crossfire;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.evvitix.truykich.crossfire";
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /**
     * setup() takes the activity through create, start and resume. The controller is kept so that
     * a test can pause and resume it later.
     */
    @Before
    public void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Takes the last child of the content frame to be the overlay, so a view added after launch
     * would be picked up in its place.
     */
    private ViewGroup overlay() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
    }

    private String logged(String tag) {
        // Idling runs the posted ad-load callbacks before the log is read. Only the first entry
        // for the tag is returned, or null when there is none, so a test that checks a second
        // message must reset the log first.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowLog.getLogsForTag(tag).isEmpty() ? null : ShadowLog.getLogsForTag(tag).get(0).msg;
    }

    private Intent started(String action) {
        // Takes the next started intent off the shadow's queue, so each intent can be read only
        // once.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(action, intent.getAction());
        return intent;
    }

    @Test
    public void launchAddsTheOverlayAndBecomesThePlayersActivity() {
        assertSame(activity, UnityPlayer.currentActivity);
        // The overlay has no children until an ad is first asked for.
        assertEquals(0, overlay().getChildCount());
    }

    @Test
    public void bannerShowsInTheOverlayAndHides() {
        MainActivity.setAdVisible(true, true);
        // The banner load is delivered only here; the hide below then takes effect at once,
        // without idling again.
        shadowOf(Looper.getMainLooper()).idle();
        View banner = overlay().getChildAt(0);
        assertEquals(View.VISIBLE, banner.getVisibility());
        MainActivity.setAdVisible(true, false);
        assertEquals(View.INVISIBLE, banner.getVisibility());
    }

    @Test
    public void bannerHiddenBeforeItLoadsShowsLater() {
        // Show and hide both happen before the posted load runs, and a show after the load must
        // still make the banner visible.
        MainActivity.setAdVisible(true, true);
        MainActivity.setAdVisible(true, false);
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity.setAdVisible(true, true);
        assertEquals(View.VISIBLE, overlay().getChildAt(0).getVisibility());
    }

    @Test
    public void interstitialShowsAndHidesTheBanner() {
        MainActivity.setAdVisible(true, true);
        // The interstitial's log line appears only after logged idles the looper, that is, once
        // the load has completed.
        MainActivity.setAdVisible(false, true);
        assertEquals("interstitial shows YOUR_INTERSTITIAL_AD_UNIT_ID", logged("Ads"));
        assertEquals(View.INVISIBLE, overlay().getChildAt(0).getVisibility());
    }

    @Test
    public void interstitialHiddenBeforeItLoadsIsNotShown() {
        MainActivity.setAdVisible(false, true);
        // Hiding before the load arrives means no show is logged, even after logged idles.
        MainActivity.setAdVisible(false, false);
        assertNull(logged("Ads"));
    }

    @Test
    public void quitDialogAnswersTheGameObject() {
        MainActivity.showDialog("Menu", "OnQuit", "OnStay");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Quit", shadowOf(dialog).getTitle());
        assertEquals("Do you want to quit?", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Menu.OnQuit()", logged("Unity"));

        MainActivity.showDialog("Menu", "OnQuit", "OnStay");
        // Clearing the log makes the negative answer the first "Unity" entry that logged returns.
        ShadowLog.reset();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("Menu.OnStay()", logged("Unity"));
    }

    @Test
    public void rateOpensTheStorePage() {
        MainActivity.rate();
        assertEquals(STORE_PAGE, started(Intent.ACTION_VIEW).getDataString());
    }

    @Test
    public void shareOffersTheStoreLink() {
        MainActivity.share();
        // The chooser carries the send intent it offers in EXTRA_INTENT.
        Intent sharing = started(Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sharing.getAction());
        assertEquals("text/plain", sharing.getType());
        assertEquals("Mr Jump", sharing.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(STORE_PAGE, sharing.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void moregameOpensThePublishersGames() {
        MainActivity.moregame();
        assertEquals("https://play.google.com/store/search?q=pub:Evvitix", started(Intent.ACTION_VIEW).getDataString());
    }

    @Test
    public void isOnlineFollowsTheActiveNetwork() {
        assertTrue(MainActivity.isOnline());
        // Robolectric reports an active network by default, and clearing it is what makes isOnline
        // false.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(MainActivity.isOnline());
    }

    @Test
    public void vungleAdPlaysUnlessPaused() {
        assertTrue(MainActivity.showVungleAd());
        assertEquals("plays an ad for YOUR_VUNGLE_APP_ID", logged("Vungle"));
        controller.pause();
        try {
            assertFalse(MainActivity.showVungleAd());
        } finally {
            // VunglePub keeps one static instance that outlives this activity, so resuming here
            // keeps later tests from finding ads unplayable.
            controller.resume();
        }
    }
}
