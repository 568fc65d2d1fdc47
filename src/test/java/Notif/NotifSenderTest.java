/*
 * Checks that NotifSender schedules a wake-up alarm whose broadcast posts the notification, and
 * that cancelling removes that alarm. The first test fires the scheduled alarm by hand and reads
 * the notification back by its id; the second sends the receiver a bare intent.
 */
package Notif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.prasangames.emergencylight.R;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class NotifSenderTest {
  @Test
  public void alarmFiresNotificationThatOpensTheApp() {
    AppActivity activity = AppHost.start();
    ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));

    // Sixty here yields a trigger of now plus 60000 ms, so the delay is taken in seconds; the
    // check allows 1000 ms of slack for the time between the call and the assertion.
    NotifSender.showNotif("Title", "Text", 60, 7);
    ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
    assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
    assertEquals(System.currentTimeMillis() + 60000, alarm.triggerAtTime, 1000);

    alarms.fireAlarm(alarm);
    // The receiver runs on the main looper, so the notification is only posted once the looper is
    // idled.
    shadowOf(Looper.getMainLooper()).idle();
    Notification notification = shadowOf(activity.getSystemService(NotificationManager.class)).getNotification(7);
    assertEquals("Title", notification.extras.getString(Notification.EXTRA_TITLE));
    assertEquals("Text", notification.extras.getString(Notification.EXTRA_TEXT));
    // The channel id equals the channel name string, the same lookup AppActivityTest uses.
    assertEquals(activity.getString(R.string.main_notif_channel_name), notification.getChannelId());
    // Tapping the notification must open AppActivity.
    assertEquals(AppActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
  }

  @Test
  public void cancelRemovesAlarmAndMissingTextsPostNothing() {
    AppActivity activity = AppHost.start();
    NotifSender.showNotif("Title", "Text", 60, 7);
    NotifSender.cancelNotif(7);
    assertTrue(shadowOf(activity.getSystemService(AlarmManager.class)).getScheduledAlarms().isEmpty());

    // An intent to NotifReceiver with no title or text extras must post nothing, so the manager
    // holds zero notifications.
    activity.sendBroadcast(new Intent(activity, NotifReceiver.class));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(0, shadowOf(activity.getSystemService(NotificationManager.class)).size());
  }
}
