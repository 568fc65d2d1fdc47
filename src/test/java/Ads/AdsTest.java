/*
 * Checks the banner and interstitial ad modules against the ad classes in this build, whose loads
 * answer on the main looper: loaded while a network is active, a network error otherwise. Each
 * test starts the app through AppHost, calls the module's static methods, runs the looper with
 * idle, then counts log lines as evidence: analytics events under the FirebaseAnalytics tag and
 * the modules' own messages.
 */
package Ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
  /**
   * Runs every queued main-looper task; load answers and the interstitial's dismissal are posted
   * there, so an assertion made before this call sees none of them.
   */
  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * Counts the log lines under tag whose message starts with prefix; the log keeps growing within
   * a test, so every count is cumulative.
   */
  private static long count(String tag, String prefix) {
    return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.startsWith(prefix)).count();
  }

  @Test
  public void bannerLoadsShowsHidesShowsAgainAndOutlivesAFailedLoad() {
    AppActivity activity = AppHost.start();
    ViewGroup content = activity.findViewById(android.R.id.content);
    // The banner is taken as the last child of the content frame, where AppActivityTest also finds
    // it.
    View banner = content.getChildAt(content.getChildCount() - 1);

    BannerAds.showAd();
    idle();
    assertEquals(View.VISIBLE, banner.getVisibility());
    assertEquals(1, count("FirebaseAnalytics", "banner_ad_loaded param1="));

    BannerAds.hideAd();
    assertEquals(View.INVISIBLE, banner.getVisibility());
    BannerAds.showAd();
    assertEquals(View.VISIBLE, banner.getVisibility());

    // With no active network, the next load posts a network error, so exactly one failure message
    // is expected.
    shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    BannerAds.showAd();
    idle();
    assertEquals(1, count("BannerAds", "Banner ads load failed"));
  }

  @Test
  public void interstitialShowsOnceWaitsForLoadAndRetriesAfterFailedLoad() {
    AppActivity activity = AppHost.start();
    ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
    ShadowConnectivityManager network = shadowOf(connectivity);
    NetworkInfo online = connectivity.getActiveNetworkInfo();

    // Showing before loading still ends with one ad shown and two loaded events, once the looper
    // has answered every queued load.
    InterAds.showAd();
    InterAds.loadAd();
    idle();
    assertEquals(1, count("TAG", "The ad was shown."));
    assertEquals(2, count("FirebaseAnalytics", "inter_ad_loaded param1="));

    network.setActiveNetworkInfo(null);
    // Offline, the count still rises to two, so this show uses an ad that had already loaded.
    InterAds.showAd();
    idle();
    assertEquals(2, count("TAG", "The ad was shown."));

    network.setActiveNetworkInfo(online);
    // Back online, nothing is shown at once: the third show only appears after idle lets the load
    // answer.
    InterAds.showAd();
    assertEquals(2, count("TAG", "The ad was shown."));
    idle();
    assertEquals(3, count("TAG", "The ad was shown."));
  }
}
