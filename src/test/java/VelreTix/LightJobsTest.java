/*
 * Checks the light and sound jobs of VelreTix_2 on the device AppHost provides: the torch of
 * camera "0", the alert ringtone, screen brightness, strobe blinking and a delayed torch switch.
 * Each test starts the app and switches the light off first. Timed jobs are checked with real
 * sleeps, so they must make progress without the main looper being run.
 */
package VelreTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.camera2.CameraManager;
import android.media.Ringtone;
import android.os.Looper;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.AppHost;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class LightJobsTest {
  private AppActivity activity;

  @Before
  public void start() {
    activity = AppHost.start();
    VelreTix_2.switchLight(false);
  }

  /**
   * Torch state of camera "0", the only camera AppHost adds.
   */
  static boolean torch(AppActivity activity) {
    return shadowOf(activity.getSystemService(CameraManager.class)).getTorchMode("0");
  }

  /**
   * Reads the private static field sEmergencyAlert and its mAlertRing field by reflection, so
   * renaming either breaks this helper and DetectionModesTest, which imports it.
   */
  static Ringtone alert() {
    return ReflectionHelpers.getField(ReflectionHelpers.getStaticField(VelreTix_2.class, "sEmergencyAlert"), "mAlertRing");
  }

  @Test
  public void torchSwitchesAndReportsState() {
    VelreTix_2.switchLight(true);
    assertTrue(torch(activity));
    assertTrue(VelreTix_2.isLightOn());

    VelreTix_2.switchLight(false);
    assertFalse(torch(activity));
    assertFalse(VelreTix_2.isLightOn());
  }

  @Test
  public void alertPlaysOnlyWhenEnabledAndStops() {
    // Without setAlarm enabling the alert, playAlertOnce stays silent.
    VelreTix_2.playAlertOnce();
    assertFalse(alert().isPlaying());

    VelreTix_2.setAlarm(true, false);
    VelreTix_2.playAlertOnce();
    assertTrue(alert().isPlaying());

    VelreTix_2.stopAlert();
    assertFalse(alert().isPlaying());
  }

  @Test
  public void loopingAlertRestartsEverySixSecondsUntilStopOnlyWhenEnabled() throws Exception {
    // With looping on but the alert disabled, a charger trigger followed by 6.5 s gives no sound.
    VelreTix_2.setAlarm(false, true);
    VelreTix_2.changeMode("charger");
    activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED));
    shadowOf(Looper.getMainLooper()).idle();
    Thread.sleep(6500);
    assertFalse(alert().isPlaying());

    VelreTix_2.setAlarm(true, true);
    activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED));
    // The sound lasts 1000 ms per AppHost's media info, so after 2 s of looper time it has ended;
    // it plays again within the next 6.5 s of real time, which is the loop's restart.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    assertFalse(alert().isPlaying());

    Thread.sleep(6500);
    assertTrue(alert().isPlaying());
    VelreTix_2.stopAlert();
    assertFalse(alert().isPlaying());
    VelreTix_2.changeMode("none");
  }

  @Test
  public void brightnessGoesToMaxAndBack() {
    // Brightness must return to exactly the value saved here, not to a default.
    float saved = activity.getWindow().getAttributes().screenBrightness;

    VelreTix_2.setMaxScreenBrightness(true);
    assertEquals(1.0f, activity.getWindow().getAttributes().screenBrightness, 0f);

    VelreTix_2.setMaxScreenBrightness(false);
    assertEquals(saved, activity.getWindow().getAttributes().screenBrightness, 0f);
  }

  @Test
  public void strobeBlinksUntilHidden() throws Exception {
    // Sixty samples 5 ms apart, about 300 ms in all, must see the torch both on and off.
    VelreTix_2.showStrobeLight(true, 100, 5);
    Set<Boolean> seen = new HashSet<>();
    for (int i = 0; i < 60; i++) {
      seen.add(torch(activity));
      Thread.sleep(5);
    }
    assertEquals(2, seen.size());

    // After hiding, 20 ms lets a pending toggle settle; the torch must then hold its state for a
    // further 100 ms.
    VelreTix_2.showStrobeLight(false, 0, 0);
    Thread.sleep(20);
    boolean last = torch(activity);
    Thread.sleep(100);
    assertEquals(last, torch(activity));
  }

  @Test
  public void timerSwitchesAfterDelayUnlessReset() throws Exception {
    // A reset inside the 300 ms delay cancels the switch, so 500 ms later the torch is still off.
    VelreTix_2.switchTorchAfter(true, 300);
    VelreTix_2.resetTimerLight();
    Thread.sleep(500);
    assertFalse(torch(activity));

    VelreTix_2.switchTorchAfter(true, 100);
    Thread.sleep(400);
    assertTrue(torch(activity));
    // The first analytics line carries 100, so the cancelled 300 ms timer logged nothing.
    assertEquals("timer_light_usage param1=100", ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg);
  }
}
