/*
 * Plays a bundled alert sound as a ringtone, once or repeatedly, gated by options from setOptions.
 * play starts the sound and, when looping is on, runs a timer that restarts it every six seconds
 * if it has ended; stop silences it and cancels the timer. No sound plays until setOptions enables
 * it, since mEnabled starts false.
 */
package VelreTix;

import android.app.Activity;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import com.prasangames.emergencylight.R;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class EmergencyAlert {
    private static final int loopRepeatIntervalMs = 6000;
    private Activity mActivity;
    private Ringtone mAlertRing;
    private Timer mTimer;
    private boolean mIsLoop;
    private boolean mEnabled;

    public EmergencyAlert(Activity activity) {
        mActivity = activity;
        try {
            // Any failure leaves mAlertRing null, and every method then returns without playing or
            // scheduling.
            mAlertRing = RingtoneManager.getRingtone(mActivity, Uri.parse("android.resource://" + activity.getPackageName() + File.separator + R.raw.emergency_alert));
        }
        catch (Exception e) {
        }
    }

    /**
     * New options apply to later calls; a loop already scheduled keeps running until stop cancels
     * it.
     */
    public void setOptions(boolean enabled, boolean loopPlay) {
        mEnabled = enabled;
        mIsLoop = loopPlay;
    }

    public void playOnce() {
        if (!mEnabled) return;

        if (mAlertRing == null) return;

        mAlertRing.play();
    }

    public void play() {
        playOnce();

        // While enabled with a ring, each play cancels the previous loop timer, so only one runs.
        // Every 6000 ms it replays the ring if playback has ended.
        if (mIsLoop && mEnabled && mAlertRing != null) {
            // Play in a loop
            if (mTimer != null) {
                mTimer.cancel();
            }
            mTimer = new Timer();
            mTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    // Checking isPlaying keeps a sound that is still playing from being restarted
                    // midway.
                    if (!mAlertRing.isPlaying())
                        mAlertRing.play();
                }
            }, loopRepeatIntervalMs, loopRepeatIntervalMs);
        }
    }

    public void stop() {
        if (mAlertRing == null) return;

        mAlertRing.stop();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
