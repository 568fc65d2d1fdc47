// Stand-in for the Google Mobile Ads SDK, which is not served here: the members that Ads/ calls.
package com.google.android.gms.ads;

public class AdSize {
  public static final AdSize BANNER = new AdSize(320, 50);

  final int mHeightDp;

  public AdSize(int widthDp, int heightDp) {
    mHeightDp = heightDp;
  }
}
