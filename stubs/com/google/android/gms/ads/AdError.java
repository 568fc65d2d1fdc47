// Stand-in for the Google Mobile Ads SDK, which is not served here: the members that Ads/ calls.
package com.google.android.gms.ads;

public class AdError {
  private final String mMessage;

  public AdError(String message) {
    mMessage = message;
  }

  public String getMessage() {
    return mMessage;
  }

  @Override
  public String toString() {
    return "AdError: " + mMessage;
  }
}
