/*
 * Drives the torch and alert from the charging state. It registers for battery-changed broadcasts,
 * turns the torch off and stops the alert while the device is charging, and turns the torch on and
 * plays the alert otherwise. It also times each plugged and unplugged spell and logs the length in
 * seconds when the state flips. setup registers the receiver and destroy unregisters it.
 */
package VelreTix;

import Analytics.FireAnalytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.util.Log;

import java.util.Date;

import org.cocos2dx.lib.Cocos2dxActivity;

public class ChargerDetection extends BroadcastReceiver {
    static String TAG = "ChargerDetection";
    EmergencyAlert mEmergencyAlert;
    private Cocos2dxActivity mActivity;
    private EmergencyLight mEmergencyLight;
    private long mOnMs = 0;
    private long mOffMs = 0;

    ChargerDetection() {
    }

    public void setup(Cocos2dxActivity activity, EmergencyLight el, EmergencyAlert ea) {
        mActivity = activity;
        mEmergencyLight = el;
        mEmergencyAlert = ea;

        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        mActivity.registerReceiver(this, filter);
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // Charging and full both count as powered; any other status, including the -1 default when
        // the extra is missing, counts as unplugged.
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL;

        Log.d(TAG, "Charger onReceive " + isCharging);
        mEmergencyLight.switchTorch(!isCharging);
        if (isCharging) {
            mEmergencyAlert.stop();
            // Example: unplugged at 10000 ms and plugged in at 75000 ms logs "65.0"; the long
            // division truncates before rounding, so 65999 ms also gives 65.
            long now = new Date().getTime();
            if (mOffMs > 0) {
                FireAnalytics.logSingleParamEvent("charger_on", "param1", "" + (double) Math.round((now - mOffMs) / 1000L));
                mOffMs = 0;
            }
            // Battery broadcasts repeat while the state is unchanged, so only the first timestamp
            // of a spell is kept.
            if (mOnMs == 0) mOnMs = now;
        }
        else {
            mEmergencyAlert.play();
            long now = new Date().getTime();
            if (mOnMs > 0) {
                FireAnalytics.logSingleParamEvent("charger_off", "param1", "" + (double) Math.round((now - mOnMs) / 1000L));
                mOnMs = 0;
            }
            if (mOffMs == 0) mOffMs = now;
        }
    }

    public void destroy() {
        mActivity.unregisterReceiver(this);
    }
}
