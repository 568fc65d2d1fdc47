/*
 * Checks that starting AppActivity leaves a visible trace of each module's setup: the notification
 * channel named by main_notif_channel_name, a banner AdView added last to the content frame and
 * pinned to the bottom, and the camera-permission dialog. Only the results of onCreate are
 * inspected here; each module's behaviour is tested in its own class.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.prasangames.emergencylight.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
  @Test
  public void startSetsUpEveryModule() {
    AppActivity activity = AppHost.start();

    NotificationManager notifications = activity.getSystemService(NotificationManager.class);
    // The channel is looked up with its name string used as its id.
    assertNotNull(notifications.getNotificationChannel(activity.getString(R.string.main_notif_channel_name)));
    ViewGroup content = activity.findViewById(android.R.id.content);
    // The banner must be the last child of the content frame; AdsTest finds it the same way.
    View banner = content.getChildAt(content.getChildCount() - 1);
    assertEquals(AdView.class, banner.getClass());
    assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("Camera Permission Needed", shadowOf(dialog).getTitle().toString());
  }
}
