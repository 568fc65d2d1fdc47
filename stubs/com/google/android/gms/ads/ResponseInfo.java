// Stand-in for the Google Mobile Ads SDK, which is not served here: the members that Ads/ calls.
package com.google.android.gms.ads;

public class ResponseInfo {
  /** The stand-in serves every ad itself. */
  public String getMediationAdapterClassName() {
    return AdRequest.class.getName();
  }
}
