// Stand-in for the Google Mobile Ads SDK, which is not served here: the members that Ads/ calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public class AdRequest {
  public static class Builder {
    public AdRequest build() {
      return new AdRequest();
    }
  }

  /**
   * Answers on the main looper, as the service does: loaded while the device has a network,
   * else a network error.
   */
  public void load(Context context, Runnable loaded, Consumer<LoadAdError> failed) {
    NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    new Handler(Looper.getMainLooper()).post(() -> {
      if (network != null && network.isConnected()) {
        loaded.run();
      } else {
        failed.accept(new LoadAdError("Network error"));
      }
    });
  }
}
