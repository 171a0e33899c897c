/*
 * Handler that shows delayed validation tips on a RealNameRegisterView. Message 104 shows the name
 * hint by the name box, and 105 shows the ID number hint by the ID box. Other codes are ignored.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.os.Handler;
import android.os.Message;

import com.qihoo.gamecenter.sdk.plugin.register.realname.RealNameRegisterView;

import java.lang.ref.WeakReference;

public final class RealNameHandler extends Handler {
	
    /**
     * Held weakly so that pending delayed messages do not keep the view from being collected.
     */
    private WeakReference viewRef;

    public RealNameHandler(RealNameRegisterView view) {
      viewRef = new WeakReference(view);
    }

    public final void handleMessage(Message msg) {
      // The view may already be collected here; nothing is shown then.
      RealNameRegisterView view = (RealNameRegisterView)viewRef.get();
      if (view == null) {
        return;
      }
      if (msg.what == 104)
    	  RealNameRegisterView.showTip(view,StringResolver.resolve(PluginString.real_name_reg_name_input_right_name), view.getNameInputBox());
      else if (msg.what == 105)
    	  RealNameRegisterView.showTip(view,StringResolver.resolve(PluginString.real_name_reg_id_number_input_right_number), view.getIdNumberInputBox());
    }
}
