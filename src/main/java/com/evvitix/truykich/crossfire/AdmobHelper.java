/*
 * Shows AdMob banner and interstitial ads over a host activity, with setAdVisible as the only
 * public entry point. Each step is posted to the UI thread through runOnUiThread. The banner view
 * is built lazily and added to the supplied RelativeLayout, at the bottom centre, only after its
 * first successful load; after that, setAdVisible only toggles its visibility. A new interstitial
 * is built on each show request and displayed as soon as it loads, and requesting one hides the
 * banner.
 */
package com.evvitix.truykich.crossfire;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdmobHelper {
    private Activity activity;
    private String bannerId;
    private String interstitialId;
    private AdView bannerView;
    private InterstitialAd interstitialView;
    private RelativeLayout relativeLayout;
    /**
     * The last banner visibility passed to setAdVisible.
     */
    private boolean bannerVisibled;
    /**
     * Set once the banner has been added to relativeLayout, so a later onAdLoaded from a reload
     * does not add the same view a second time; adding a view that already has a parent throws
     * IllegalStateException.
     */
    private boolean isLoaded;

    public AdmobHelper(final Activity activity, final RelativeLayout relativeLayout, String bannerId, String interstitialId){
        this.activity = activity;
        this.bannerId = bannerId;
        this.interstitialId = interstitialId;
        this.relativeLayout = relativeLayout;
    }

    /**
     * The null check sets up the AdView and its listener only once, but loadAd runs on every call,
     * so calling again with a view already built just requests a fresh ad.
     */
    private void createBanner(){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(bannerView == null){
                    bannerView = new AdView(activity);
                    bannerView.setAdUnitId(bannerId);
                    bannerView.setAdSize(AdSize.BANNER);
                    // These params pin the banner to the bottom edge of relativeLayout,
                    // horizontally centred, at its natural size.
                    final RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

                    bannerView.setAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            super.onAdFailedToLoad(errorCode);
                        }

                        @Override
                        public void onAdLoaded() {
                            if(!isLoaded) {
                                relativeLayout.addView(bannerView, adParams);
                                isLoaded = true;
                            }
                            super.onAdLoaded();
                        }
                    });
                }

                bannerView.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    /**
     * Drops any earlier InterstitialAd and builds a new one on each call, so every request loads
     * and shows a fresh ad.
     */
    private void createInterstitial(){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(interstitialView != null)
                    interstitialView = null;

                interstitialView = new InterstitialAd(activity);
                interstitialView.setAdUnitId(interstitialId);

                interstitialView.loadAd(new AdRequest.Builder().build());
                interstitialView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // The field is null if setAdVisible(false, false) cleared it while
                        // loading; in that case the loaded ad is not shown.
                        if(interstitialView != null)
                            interstitialView.show();

                        super.onAdLoaded();
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                    }
                });
            }
        });
    }

    /**
     * isBanner chooses the ad and isVisible whether to show it. For the banner, an existing view
     * is toggled; otherwise it is created only on a show request, and showing also drops any
     * interstitial reference. For the interstitial, showing hides the banner and requests a new
     * ad, while hiding only clears the reference.
     */
    public void setAdVisible(final boolean isBanner, final boolean isVisible){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(isBanner){
                    if(bannerView != null){
                        // INVISIBLE rather than GONE keeps the banner's space in the layout.
                        bannerView.setVisibility(isVisible ? AdView.VISIBLE : AdView.INVISIBLE);
                    }
                    else {
                        if(isVisible)
                            createBanner();
                    }

                    if(isVisible){
                        if(interstitialView != null){
                            interstitialView = null;
                        }
                    }

                    bannerVisibled = isVisible;
                }
                else{
                    if(isVisible){
                        if(bannerView != null){
                            bannerView.setVisibility(AdView.INVISIBLE);
                        }

                        createInterstitial();
                    }
                    else{
                        interstitialView = null;
                    }
                }
            }
        });
    }
}
