/*
 * Gives a screen a custom title bar with a back image, a title text and a right-side container.
 * Both the back image and the hardware back key go to goBack, which finishes the activity unless a
 * subclass overrides it. onCreateControl sets the theme and title feature before the parent setup
 * and the content layout, then installs the title layout and finds its views. Each resume
 * refreshes the title text from the activity's title.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.common.ActivityControlInterface;

public abstract class TitleActivityControl extends StepActivityControl {
     
    protected ImageView backButton;
    
    /** 页面标题 */
    protected TextView titleView;

	/** 是否使用自定义标题样式 */
    private boolean useCustomTitle = true;
    
    /** 标题栏右侧包含的元素 */
    private ViewGroup rightContainer;
    
    /**
     * Created once in the constructor; it calls goBack on this control, so an override of goBack
     * also covers the back image.
     */
    private View.OnClickListener backClickListener;
       
    public TitleActivityControl(final ActivityControlInterface proxy, final Intent intent) {
        super(proxy, intent);
        backClickListener = new BackClickListener(this);
    }
 
    /**
     * 返回操作，默认关闭当前页面
     */
    public void goBack() {
        activity.finish();
    }

    /**
     * 直接以资源ID的方式设置标题
     */
    public final void setTitleRes(final int resId) {
        // Updates both the activity title and the title view. titleView is assigned only in
        // onCreateControl, so call this after that.
        activity.setTitle(activity.getString(resId));
        titleView.setText(resId);
    }
    
    /**
     * 直接设置标题内容
     */
    public final void setTitleText(final CharSequence title) {
        activity.setTitle(title);
        // Skips setText when the view already shows the same text.
        if (titleView.getText() == null || !titleView.getText().equals(title)) {
            titleView.setText(title);
        }
    }
 
    protected abstract int getLayoutId();

    
    // <activity>生命周期回调区
    // -------------------------------------------------------------//
    
    @Override
    public void onCreateControl(Bundle savedInstanceState) {
    	
        // The theme and the window feature must be requested before any content view is set, so
        // this comes before super and setContentView.
        if (useCustomTitle) {
            activity.setTheme(activity.getResources().getIdentifier("qihoo_CustomTitleActivity", "style", activity.getPackageName()));
            activity.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        }

        super.onCreateControl(savedInstanceState);
        activity.setContentView(getLayoutId());

        if (useCustomTitle) {
            // setFeatureInt must follow setContentView to install the title layout, and the title
            // views exist only after it.
            activity.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, ResourceIds.getLayoutId(activity, "qihoo_activity_custom_title"));
            backButton = (ImageView) activity.findViewById(ResourceIds.getViewId(activity, "custom_preference_activity_title_imageView1"));
            backButton.setOnClickListener(backClickListener);
            titleView = (TextView) activity.findViewById(ResourceIds.getViewId(activity, "custom_preference_activity_title_textView1"));
            rightContainer = (ViewGroup) activity.findViewById(ResourceIds.getViewId(activity, "custom_preference_activity_title_widgetView1"));
        }
        
    }
 
    @Override
    public boolean onKeyDownControl(int keyCode, KeyEvent event) {
        boolean handled = false;
        switch (keyCode) {
            // Back is consumed here and never reaches the parent handler.
            case KeyEvent.KEYCODE_BACK:
                goBack();
                handled = true;
                break;
            default:
                break;
        }
        
        if(handled) return handled;
        else return super.onKeyDownControl(keyCode, event);
    }

    @Override
    public void onResumeControl() {
        super.onResumeControl();
        if (useCustomTitle) {
            // Brings the title view back in line with whatever title the activity now holds.
            setTitleText(activity.getTitle());
        }
    }

    @Override
    public void onWindowFocusChangedControl(boolean hasFocus) {
    	super.onWindowFocusChangedControl(hasFocus);
    }

}
