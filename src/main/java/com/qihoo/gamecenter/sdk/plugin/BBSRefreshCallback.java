/*
 * When the finish callback fires, the held BBSView is passed to BBSView.initPluginOf so its plugin
 * setup runs.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.garvotor.outsdk.bbs.view.BBSView;

public final class BBSRefreshCallback implements OnFinishCallback {
   final BBSView bbsView;

   public BBSRefreshCallback(BBSView bbsView) {
      this.bbsView = bbsView;
   }

   @Override
   public final void onFinish() {
      BBSView.initPluginOf(this.bbsView);
   }
}
