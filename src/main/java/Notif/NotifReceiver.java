/*
 * Builds and posts a notification when a broadcast built by NotifSender arrives, taking its id,
 * title and message from the intent extras. Tapping the notification brings AppActivity forward
 * and dismisses the notification.
 */
package Notif;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.prasangames.emergencylight.R;

import org.cocos2dx.javascript.AppActivity;

public class NotifReceiver extends BroadcastReceiver {
  private static String TAG = "NotifReceiver";

  public void onReceive(Context context, Intent intent) {
    Log.d(TAG, "notif onReceive");
    // A missing id falls back to 0, so all such notifications share one slot.
    int id = intent.getIntExtra("notification_id", 0);
    String title = intent.getStringExtra("title");
    String message = intent.getStringExtra("message");

    // Nothing is posted when both texts are missing; a single missing text becomes empty.
    if (title == null && message == null) return;
    if (title == null) {
      title = "";
    }
    if (message == null) {
      message = "";
    }

    Intent resultIntent = new Intent(context, AppActivity.class); // Open main Activity on click on the notification
    // Brings a running AppActivity to the front instead of starting another instance.
    resultIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    // Using id as the request code keeps one PendingIntent per notification, and
    // FLAG_UPDATE_CURRENT refreshes its extras if it already exists.
    PendingIntent resultPendingIntent = PendingIntent.getActivity(context, id, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

    // The channel id comes from the same string resource NotifSender uses when it creates the
    // channel.
    NotificationCompat.Builder builder =
        getNotifBuilder(context, context.getString(R.string.main_notif_channel_name), title, message, resultPendingIntent);

    final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
    // Posting with an id that is already shown replaces that notification.
    notificationManager.notify(id, builder.build());
    Log.d(TAG, "notif onReceive notif done");
  }

  private static NotificationCompat.Builder getNotifBuilder(Context context, String CHANNEL_ID, String title, String content, PendingIntent resultPendingIntent) {
    NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
    builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
    builder.setContentTitle(title);
    builder.setContentText(content);
    builder.setSmallIcon(R.mipmap.ic_launcher_round);
    builder.setColorized(true);
    builder.setColor(ContextCompat.getColor(context, R.color.notifColor));
    builder.setAutoCancel(true); // Dismiss the notification when it is tapped

    // Tapping the notification opens the main Activity
    if (resultPendingIntent != null) builder.setContentIntent(resultPendingIntent);
    return builder;
  }

}
