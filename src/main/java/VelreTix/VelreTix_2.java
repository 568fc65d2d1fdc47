/*
 * Static entry point the game calls for torch features. It owns one shared EmergencyLight and
 * EmergencyAlert and hands them to whichever detection mode, strobe or timer helper is in use.
 * setup must run before any other method, since each one uses these shared objects or the stored
 * activity. changeMode keeps at most one detector alive by destroying all existing ones before
 * creating the one the mode string names. Strobe and timer helpers are created on first use and
 * reused afterwards.
 */
package VelreTix;

import Share.AppShare;

import LorraRa.StrobeLight;
import LorraRa.TimerLight;

import android.util.Log;
import android.view.WindowManager;

import com.prasangames.emergencylight.R;

import org.cocos2dx.lib.Cocos2dxActivity;

public class VelreTix_2 {
    static String TAG = "VelreTix";
    private static float sDefaultScreenBrightness;

    private static TimerLight sTimerLight;
    private static StrobeLight sStrobeLight;
    private static ChargerDetection sChargerDetector;
    private static DarknessDetection sDarkDetector;
    private static WifiOffDetection sWifiDetector;
    private static EmergencyLight sEmergencyLight;
    private static EmergencyAlert sEmergencyAlert;
    private static Cocos2dxActivity sActivity;

    public static void setup(Cocos2dxActivity activity) {
        sActivity = activity;
        sEmergencyLight = new EmergencyLight();
        sEmergencyLight.setup(sActivity);
        sEmergencyAlert = new EmergencyAlert(sActivity);

        // Saved so setMaxScreenBrightness(false) can restore the window's starting value, which
        // may be the no-override value rather than a level.
        sDefaultScreenBrightness = activity.getWindow().getAttributes().screenBrightness;
    }

    public static boolean isDarkModeAvailable() {
        return DarknessDetection.isAvailable(sActivity);
    }

    public static void setAlarm(boolean enabled, boolean loop) {
        sEmergencyAlert.setOptions(enabled, loop);
    }

    public static void playAlertOnce() {
        sEmergencyAlert.playOnce();
    }

    public static void stopAlert() {
        sEmergencyAlert.stop();
    }

    public static void switchLight(boolean on) {
        sEmergencyLight.switchTorch(on);
    }

    public static boolean isLightOn() {
        return sEmergencyLight.isOn();
    }

    public static void shareAppLink() {
        AppShare.shareImage(sActivity.getResources().getResourceEntryName(R.drawable.auto_flashlight), "Wow! \"Auto Torch\" app is very useful. Try it out!: https://play.google.com/store/apps/details?id=com.example.autotorch", "Auto Flashlight");
    }

    public static void changeMode(String mode) {
        // Clearing first means repeating the same mode restarts its detector, and an unknown mode
        // string leaves no detector running.
        clearAllDetectors();

        Log.d(TAG, "changeMode" + mode);

        if (mode.equals("wifi")) {
            sWifiDetector = new WifiOffDetection();
            sWifiDetector.setup(sActivity, sEmergencyLight, sEmergencyAlert);
        } else if (mode.equals("charger")) {
            sChargerDetector = new ChargerDetection();
            sChargerDetector.setup(sActivity, sEmergencyLight, sEmergencyAlert);
        } else if (mode.equals("dark")) {
            sDarkDetector = new DarknessDetection();
            // This setup registers nothing on a device without a light sensor; isDarkModeAvailable
            // lets the caller check for one first.
            sDarkDetector.setup(sActivity, sEmergencyLight, sEmergencyAlert);
        }
    }

    public static void setMaxScreenBrightness(final boolean enable) {
        // Window attributes are changed on the UI thread, because callers may be on the game
        // thread.
        sActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 1.0f is full brightness for this window only; the system setting is left alone.
                float brightness = enable ? 1.0f : sDefaultScreenBrightness;

                WindowManager.LayoutParams layoutpars = sActivity.getWindow().getAttributes();
                layoutpars.screenBrightness = brightness;
                sActivity.getWindow().setAttributes(layoutpars);
            }
        });
    }

    public static void showStrobeLight(boolean show, int strobeFreq, int inactiveMs) {
        // Hiding clears the strobe and drops it, so the next show builds a new one.
        if (!show) {
            if (sStrobeLight != null) {
                sStrobeLight.clear();
                sStrobeLight = null;
            }
            return;
        }

        if (sStrobeLight == null) {
            sStrobeLight = new StrobeLight();
            sStrobeLight.setup(sActivity, sEmergencyLight);
        }

        // Each call with show true updates the existing strobe rather than creating another one.
        sStrobeLight.setInterval(strobeFreq, inactiveMs);
    }

    public static void switchTorchAfter(boolean keepOn, int secs) {
        if (sTimerLight == null) {
            sTimerLight = new TimerLight();
            sTimerLight.setup(sActivity, sEmergencyLight);
        }

        sTimerLight.switchAfterSecs(keepOn, secs);
    }

    public static void resetTimerLight() {
        // The helper is created here too, so clear always has an instance to act on.
        if (sTimerLight == null) {
            sTimerLight = new TimerLight();
            sTimerLight.setup(sActivity, sEmergencyLight);
        }

        sTimerLight.clear();
    }

    /**
     * Each detector is destroyed before its field is nulled, so no receiver or sensor listener is
     * left registered.
     */
    private static void clearAllDetectors() {
        if (sWifiDetector != null) {
            sWifiDetector.destroy();
            sWifiDetector = null;
        }

        if (sChargerDetector != null) {
            sChargerDetector.destroy();
            sChargerDetector = null;
        }

        if (sDarkDetector != null) {
            sDarkDetector.destroy();
            sDarkDetector = null;
        }
    }
}
