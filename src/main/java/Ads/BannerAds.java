/*
 * Shows a single banner ad pinned to the bottom of a Cocos2d-x activity. setup must run first: it
 * creates the AdView, attaches it to the activity's content and registers a listener that marks
 * the banner loaded, raises it above other views and logs an analytics event with the mediation
 * adapter name. showAd and hideAd post their work to the UI thread, where showAd requests an ad
 * and makes the view visible, and hideAd only makes it invisible. All state is static, so one
 * banner is shared by the whole app.
 */
package Ads;

import Analytics.FireAnalytics;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import org.cocos2dx.lib.Cocos2dxActivity;

public class BannerAds {
    private static Cocos2dxActivity sActivity;
    private static boolean sAdShown;
    private static boolean sAdLoaded;
    private static boolean sWaitingToShow;
    private static AdView sAdView;
    private static String TAG = "BannerAds";

    private static final String TestAdUnit = "ca-app-pub-3940256099942544/6300978111";
    private static final String ProdAdUnit = "ca-app-pub-0000000000000000/0000000000";

    public static void setup(Cocos2dxActivity activity) {
        sActivity = activity;
        sAdView = new AdView(sActivity);

        // Full width, content height and bottom gravity place the banner as a strip along the
        // bottom edge, over the game's existing content.
        FrameLayout.LayoutParams adParams =
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
        adParams.gravity = Gravity.BOTTOM;
        sActivity.addContentView(sAdView, adParams);

        // Size and unit id are set here, before any loadAd call; showAd is the only place that
        // loads.
        sAdView.setAdSize(AdSize.BANNER);
        sAdView.setAdUnitId(ProdAdUnit);

        sAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                sAdLoaded = true;
                // Raising the view after each load keeps it above views the game added after
                // setup.
                sAdView.bringToFront();
                Log.d(TAG, "Banner ads loaded");

                FireAnalytics.logSingleParamEvent("banner_ad_loaded", "param1", sAdView.getResponseInfo().getMediationAdapterClassName());
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // The response info can be null on failure, so the adapter name falls back to an
                // empty string.
                Log.d(TAG, "Banner ads load failed" + (adError.getResponseInfo() == null ? "" : adError.getResponseInfo().getMediationAdapterClassName()) + " " + adError.toString());
            }

            @Override
            public void onAdOpened() {
                Log.d(TAG, "Banner ad opened");
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }
        });
    }

    public static void showAd() {
        Log.d(TAG, "Banner ads showAd()");
        // The AdView is a view and is touched only on the UI thread, because callers may be on the
        // game thread.
        sActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sAdView.bringToFront();
                // While sAdShown is false, each call issues a fresh load request before making the
                // view visible.
                if (!sAdShown) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    sAdView.loadAd(adRequest);
                }
                sAdView.setVisibility(View.VISIBLE);
            }
        });
    }

    public static void hideAd() {
        sActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // INVISIBLE keeps the banner's layout space and its loaded ad, so a later showAd
                // can make it visible again.
                sAdView.setVisibility(View.INVISIBLE);
            }
        });
    }
}
