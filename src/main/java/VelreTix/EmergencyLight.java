/*
 * Controls the camera flash as a torch, holds a screen wake lock and records whether the torch is
 * on. setup must run first: it picks the first camera id and creates a bright-screen wake lock.
 * switchTorch sets the torch and, for non-permanent switches, acquires the lock when the torch
 * turns on and releases it when it turns off. blinkScreen briefly wakes the screen while the torch
 * is off.
 */
package VelreTix;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.PowerManager;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;

public class EmergencyLight {
    private static String TAG = "VelreTixBase";
    private Cocos2dxActivity mActivity;
    private CameraManager mCameraManager;
    private String mCameraId;
    private boolean mIsTorchOn;
    private PowerManager.WakeLock mScreenLock;
    private EmergencyAlert mEmergencyAlert;

    EmergencyLight() {
    }

    public void setup(Cocos2dxActivity activity) {
        mActivity = activity;

        mCameraManager = (CameraManager) mActivity.getSystemService(Context.CAMERA_SERVICE);
        try {
            // Uses the first id the camera service lists; on an access failure mCameraId stays
            // null.
            mCameraId = mCameraManager.getCameraIdList()[0];
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        PowerManager pm = (PowerManager) mActivity.getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP makes acquiring the lock turn the screen on, not only keep it on.
        mScreenLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, TAG);
    }

    public void switchTorch(boolean isOn) {
        // The one-argument form counts as permanent, so it never touches the wake lock.
        switchTorch(isOn, true);
    }

    public void switchTorch(boolean isOn, boolean isPermanent) {
        try {
            mCameraManager.setTorchMode(mCameraId, isOn);
            // The torch mode is set on every call, but the lock and flag change only on a real
            // transition, so repeated calls with the same value acquire the lock at most once per
            // on spell.
            if (isOn && !mIsTorchOn) {
                // If not permanent, keep the screen on while the torch is on
                if (!isPermanent)
                    mScreenLock.acquire();

                mIsTorchOn = true;
            } else if (!isOn && mIsTorchOn) {
                if (!isPermanent) {
                    if (mScreenLock.isHeld())
                        mScreenLock.release();
                }

                mIsTorchOn = false;
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    public boolean isOn() {
        return mIsTorchOn;
    }

    public void blinkScreen() {
        if (!mIsTorchOn) {
            Log.d(TAG, "blinkScreen");
            // The lock times out after 1000 ms, so each blink lights the screen for about a second
            // with no release call.
            mScreenLock.acquire(1000);
        }
    }
}
