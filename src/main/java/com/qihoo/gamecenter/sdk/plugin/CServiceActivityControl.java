/*
 * Activity control for the customer-service screen: it builds the main layout on create, stores it
 * in the owning module, and routes picker results and back presses to that layout.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.qihoo.gamecenter.sdk.common.ActivityControlInterface;
import com.garvotor.outsdk.BaseActivityControl;
import com.garvotor.outsdk.cservice.CServiceMainLayout;

final class CServiceActivityControl extends BaseActivityControl {
    
    final CustomerServiceModule parent;
    
    public CServiceActivityControl(CustomerServiceModule _module, ActivityControlInterface activity) {
        super(activity);
        this.parent = _module;
    }
    
    @Override
    public final void onActivityResultControl(int requestCode, int resultCode, Intent data) {
        super.onActivityResultControl(requestCode, resultCode, data);
        // A picked item's content URI is resolved to a file path through its "_data" column. A
        // non-OK result, null data, a null cursor, an empty cursor or a missing column each return
        // without touching the layout.
        if (resultCode == Activity.RESULT_OK && data != null) {
            String[] projection = new String[1];
            projection[0] = "_data";
            Cursor cursor = this.parent.activity.getContentResolver().query(data.getData(), projection, null, null, null);
            if (cursor == null) {
                return;
            }
            // columnIndex stays -1 when the cursor is empty, so one check covers both an empty
            // result and an absent column, and the cursor is closed on that path too.
            int columnIndex = cursor.moveToFirst() ? cursor.getColumnIndex(projection[0]) : -1;
            if (columnIndex < 0) {
                cursor.close();
                return;
            }
            String path = cursor.getString(columnIndex);
            cursor.close();
            // The request code picks the target field: 8193 fills the flow text and 8194 the
            // feedback text. Any other code drops the path.
            if (requestCode == 8193) {
                this.parent.cServiceLayout.setFlowText(path);
            } else if (requestCode == 8194) {
                this.parent.cServiceLayout.setFeedbackText(path);
            }
        }
    }
    
    @Override
    public final void onBackPressedControl() {
        // Back is offered to the layout first. Only if it returns false is RESULT_OK set and the
        // base back handling run.
        if (!this.parent.cServiceLayout.handleBack()) {
            this.parent.activity.setResult(Activity.RESULT_OK);
            super.onBackPressedControl();
        }
    }
    
    @Override
    public final void onCreateControl(Bundle savedInstanceState) {
        super.onCreateControl(savedInstanceState);
        this.parent.cServiceLayout = new CServiceMainLayout(this.parent.activity, this.parent.intent);
        this.parent.activity.setContentView(this.parent.cServiceLayout, new FrameLayout.LayoutParams(-1, -1));
    }
}
