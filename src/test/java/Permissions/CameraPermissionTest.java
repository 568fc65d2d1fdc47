/*
 * Checks the camera-permission dialog that AppActivity shows during start. The positive button
 * requests the camera with request code 500, the neutral button shows a second dialog titled
 * "Alert" and requests nothing, and a permission granted before start shows no dialog at all.
 */
package Permissions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.os.Looper;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CameraPermissionTest {
  /**
   * Clicks a button, runs the main looper so any follow-up dialog gets shown, and returns the
   * newest dialog, which is that follow-up when one appears.
   */
  private static AlertDialog click(AlertDialog dialog, int button) {
    dialog.getButton(button).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    return ShadowAlertDialog.getLatestAlertDialog();
  }

  @Test
  public void allowRequestsCameraWithCode500() {
    AppActivity activity = AppHost.start();
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("Camera Permission Needed", shadowOf(dialog).getTitle().toString());

    click(dialog, AlertDialog.BUTTON_POSITIVE);

    ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
    assertEquals(500, request.requestCode);
    assertArrayEquals(new String[] {Manifest.permission.CAMERA}, request.requestedPermissions);
  }

  @Test
  public void dontAllowShowsRefusalWithoutRequest() {
    AppActivity activity = AppHost.start();

    AlertDialog refusal = click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEUTRAL);

    assertEquals("Alert", shadowOf(refusal).getTitle().toString());
    assertNull(shadowOf(activity).getLastRequestedPermission());
  }

  @Test
  public void grantedShowsNoDialog() {
    // The grant must come before AppHost.start, since the check runs in onCreate.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    AppHost.start();
    assertNull(ShadowAlertDialog.getLatestAlertDialog());
  }
}
