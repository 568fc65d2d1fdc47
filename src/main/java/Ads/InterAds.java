/*
 * Loads and shows one interstitial ad at a time, with static fields that record whether an ad is
 * held, a show is pending or a load has failed. loadAd requests an ad unless one is held. On
 * success it stores the ad, attaches callbacks that clear it once shown and preload the next, and
 * shows it at once if a show was requested while loading. showAd runs on the UI thread, restarts a
 * failed load first, then either shows the held ad or sets a flag so the next successful load
 * shows it. setup must run before either, since both use the stored activity.
 */
package Ads;

import Analytics.FireAnalytics;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import org.cocos2dx.lib.Cocos2dxActivity;

public class InterAds {
    private static Cocos2dxActivity sActivity;
    /**
     * Set by showAd when no ad is ready; onAdLoaded consumes it and shows the ad as soon as it
     * arrives.
     */
    private static boolean sWaitingToShowAd;
    /**
     * Marks a failed load or show, so that the next showAd starts a new load.
     */
    private static boolean sFailedToLoad;
    private static InterstitialAd sInterstitialAd;
    private static String TAG = "InterAds";
    private static final String TestAdUnit = "ca-app-pub-3940256099942544/1033173712";
    private static final String ProdAdUnit = "ca-app-pub-0000000000000000/1111111111";

    public static void setup(Cocos2dxActivity activity) {
        sActivity = activity;
    }

    public static void loadAd() {
        // A held ad is reused until it is shown; onAdShowedFullScreenContent clears the reference,
        // and only then does this guard let a new request through.
        if (sInterstitialAd != null) {
            // Ad already loaded
            return;
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(sActivity, ProdAdUnit, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                sInterstitialAd = interstitialAd;
                sFailedToLoad = false;
                sInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        Log.d("TAG", "The ad was dismissed.");

                        // Load the next ad
                        loadAd();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        Log.d("TAG", "The ad failed to show.");

                        // Request a reload on the next show attempt
                        sFailedToLoad = true;
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        // Clear the reference so the same ad is not shown a second time.
                        sInterstitialAd = null;
                        Log.d("TAG", "The ad was shown.");

                        // Load the next ad
                        loadAd();
                    }
                });

                // Clearing the flag before calling showAd makes one pending request produce only
                // one show.
                if (sWaitingToShowAd) {
                    sWaitingToShowAd = false;
                    showAd();
                }

                FireAnalytics.logSingleParamEvent("inter_ad_loaded", "param1", interstitialAd.getResponseInfo().getMediationAdapterClassName());

                Log.i(TAG, "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Handle the error
                Log.i(TAG, loadAdError.getMessage());
                // Clearing the reference lets the next loadAd pass its guard.
                sInterstitialAd = null;
                sFailedToLoad = true;
            }
        });
    }

    public static boolean showAd() {
        sActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // After a failed load this starts a new request; the check below then finds no ad
                // and sets sWaitingToShowAd, so the new ad is shown when it arrives.
                if (sFailedToLoad) {
                    sFailedToLoad = false;
                    loadAd();
                }

                if (sInterstitialAd != null) {
                    sInterstitialAd.show(sActivity);
                } else {
                    sWaitingToShowAd = true;
                }
            }
        });

        // Returns true whether or not an ad is shown, because the outcome is decided later on the
        // UI thread.
        return true;
    }
}
