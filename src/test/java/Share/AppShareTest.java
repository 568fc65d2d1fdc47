/*
 * Checks that VelreTix_2.shareAppLink starts a chooser that wraps a plain-text send intent
 * carrying the app's message and subject. The chooser is read as the next activity the shadow
 * recorded, and the send intent comes from its EXTRA_INTENT extra.
 */
package Share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import VelreTix.VelreTix_2;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppShareTest {
  @Test
  public void shareStartsChooserWithAppTextAndSubject() {
    AppActivity activity = AppHost.start();

    VelreTix_2.shareAppLink();

    Intent chooser = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals("text/plain", send.getType());
    // Only a fragment of the text is matched, so the rest of the message can change without
    // failing the test.
    assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("\"Auto Torch\" app is very useful"));
    assertEquals("Auto Flashlight", send.getStringExtra(Intent.EXTRA_SUBJECT));
  }
}
