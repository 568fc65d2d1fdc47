/*
 * Checks the detection modes chosen by VelreTix_2.changeMode: "charger" reacts to battery
 * broadcasts, "wifi" to connectivity broadcasts, "dark" to light-sensor events, and "none" removes
 * the detector. Each test starts the app with the alert enabled, so a trigger must both light the
 * torch and play the alert, read through the helpers imported from LightJobsTest. Triggers arrive
 * as broadcasts or sensor events, and the last analytics line shows what the switch-off logged.
 */
package VelreTix;

import static VelreTix.LightJobsTest.alert;
import static VelreTix.LightJobsTest.torch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Looper;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.AppHost;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DetectionModesTest {
  private AppActivity activity;

  @Before
  public void start() {
    activity = AppHost.start();
    // The first flag enables the alert, as LightJobsTest shows; the second, the looping flag,
    // stays off here.
    VelreTix_2.setAlarm(true, false);
  }

  /**
   * Setting "none" after every test removes the detector that the test registered, as the last
   * test confirms.
   */
  @After
  public void clearDetector() {
    VelreTix_2.changeMode("none");
  }

  /**
   * Broadcasts are delivered on the main looper, so it is idled before any assertion.
   */
  private void send(Intent intent) {
    activity.sendBroadcast(intent);
    shadowOf(Looper.getMainLooper()).idle();
  }

  private void battery(int status) {
    send(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_STATUS, status));
  }

  /**
   * Sets the network the shadow reports as active, then sends the connectivity broadcast so the
   * detector reads it again.
   */
  private void network(NetworkInfo active) {
    shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(active);
    send(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
  }

  private static String lastEvent() {
    List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("FirebaseAnalytics");
    return events.get(events.size() - 1).msg;
  }

  /**
   * Lists the classes of receivers registered on the application, showing which detector is
   * currently in place.
   */
  private List<Class<?>> receivers() {
    List<Class<?>> classes = new ArrayList<>();
    for (ShadowApplication.Wrapper wrapper : shadowOf(activity.getApplication()).getRegisteredReceivers()) {
      classes.add(wrapper.broadcastReceiver.getClass());
    }
    return classes;
  }

  @Test
  public void chargerUnpluggedLightsAndFullTurnsOff() {
    VelreTix_2.changeMode("charger");

    // A discharging battery counts as unplugged and lights the torch; full counts as charging
    // again and turns it off.
    battery(BatteryManager.BATTERY_STATUS_DISCHARGING);
    assertTrue(torch(activity));
    assertTrue(alert().isPlaying());

    battery(BatteryManager.BATTERY_STATUS_FULL);
    assertFalse(torch(activity));
    assertFalse(alert().isPlaying());
    assertEquals("charger_on param1=0.0", lastEvent());
  }

  @Test
  public void wifiLossLightsAndWifiTurnsOff() {
    VelreTix_2.changeMode("wifi");

    // A connected mobile network still counts as wifi lost, so the torch lights.
    network(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, true));
    assertTrue(torch(activity));
    assertTrue(alert().isPlaying());

    // After a manual switch-off, a second broadcast with no network lights the torch again, so
    // each broadcast without wifi triggers anew.
    VelreTix_2.switchLight(false);
    network(null);
    assertTrue(torch(activity));

    // Only a connection of wifi type turns the torch and the alert off.
    network(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
    assertFalse(torch(activity));
    assertFalse(alert().isPlaying());
    assertEquals("wifi_on param1=0.0", lastEvent());
  }

  @Test
  public void darknessLightsAndWakesScreenWhileOff() throws Exception {
    // Dark mode is offered only once the device has a light sensor.
    assertFalse(VelreTix_2.isDarkModeAvailable());
    SensorManager sensors = activity.getSystemService(SensorManager.class);
    Sensor light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
    shadowOf(sensors).addSensor(light);
    assertTrue(VelreTix_2.isDarkModeAvailable());
    VelreTix_2.changeMode("dark");

    // A reading of 0 lights the torch and 0.5 turns it off, so the darkness threshold lies between
    // the two.
    shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(light, new float[] {0}).build());
    assertTrue(torch(activity));
    assertTrue(alert().isPlaying());

    shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(light, new float[] {0.5f}).build());
    assertFalse(torch(activity));
    assertFalse(alert().isPlaying());
    assertEquals("darkness_on param1=0.0", lastEvent());

    // The wake lock appears only during a real-time sleep while the main looper is not run, so the
    // screen wake is timed off that looper.
    assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    Thread.sleep(12500);
    assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
  }

  @Test
  public void switchingModesLeavesOnlyTheNewDetector() {
    SensorManager sensors = activity.getSystemService(SensorManager.class);
    shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));

    // Each changeMode call removes the previous detector: the charger receiver is gone once dark
    // starts, dark holds exactly one sensor listener, wifi leaves none, and "none" removes the
    // wifi receiver.
    VelreTix_2.changeMode("charger");
    assertTrue(receivers().contains(ChargerDetection.class));

    VelreTix_2.changeMode("dark");
    assertFalse(receivers().contains(ChargerDetection.class));
    assertEquals(1, shadowOf(sensors).getListeners().size());

    VelreTix_2.changeMode("wifi");
    assertTrue(shadowOf(sensors).getListeners().isEmpty());
    assertTrue(receivers().contains(WifiOffDetection.class));

    VelreTix_2.changeMode("none");
    assertFalse(receivers().contains(WifiOffDetection.class));
  }
}
