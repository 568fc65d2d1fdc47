package org.cocos2dx.javascript;

import Ads.BannerAds;
import Ads.InterAds;
import Analytics.FireAnalytics;
import Notif.NotifSender;
import Permissions.CameraPermission;
import Share.AppShare;
import VelreTix.VelreTix_2;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The launcher activity. It hands itself to every module before the game's scripts call them.
 */
public class AppActivity extends Cocos2dxActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    FireAnalytics.setup(this);
    VelreTix_2.setup(this);
    BannerAds.setup(this);
    InterAds.setup(this);
    NotifSender.setup(this);
    AppShare.init(this);
    CameraPermission.checkAndAsk(this);
  }
}
