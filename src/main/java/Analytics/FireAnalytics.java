package Analytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Static holder for the analytics service. setup must run before any event is logged.
 */
public class FireAnalytics {
  private static FirebaseAnalytics sFirebaseAnalytics;

  public static void setup(Cocos2dxActivity activity) {
    sFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
  }

  public static void logSingleParamEvent(String eventName, String paramName, String paramValue) {
    Bundle params = new Bundle();
    params.putString(paramName, paramValue);
    sFirebaseAnalytics.logEvent(eventName, params);
  }
}
