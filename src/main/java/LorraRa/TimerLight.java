/*
 * Switches the torch on or off once, after a delay, through a one-shot Timer and logs the delay as
 * an analytics event. setup must supply the light first, and each new request or clear drops any
 * switch still pending.
 */
package LorraRa;

import Analytics.FireAnalytics;

import VelreTix.EmergencyLight;

import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxActivity;

public class TimerLight {
  static String TAG = "TimerLight";
  // fields
  private Cocos2dxActivity mActivity;
  private EmergencyLight mEmergencyLight;

  Timer mTimer;

  public void setup(Cocos2dxActivity activity, EmergencyLight emergencyLight) {
    mActivity = activity;
    mEmergencyLight = emergencyLight;
  }

  public void switchAfterSecs(final boolean isOn, final int timeMs) {
    if (mTimer != null) {
      mTimer.cancel();
      mTimer = null;
    }
    mTimer = new Timer();
    mTimer.schedule(new TimerTask() {
                      @Override
                      public void run() {
                        // Runs on the Timer's own thread once timeMs has passed.
                        mEmergencyLight.switchTorch(isOn, true);
                        FireAnalytics.logSingleParamEvent("timer_light_usage", "param1", "" + timeMs);
                      }
                    },
        timeMs);
  }

  public void clear() {
    if (mTimer != null) {
      mTimer.cancel();
      mTimer = null;
    }
  }

}
