/*
 * Looks up the name label and invite button of one invite row and attaches the adapter's current
 * click listener to the button.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

final class InviteFriendViewHolder {
    final InviteFriendAdapter adapter;
    Button inviteButton;
    TextView nameView;

    public InviteFriendViewHolder(InviteFriendAdapter adapter, View view) {
        super();
        this.adapter = adapter;
        this.nameView = (TextView) view.findViewById(ResourceIds.getViewId(adapter.context2, "name"));
        this.inviteButton = (Button) view.findViewById(ResourceIds.getViewId(adapter.context2, "button"));
        // The listener is read only at creation, so later setClickListener calls do not reach this
        // row.
        this.inviteButton.setOnClickListener(adapter.clickListener);
    }
}
