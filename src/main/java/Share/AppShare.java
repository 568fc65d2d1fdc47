package Share;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.ShareCompat;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppShare {
  private static String TAG = "AppShare";
  private static Cocos2dxActivity sActivity;

  public static void init(Cocos2dxActivity activity) {
    sActivity = activity;
  }

  /**
   * Shares the drawable called name and text, with title as the subject, through a chooser. Any
   * exception, including a null sActivity when init was never called, is only logged.
   */
  public static void shareImage(String name, String text, String title) {
    try {
      String link = "android.resource://" + sActivity.getPackageName() + "/drawable/" + name;

      Uri uri = Uri.parse(link);

      Intent sendIntent = ShareCompat.IntentBuilder.from(sActivity)
          .setType("text/plain")
          .setText(text)
          .setSubject(title)
          .setStream(uri)
          .getIntent();

      sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
      sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      sActivity.startActivity(Intent.createChooser(sendIntent,
          title));

    } catch (Exception e) {
      Log.d(TAG, "exception in share" + e);
    }

  }

}
