// Stand-in for the Google Mobile Ads SDK, which is not served here: the members that Ads/ calls.
// The banner is a plain placeholder: empty until a load answers, then the word "Ad" on green.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
  private AdListener mAdListener;
  private ResponseInfo mResponseInfo;

  public AdView(Context context) {
    super(context);
    setGravity(Gravity.CENTER);
    setTextColor(Color.BLACK);
  }

  public void setAdSize(AdSize adSize) {
    setHeight((int) (adSize.mHeightDp * getResources().getDisplayMetrics().density));
  }

  public void setAdUnitId(String adUnitId) {
  }

  public void setAdListener(AdListener adListener) {
    mAdListener = adListener;
  }

  public ResponseInfo getResponseInfo() {
    return mResponseInfo;
  }

  public void loadAd(AdRequest adRequest) {
    adRequest.load(getContext(), () -> {
      mResponseInfo = new ResponseInfo();
      setText("Ad");
      setBackgroundColor(Color.GREEN);
      mAdListener.onAdLoaded();
    }, error -> mAdListener.onAdFailedToLoad(error));
  }
}
