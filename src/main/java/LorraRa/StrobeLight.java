/*
 * Flashes the torch through EmergencyLight on a repeating Timer, switching it on at the start of
 * each cycle of TickMax ticks and off at tick dutyCycle. setup must supply the light before
 * setInterval starts ticking.
 */
package LorraRa;

import VelreTix.EmergencyLight;

import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxActivity;

public class StrobeLight {
  static String TAG = "StrobeLight";
  // fields
  private Cocos2dxActivity mActivity;
  private EmergencyLight mEmergencyLight;

  private boolean mIsTorchOn;
  private int mCurrentTick;
  private int mSwitchOnTick;
  private int mSwitchOffTick;
  private static int TickMax = 10;
  Timer mTimer;

  public void setup(Cocos2dxActivity activity, EmergencyLight emergencyLight) {
    mActivity = activity;
    mEmergencyLight = emergencyLight;
  }

  public void setInterval(int frequencyMs, int dutyCycle) {
    if (mTimer != null) {
      mTimer.cancel();
      mTimer = null;
    }
    // For example, frequencyMs 1000 gives 100 ms ticks, and dutyCycle 3 then leaves the torch on
    // for about 300 ms of each second; below 10 this division gives 0, which Timer rejects as a
    // period.
    int intervalMs = frequencyMs / TickMax;
    mSwitchOnTick = 0;
    mSwitchOffTick = dutyCycle;
    mCurrentTick = 0;

    mTimer = new Timer();
    mTimer.scheduleAtFixedRate(new TimerTask() {
                                 @Override
                                 public void run() {
                                   if (mCurrentTick == mSwitchOnTick) {
                                     mIsTorchOn = true;
                                     mEmergencyLight.switchTorch(mIsTorchOn, true);
                                   } else if (mCurrentTick == mSwitchOffTick) {
                                     mIsTorchOn = false;
                                     mEmergencyLight.switchTorch(mIsTorchOn, true);
                                   }
                                   mCurrentTick++;
                                   if (mCurrentTick >= TickMax) {
                                     mCurrentTick = 0;
                                   }
                                 }
                               },
        intervalMs,
        intervalMs);
  }

  /**
   * Stops the ticks but leaves the torch as the last tick set it.
   */
  public void clear() {
    if (mTimer != null) {
      mTimer.cancel();
      mTimer = null;
    }
  }
}
