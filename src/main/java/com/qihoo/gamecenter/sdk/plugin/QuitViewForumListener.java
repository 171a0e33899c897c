/*
 * Click handler that opens the forum page for this app's key through an app chooser, then exits
 * the same way the exit button does.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.utils.ToastUtil;
import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.garvotor.outsdk.quit.view.QuitView;

public final class QuitViewForumListener implements View.OnClickListener {
    final QuitView quitView;

    public QuitViewForumListener(QuitView view) {
        quitView = view;
    }

    @Override
    public final void onClick(View v) {
        Context context = QuitView.getActivity(quitView);
        // The app key fills the %1$s placeholder of the forum address.
        String url = String.format("http://openapi.vendor.example/internal/mobile_go?type=forum&app_key=%1$s",
                    Utils.getAppKey(context));
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        // When no activity can handle the view intent, a toast is shown instead of the chooser.
        if (Utils.hasIntentActivities(context, intent)) {
            context.startActivity(Intent.createChooser(intent, OutRes.getString(OutRes.string.app_choice_tips)));
        } else {
            ToastUtil.show2Bottom(context, OutRes.getString(OutRes.string.no_app_choice_tips));
        }
        // The exit callback and finish run whether or not the page was opened.
        QuitView.runExitCallback(QuitView.getActivity(quitView));
        QuitView.getActivity(quitView).finish();
    }
};
