/*
 * Before the flashlight is used, checks for the camera permission and, if it is missing, shows an
 * explanation dialog whose Allow button triggers the system permission request and whose Don't
 * Allow button shows a refusal notice.
 */
package Permissions;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import org.cocos2dx.lib.Cocos2dxActivity;

public class CameraPermission {

  /**
   * Returns at once when CAMERA is already granted, so the dialog appears only while the
   * permission is missing.
   */
  public static void checkAndAsk(final Cocos2dxActivity activity) {
    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
      return;
    }

    // We need this permission
    AlertDialog.Builder alert = new AlertDialog.Builder(activity);
    alert.setTitle("Camera Permission Needed");
    alert.setMessage("As Flashlight is part of the Camera, this app needs Camera permission to control Flashlight.");
    alert.setPositiveButton("Allow", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int whichButton) {
        // Checks again at click time, so no request is made if the permission was granted while
        // the dialog was showing.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
          // Request code 500 is passed back to the activity's permission-result callback; this
          // class does not read the result.
          final int REQUEST_CAMERA = 500;
          String[] PERMISSIONS_CAMERA = {
            Manifest.permission.CAMERA
          };
          activity.requestPermissions(PERMISSIONS_CAMERA, REQUEST_CAMERA);
        }
      }
    });
    alert.setNeutralButton("Don't Allow", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int whichButton) {
        showFail(activity);
      }
    });
    alert.create().show();
  }

  private static void showFail(Cocos2dxActivity activity) {
    AlertDialog.Builder alert = new AlertDialog.Builder(activity);
    alert.setTitle("Alert");
    alert.setMessage("Sorry, Flashlight won't turn on without Camera permission");
    // A null listener means tapping Ok only dismisses the dialog.
    alert.setPositiveButton("Ok", null);
    alert.create().show();
  }
}
