/*
 * Turns interstitial view actions into dialog operations and callbacks. The close action cancels
 * the dialog. A hotspot tap sends a click event, opens its url and reports the click with the
 * hotspot's action, then dismisses the dialog when the hotspot asks for it.
 */
package io.ralnetro.android.internal;

import android.app.Activity;

final class DialogActionListener implements InterstitialListener {

    final DialogContent content;
    final ActivityDialog dialog;
    final Activity activity;
    final PlacementListenerDispatcher listener;

    DialogActionListener(DialogContent content, ActivityDialog dialog, Activity activity, PlacementListenerDispatcher listener) {
        this.content = content;
        this.dialog = dialog;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void onClose() {
        this.dialog.cancel(); // will trigger dismiss()
    }

    @Override
    public final void onHotspot(Hotspot value) {
        RalneTroCore.getInstance().sendEvent(Event.campaignClick(this.content.campaign.data, value.value));
        DialogContent.openUrl(this.activity, value.url);
        this.listener.onPlacementContentClick(this.content.placement, value.action);
        // Dismissing directly skips the cancel listener, so this path reports no close callback.
        if (value.dismiss) {
            this.dialog.dismiss();
        }
    }

}
