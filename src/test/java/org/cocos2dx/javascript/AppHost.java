package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the app in its host, not a test: Robolectric plays a device with a camera, on which every
 * sound (the alert among them) plays with the ringer up, then launches AppActivity as Android does,
 * with the log shown.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {
  public static void main(String[] args) {
    System.setProperty("robolectric.usePreinstrumentedJars", "false");
    Result result = JUnitCore.runClasses(AppHost.class);
    for (Failure failure : result.getFailures()) {
      System.out.println(failure.getTrace());
    }
    System.exit(result.wasSuccessful() ? 0 : 1);
  }

  /** The device's part, then AppActivity launched. */
  public static AppActivity start() {
    Application app = RuntimeEnvironment.getApplication();
    shadowOf(app.getSystemService(CameraManager.class)).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
    ShadowMediaPlayer.setMediaInfoProvider(sound -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    AudioManager audio = app.getSystemService(AudioManager.class);
    audio.setStreamVolume(AudioManager.STREAM_RING, audio.getStreamMaxVolume(AudioManager.STREAM_RING), 0);
    return Robolectric.buildActivity(AppActivity.class).setup().get();
  }

  @Test
  public void launch() {
    ShadowLog.stream = System.out;
    start();
  }
}
