/*
 * Hosts the Unity player and exposes static methods that game scripts call: showing ads through
 * AdmobHelper and Vungle, a quit dialog, and opening store pages or a share sheet. onCreate must
 * run before setAdVisible, because it builds the overlay layout and the static admobHelper. Vungle
 * is initialised in onCreate and told of each pause and resume. The UI actions are posted to the
 * UI thread of UnityPlayer.currentActivity.
 */
package com.evvitix.truykich.crossfire;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.unity3d.player.UnityPlayer;
import com.vungle.publisher.VunglePub;

public class MainActivity extends com.unity3d.player.UnityPlayerActivity {
    private RelativeLayout relativeLayout;
    /**
     * Static so the static setAdVisible can reach it; it stays null until onCreate runs.
     */
    private static AdmobHelper admobHelper;
    private String interstitialId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    private String bannerId = "YOUR_BANNER_AD_UNIT_ID";
    /**
     * A shared Vungle instance, fetched when the class loads and initialised in onCreate.
     */
    static final VunglePub vungle = VunglePub.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        relativeLayout = new RelativeLayout(UnityPlayer.currentActivity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);

        // addContentView puts the layout over the Unity view, so ads draw on top of the game, laid
        // out across the full width along the bottom edge.
        UnityPlayer.currentActivity.addContentView(relativeLayout, params);
        admobHelper = new AdmobHelper(UnityPlayer.currentActivity, relativeLayout, bannerId, interstitialId);

        vungle.init(this, "YOUR_VUNGLE_APP_ID");
    }

    /**
     * Throws NullPointerException if it is called before onCreate has set admobHelper.
     */
    public static void setAdVisible(boolean isBanner, boolean isVisible){
        admobHelper.setAdVisible(isBanner, isVisible);
    }

    /**
     * Reports the choice back by sending positiveMethod or negativeMethod, with an empty string
     * argument, to the Unity GameObject named objectName. Nothing is sent if the dialog is
     * dismissed without pressing a button.
     */
    public static void showDialog(final String objectName, final String positiveMethod, final String negativeMethod)
    {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(UnityPlayer.currentActivity);
                builder.setTitle("Quit");
                builder.setMessage("Do you want to quit?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        UnityPlayer.UnitySendMessage(objectName, positiveMethod, "");
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        UnityPlayer.UnitySendMessage(objectName, negativeMethod, "");
                    }
                });
                builder.show();
            }

        });
    }

    public static void rate()
    {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
            public void run() {
                // All exceptions are swallowed, for example ActivityNotFoundException when no app
                // can open the link, so the game keeps running.
                try {
                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.evvitix.truykich.crossfire");
                    UnityPlayer.currentActivity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
                catch(Exception e) {}
            }});
    }
    public static void share()
    {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
            public void run() {
                try {
                    // Shares the store link as plain text through a system chooser.
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Mr Jump");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.evvitix.truykich.crossfire");
                    UnityPlayer.currentActivity.startActivity(Intent.createChooser(sharingIntent, "Mr Jump"));
                }
                catch(Exception e) {}
            }});
    }
    public static void moregame()
    {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
            public void run() {
                try {
                    // Opens a store search for the publisher's other apps.
                    Uri uri = Uri.parse("https://play.google.com/store/search?q=pub:Evvitix");
                    UnityPlayer.currentActivity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
                catch(Exception e) {}
            }});
    }

    // Online when there is an active network and it is connected
    public static boolean isOnline() {
        // Unlike the methods above, this runs on the calling thread and returns its result at
        // once.
        NetworkInfo info = ((ConnectivityManager) UnityPlayer.currentActivity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }



    @Override
    protected void onPause() {
        super.onPause();
        // Vungle's pause and resume follow the activity lifecycle.
        if (vungle != null) { vungle.onPause(); }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (vungle != null) { vungle.onResume(); }
    }

    /**
     * Returns true only when an ad was playable and playAd was called; otherwise it returns false
     * and starts no load here.
     */
    public static boolean showVungleAd()
    {
        if(vungle != null && vungle.isAdPlayable()){
            vungle.playAd();
            return  true;
        }
        return false;
    }

}
