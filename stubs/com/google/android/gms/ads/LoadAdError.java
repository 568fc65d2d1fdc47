// Stand-in for the Google Mobile Ads SDK, which is not served here: the members that Ads/ calls.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
  public LoadAdError(String message) {
    super(message);
  }

  public ResponseInfo getResponseInfo() {
    return new ResponseInfo();
  }
}
