/*
 * Spinner overlay inflated from the layout named "qihoo_gbox_loading_layout": its motion view
 * rotates with the "qihoo_rotate_anim" animation and its tips view shows a message. All resources
 * are found by name, through ResourceIds and getIdentifier on the app's own package, so those
 * names must exist there.
 */
package com.qihoo.gamecenter.sdk.plugin.modules.friendlist.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.plugin.LoadingProgressClickListener;
import com.qihoo.gamecenter.sdk.plugin.ResourceIds;

public class LoadingProgressView extends FrameLayout {
  private Context context;
  private TextView tipsView;
  private View motionView;
  private Animation rotateAnim;

  public LoadingProgressView(Context context) {
    this(context, null);
  }

  public LoadingProgressView(Context context, AttributeSet attr) {
    super(context, attr);

    this.context = context;

    LayoutInflater.from(this.context).inflate(ResourceIds.getLayoutId(this.context, "qihoo_gbox_loading_layout"), this);

    this.motionView = findViewById(ResourceIds.getViewId(this.context, "gbox_loading_motion"));
    this.tipsView = ((TextView)findViewById(ResourceIds.getViewId(this.context, "gbox_loading_tips")));

    this.rotateAnim = AnimationUtils.loadAnimation(this.context,
        this.context.getResources().getIdentifier("qihoo_rotate_anim", "anim", this.context.getPackageName()));
    
    setOnClickListener(new LoadingProgressClickListener(this));
  }

  public final void hide()
  {
    // Resetting and clearing the animation before hiding stops the rotation, so a hidden view does
    // not keep animating.
    this.rotateAnim.reset();
    this.motionView.clearAnimation();
    
    setVisibility(View.GONE);
  }

  public final void show(String message)
  {
    // A null message keeps the text already shown.
    if (message != null) {
      this.tipsView.setText(message);
    }

    // Reset and clear come before start so that each show restarts the rotation from the
    // beginning, even when it is already running.
    this.rotateAnim.reset();
    this.motionView.clearAnimation();
    this.motionView.startAnimation(this.rotateAnim);

    setVisibility(View.VISIBLE);
  }
}
