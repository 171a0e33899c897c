/*
 * Base popup whose constructor inflates one layout and finds its container, a check box with yes
 * and no indicators, a description line and two buttons. Both buttons start with listeners that
 * only dismiss the dialog, and the check box starts hidden, so subclasses show what they need and
 * swap in their own listeners. Content blocks go into the container through addTitleAndMessage,
 * and onCreate makes the inflated root the dialog's content. setChecked keeps the checked flag and
 * the check box's selected state in step.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PopupDialog extends AlertDialog {
    
    protected Context context;

    protected LinearLayout container;

    private LinearLayout rootView;

    /**
     * Zero or less means onCreate uses FILL_PARENT width; dialogHeight likewise falls back to
     * WRAP_CONTENT.
     */
    private int dialogWidth = 0;

    private int dialogHeight = 0;

    View checkBox;

    /**
     * Mirrors checkBox.isSelected; change the two only through setChecked so they stay equal.
     */
    private boolean checked = false;

    TextView descriptionView;

    private View yesView;

    private View noView;

    Button leftButton;

    Button rightButton;

    /**
     * The right-button and OK listeners clear this flag before they dismiss.
     */
    boolean autoDismiss = true;

    public PopupDialog(final Context context) {
    	
        super(context);
        
        this.context = context;
        
        rootView = (LinearLayout) LayoutInflater.from(this.context).inflate(ResourceIds.getLayoutId(this.context, "qihoo_popup_dialog"), null);

        container = (LinearLayout) rootView.findViewById(ResourceIds.getViewId(this.context, "gbox_dialog_container"));
        checkBox = rootView.findViewById(ResourceIds.getViewId(this.context, "check_box"));
        descriptionView = (TextView) rootView.findViewById(ResourceIds.getViewId(this.context, "description"));
        // These are looked up inside the check box, so the yes and no views must be its children
        // in the layout.
        yesView = checkBox.findViewById(ResourceIds.getViewId(this.context, "yes"));
        noView = checkBox.findViewById(ResourceIds.getViewId(this.context, "no"));
        leftButton = (Button) rootView.findViewById(ResourceIds.getViewId(this.context, "dialog_left_btn"));
        
        // Stays hidden until a subclass fills in a description, as InviteFriendDialog does.
        checkBox.setVisibility(View.GONE);
        checkBox.setOnClickListener(new CheckBoxClickListener2(this));
        leftButton.setOnClickListener(new LeftButtonClickListener(this));
        
        rightButton = (Button) rootView.findViewById(ResourceIds.getViewId(this.context, "dialog_right_btn"));
        rightButton.setOnClickListener(new RightButtonClickListener(this));
        
    }
    
    /**
     * 添加窗口标题和内容
     * @param title 标题文字
     * @param message 内容文字
     */
    public final void addTitleAndMessage(String title, CharSequence message) {
        // Each call inflates and appends a new block, so two calls stack two title-and-message
        // blocks in the container.
        View titleAndMessageView = LayoutInflater.from(context).inflate(
                ResourceIds.getLayoutId(context, "qihoo_custom_dialog_title_and_msg"), null);
        ImageView iconView = (ImageView) titleAndMessageView.findViewById(ResourceIds.getViewId(context, "custom_dialog_icon"));
        // The icon is always hidden here, so the divider below shows only when a title is given.
        iconView.setVisibility(View.GONE);      
        TextView titleView = ((TextView)titleAndMessageView.findViewById(ResourceIds.getViewId(context, "custom_dialog_title")));
        // Only null hides the title; an empty string still shows an empty title view.
        if(!(title == null)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }       
        View t = titleAndMessageView.findViewById(ResourceIds.getViewId(context, "custom_dialog_divider"));
        if (iconView.getVisibility() == View.GONE && titleView.getVisibility() == View.GONE) {
            t.setVisibility(View.GONE);
        } else {
            t.setVisibility(View.VISIBLE);
        }
        TextView messageView = ((TextView)titleAndMessageView.findViewById(ResourceIds.getViewId(context, "custom_dialog_msg")));
        if(message != null) {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        } else {
            messageView.setVisibility(View.GONE);
        }       
        container.addView(titleAndMessageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
    }
    
    /**
     * Sets the flag, the selected state and the visible indicator: true shows yes and hides no,
     * and false does the reverse.
     */
    final void setChecked(boolean isChecked) {
        checked = isChecked;
        checkBox.setSelected(isChecked);
        if (isChecked) {
            yesView.setVisibility(View.VISIBLE);
            noView.setVisibility(View.GONE);
        } else {
            noView.setVisibility(View.VISIBLE);
            yesView.setVisibility(View.GONE);
        }
    }

    public final boolean isChecked() {
        return checked;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root from the constructor, with every block added through addTitleAndMessage,
        // becomes the window content. A width of 0 gives FILL_PARENT and a height of 0 gives
        // WRAP_CONTENT.
        setContentView(rootView, new ViewGroup.LayoutParams(
                dialogWidth > 0 ? dialogWidth : ViewGroup.LayoutParams.FILL_PARENT,
                dialogHeight > 0 ? dialogHeight : ViewGroup.LayoutParams.WRAP_CONTENT));
    }

}
