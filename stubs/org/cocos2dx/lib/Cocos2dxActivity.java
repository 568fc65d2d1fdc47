// Stand-in for the Cocos2d-x engine's activity, which is not rebuilt here: a plain Activity that
// the app's own AppActivity extends. The engine's drawing of the screens is left out.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
}
