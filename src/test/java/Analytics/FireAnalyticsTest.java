/*
 * Checks that logSingleParamEvent reaches the analytics log as one line, the event name then
 * key=value, after AppHost.start has run the analytics setup.
 */
package Analytics;

import static org.junit.Assert.assertEquals;

import org.cocos2dx.javascript.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FireAnalyticsTest {
  @Test
  public void eventReachesAnalyticsWithItsOneParameter() {
    AppHost.start();

    FireAnalytics.logSingleParamEvent("charger_off", "param1", "95.0");

    assertEquals("charger_off param1=95.0", ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg);
  }
}
