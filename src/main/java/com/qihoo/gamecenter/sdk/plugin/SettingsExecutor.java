/*
 * Opens the settings view and keeps one shared SettingsPageController for it. Each run first
 * unregisters the controller's receiver from the context it was last registered on, then switches
 * the controller to the new context. It creates the view once and shows it, and starts a thread
 * that watches the top activity. Finally it registers the receiver for the matrix-destroyed and
 * confirm-dialog actions on the new context.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.common.ModuleLayer;
import com.garvotor.outsdk.settings.SettingsReceiver;
import com.garvotor.outsdk.settings.SettingsView;

import java.lang.ref.WeakReference;

public final class SettingsExecutor implements ModuleLayer.ExecutorNoUI {

    @Override
    public void run(Context context, int taskId, Intent bundleIntent, IDispatcherCallback callback) {
        // Creates the controller on the first run; later runs reuse its view and receiver.
        if (SettingsPageController.instance == null) {
            SettingsPageController.instance = new SettingsPageController();
        }
        SettingsPageController controller = SettingsPageController.instance;
        if (controller.receiver != null && controller.context != null) {
            try {
                // This must happen before controller.context is reassigned, because the old
                // context is the one that holds the registration.
                controller.context.unregisterReceiver(controller.receiver);
            } catch (IllegalArgumentException ignored) {
                // Not registered on the previous context.
            }
        }
        controller.context = context;
        if (controller.settingsView == null) {
            // The view is built with the first run's context and intent and reused after that, so
            // later intents do not reach it.
            controller.settingsView = new SettingsView(context, bundleIntent, new SettingsReleaseCallback(controller));
        }
        controller.settingsView.attach2();
        controller.settingsView.show();
        controller.contextRef = new WeakReference<>(context);
        controller.monitorThread = new Thread(new TopActivityWatcher(controller));
        if (!controller.monitorThread.isAlive()) {
            controller.monitorThread.start();
        }
        if (controller.receiver == null) {
            controller.receiver = new SettingsReceiver(controller);
        }
        // The receiver listens for three actions: matrix destroyed, and the confirm dialog's ok
        // and cancel.
        IntentFilter filter = new IntentFilter("action_matrix_destroyed");
        filter.addAction("action_confirm_dialog_ok");
        filter.addAction("action_confirm_dialog_cancel");
        // The receiver is created once; its registration on the previous context is dropped above
        // before it is registered again.
        controller.context.registerReceiver(controller.receiver, filter);
    }

}
