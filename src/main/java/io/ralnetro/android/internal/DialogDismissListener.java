/*
 * On every dismissal, including the one that follows a cancel, opens the campaign url and sends a
 * campaign view-end event spanning from DialogContent.viewStart to now. It then reports
 * onPlacementContentDismiss with the campaign's action.
 */
package io.ralnetro.android.internal;

import android.app.Activity;
import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener {

    final DialogContent content;
    final Activity activity;
    final PlacementListenerDispatcher listener;

    DialogDismissListener(DialogContent content, Activity activity, PlacementListenerDispatcher listener) {
        this.content = content;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // openUrl ignores a null url, so a campaign without one only sends the event and the
        // callback.
        DialogContent.openUrl(this.activity, this.content.campaign.url);
        RalneTroCore.getInstance().sendEvent(Event.campaignViewEnd(new JsonPayload(this.content.campaign.data), this.content.viewStart));
        this.listener.onPlacementContentDismiss(this.content.placement, this.content.campaign.action);
    }

}
