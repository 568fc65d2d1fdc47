// Stand-in for the Google Mobile Ads SDK, which is not served here: the members that Ads/ calls.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
  public LoadAdError(String message) {
    super(message);
  }

  /** The stand-in fails only with a network error, which reached no ad server, so this is null. */
  public ResponseInfo getResponseInfo() {
    return null;
  }
}
