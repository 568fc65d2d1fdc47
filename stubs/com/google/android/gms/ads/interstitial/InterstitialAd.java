// Stand-in for the Google Mobile Ads SDK, which is not served here: the members that Ads/ calls.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.ResponseInfo;

public class InterstitialAd {
  private final ResponseInfo mResponseInfo = new ResponseInfo();
  private FullScreenContentCallback mCallback;

  public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback callback) {
    adRequest.load(context, () -> callback.onAdLoaded(new InterstitialAd()), callback::onAdFailedToLoad);
  }

  public ResponseInfo getResponseInfo() {
    return mResponseInfo;
  }

  public void setFullScreenContentCallback(FullScreenContentCallback callback) {
    mCallback = callback;
  }

  /** Reports the ad shown, then dismissed once the main looper runs on, as when the user closes it. */
  public void show(Activity activity) {
    mCallback.onAdShowedFullScreenContent();
    new Handler(Looper.getMainLooper()).post(mCallback::onAdDismissedFullScreenContent);
  }
}
