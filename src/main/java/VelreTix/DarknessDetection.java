/*
 * Watches the device light sensor and treats a reading of exactly zero lux as darkness: it turns
 * the emergency torch on, plays the alert, and reverses both when light returns. Each switch
 * between lit and dark logs an analytics event carrying the length of the stretch that just ended.
 * While active, a timer also blinks the screen every twelve seconds. Call setup first; destroy
 * stops both the sensor listener and the timer.
 */
package VelreTix;

import Analytics.FireAnalytics;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxActivity;

public class DarknessDetection {
    static String TAG = "DarknessDetection";
    /**
     * Used as both the first delay and the period, so the first blink comes twelve seconds after
     * setup.
     */
    private static final int screenBlinkIntervalMs = 12000;
    private static final int lightSensorDelay = SensorManager.SENSOR_DELAY_GAME;
    SensorManager mSensorManager;
    Sensor mLightSensor;
    SensorEventListener mSensorListener;
    Timer mTimer;

    private Cocos2dxActivity mActivity;
    private EmergencyLight mEmergencyLight;
    private EmergencyAlert mEmergencyAlert;
    /**
     * Start time in epoch ms of the current lit (mOnMs) or dark (mOffMs) stretch; zero means no
     * stretch is open, so the first reading logs nothing.
     */
    private long mOnMs = 0;
    private long mOffMs = 0;

    /**
     * Checks only for a default light sensor without registering anything; setup repeats the same
     * lookup itself.
     */
    public static boolean isAvailable(Cocos2dxActivity activity) {
        SensorManager sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);

        return sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT) != null;
    }

    public boolean setup(Cocos2dxActivity activity, EmergencyLight el, EmergencyAlert ea) {
        Log.d(TAG, "setup");
        mActivity = activity;
        mEmergencyLight = el;
        mEmergencyAlert = ea;

        mSensorManager = (SensorManager) mActivity.getSystemService(Context.SENSOR_SERVICE);
        mLightSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        // Returning false here leaves the listener and timer unset, so destroy must only follow a
        // setup that returned true.
        if (mLightSensor == null) {
            Log.d(TAG, "DarknessDetection light sensor is null");
            return false;
        }

        mSensorListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                float lux = event.values[0];
                Log.d(TAG, "onSensorChanged: " + lux);
                // Only an exact zero counts as dark; any positive lux turns the torch off.
                mEmergencyLight.switchTorch(lux == 0);
                if (lux == 0) {
                    mEmergencyAlert.play();
                    long now = new Date().getTime();
                    // Logs the lit stretch in whole seconds: 12345 ms divides to 12 and is sent as
                    // "12.0".
                    if (mOnMs > 0) {
                        FireAnalytics.logSingleParamEvent("darkness_off", "param1", "" + (double) Math.round((now - mOnMs) / 1000L));
                        mOnMs = 0;
                    }
                    // Keeps the first dark timestamp, so repeated zero readings do not restart the
                    // stretch.
                    if (mOffMs == 0) mOffMs = now;
                }
                else {
                    mEmergencyAlert.stop();
                    long now = new Date().getTime();
                    if (mOffMs > 0) {
                        FireAnalytics.logSingleParamEvent("darkness_on", "param1", "" + (double) Math.round((now - mOffMs) / 1000L));
                        mOffMs = 0;
                    }
                    if (mOnMs == 0) mOnMs = now;
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
                Log.d(TAG, "onAccuracyChanged:" + accuracy);
            }
        };

        mSensorManager.registerListener(mSensorListener, mLightSensor, lightSensorDelay);

        setupRegularWake();

        return true;
    }

    private void setupRegularWake() {
        mTimer = new Timer();
        // TimerTask runs on the Timer's own background thread, so blinkScreen is called off the UI
        // thread.
        mTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                mEmergencyLight.blinkScreen();
            }
        }, screenBlinkIntervalMs, screenBlinkIntervalMs);
    }

    public void destroy() {
        mSensorManager.unregisterListener(mSensorListener);
        mTimer.cancel();
    }
}
