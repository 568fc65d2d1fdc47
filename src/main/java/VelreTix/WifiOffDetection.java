/*
 * Listens for connectivity broadcasts and treats anything other than an active Wi-Fi network as an
 * outage, switching the emergency torch on and playing the alert until Wi-Fi returns. Like the
 * darkness detector, it records when each connected or disconnected stretch began and logs that
 * stretch's length in seconds when the state flips. setup registers the receiver on the activity
 * and must come before destroy.
 */
package VelreTix;

import Analytics.FireAnalytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.util.Date;

import org.cocos2dx.lib.Cocos2dxActivity;

public class WifiOffDetection extends BroadcastReceiver {
    static String TAG = "WifiOffDetection";

    private Cocos2dxActivity mActivity;
    private EmergencyLight mEmergencyLight;
    private EmergencyAlert mEmergencyAlert;
    private long mOnMs = 0;
    private long mOffMs = 0;

    public void setup(Cocos2dxActivity activity, EmergencyLight el, EmergencyAlert ea) {
        mActivity = activity;
        mEmergencyLight = el;
        mEmergencyAlert = ea;

        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // The activity stored here is also the one destroy unregisters from, so the two calls must
        // use the same instance.
        mActivity.registerReceiver(this, filter);
    }

    public void destroy() {
        mActivity.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A mobile-data or other non-Wi-Fi active network counts as disconnected.
        boolean isConnected = activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;

        if (isConnected) {
            Log.d("WifiReceiver", "Have Wifi Connection");
            mEmergencyLight.switchTorch(false);
            mEmergencyAlert.stop();
            long now = new Date().getTime();
            // Sends the disconnected stretch in whole seconds, e.g. 90500 ms becomes "90.0"; zero
            // means none was open.
            if (mOffMs > 0) {
                FireAnalytics.logSingleParamEvent("wifi_on", "param1", "" + (double) Math.round((now - mOffMs) / 1000L));
                mOffMs = 0;
            }
            // Only the first connected broadcast sets the start, so repeated ones do not reset it.
            if (mOnMs == 0) mOnMs = now;
        }
        else {
            Log.d("WifiReceiver", "Don't have Wifi Connection");
            mEmergencyLight.switchTorch(true);
            mEmergencyAlert.play();
            long now = new Date().getTime();
            if (mOnMs > 0) {
                FireAnalytics.logSingleParamEvent("wifi_off", "param1", "" + (double) Math.round((now - mOnMs) / 1000L));
                mOnMs = 0;
            }
            if (mOffMs == 0) mOffMs = now;

        }
    }

    /**
     * Queries the Wi-Fi network's own state rather than the active network, so it can differ from
     * what onReceive decided.
     */
    public boolean isWifiOn() {
        ConnectivityManager connManager = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return wifiInfo.isConnected();
    }
}
