/*
 * Schedules notifications as exact wake-up alarms that broadcast to NotifReceiver, and cancels
 * them by id. setup must be called first, because it stores the activity that every other method
 * uses and creates the notification channel. showNotif and cancelNotif both build their
 * PendingIntent from the same receiver with the id as request code, so a later cancelNotif with
 * that id matches the alarm set earlier.
 */
package Notif;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.AlarmManagerCompat;

import com.prasangames.emergencylight.R;

import java.util.Calendar;

public class NotifSender {
  private static String TAG = "NotifSender";
  private static Activity sActivity;

  public static void setup(Activity activity) {
    sActivity = activity;
    createChannel();
  }

  public static void showNotif(String title, String content, int timerSecs, int timerId) {
    PendingIntent notifIntent = getNotifIntent(title, content, timerId);

    //delay in seconds
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(System.currentTimeMillis());
    // For example, timerSecs 60 sets the alarm one minute from now; RTC_WAKEUP wakes the device
    // when it fires.
    calendar.add(Calendar.SECOND, timerSecs);

    AlarmManager alarmManager = (AlarmManager) sActivity.getSystemService(Context.ALARM_SERVICE);
    if (alarmManager == null) return;
    // A second call with the same timerId replaces the earlier alarm and its extras, since the
    // PendingIntent matches.
    AlarmManagerCompat.setExact(alarmManager, AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), notifIntent);
    Log.d(TAG, "showNotif done:" + timerSecs);
  }

  public static void cancelNotif(int id) {
    Intent notificationIntent = new Intent(sActivity, NotifReceiver.class);
    // Extras are left out because PendingIntent matching ignores them, so this still finds the one
    // made by getNotifIntent.
    PendingIntent pendingIntent = PendingIntent.getBroadcast(sActivity.getApplicationContext(), id, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    if (pendingIntent == null) return;
    pendingIntent.cancel();

    AlarmManager alarmManager = (AlarmManager) sActivity.getSystemService(Context.ALARM_SERVICE);
    if (alarmManager == null) return;
    alarmManager.cancel(pendingIntent);
  }

  private static PendingIntent getNotifIntent(String title, String content, int id) {
    Intent notificationIntent = new Intent(sActivity, NotifReceiver.class);
    // Null texts become empty, so the receiver still posts a notification even when both were
    // null.
    if (title == null) {
      title = "";
    }
    if (content == null) {
      content = "";
    }
    notificationIntent.putExtra("notification_id", id);
    notificationIntent.putExtra("title", title);
    notificationIntent.putExtra("message", content);
    return PendingIntent.getBroadcast(sActivity.getApplicationContext(), id, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
  }

  private static void createChannel() {
    // Create the NotificationChannel, but only on API 26+ because
    // the NotificationChannel class is new and not in the support library
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      CharSequence name = "Main channel";
      String description = "Main notifications channel";
      // High importance lets these notifications pop up on screen.
      int importance = NotificationManager.IMPORTANCE_HIGH;
      NotificationChannel channel = new NotificationChannel(sActivity.getString(R.string.main_notif_channel_name), name, importance);
      channel.setDescription(description);
      // Register the channel with the system; you can't change the importance
      // or other notification behaviors after this
      NotificationManager notificationManager = sActivity.getSystemService(NotificationManager.class);
      notificationManager.createNotificationChannel(channel);
    }
  }

}
