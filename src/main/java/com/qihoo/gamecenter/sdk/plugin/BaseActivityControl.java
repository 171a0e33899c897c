/*
 * Forwards every ActivityControlInterface hook to a second implementation passed in at
 * construction and returns its result unchanged. The one exception is onCreateDialogControl, which
 * answers null itself. The delegate is the only state, so the order of lifecycle calls and any
 * threading rules come entirely from the caller and the delegate. Every method is public and
 * non-final, so a subclass can override a single hook and leave the rest forwarded.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.qihoo.gamecenter.sdk.common.ActivityControlInterface;

public class BaseActivityControl
  implements ActivityControlInterface
{
  /**
   * Target of every forwarded call. It is never reassigned after construction and never checked
   * for null, so a null delegate makes the first forwarded call throw NullPointerException.
   */
  private ActivityControlInterface delegate;

  public BaseActivityControl(ActivityControlInterface delegate)
  {
    this.delegate = delegate;
  }

  public boolean dispatchKeyEventControl(KeyEvent event) {
    // The delegate's boolean is returned as is, so the delegate alone decides whether the key
    // event counts as handled.
    return this.delegate.dispatchKeyEventControl(event);
  }

  public boolean dispatchTouchEventControl(MotionEvent event) {
    // Touch events get the same pass-through: no filtering or copying of the event happens here.
    return this.delegate.dispatchTouchEventControl(event);
  }

  public int getRequestedOrientationControl()
  {
    // The orientation value is whatever the delegate reports; no default is substituted.
    return this.delegate.getRequestedOrientationControl();
  }

  public boolean hasWindowFocusControl()
  {
    return this.delegate.hasWindowFocusControl();
  }

  public void onActivityResultControl(int requestCode, int resultCode, Intent data)
  {
    // requestCode, resultCode and the result Intent reach the delegate unchanged, so matching a
    // result to its request is the delegate's job.
    this.delegate.onActivityResultControl(requestCode, resultCode, data);
  }

  public void onApplyThemeResourceControl(Resources.Theme theme, int resid, boolean first)
  {
    this.delegate.onApplyThemeResourceControl(theme, resid, first);
  }

  public void onAttachedToWindowControl()
  {
    this.delegate.onAttachedToWindowControl();
  }

  public void onBackPressedControl()
  {
    this.delegate.onBackPressedControl();
  }

  public void onChildTitleChangedControl(Activity childActivity, CharSequence title)
  {
    this.delegate.onChildTitleChangedControl(childActivity, title);
  }

  public void onConfigurationChangedControl(Configuration newConfig)
  {
    this.delegate.onConfigurationChangedControl(newConfig);
  }

  public void onContentChangedControl()
  {
    this.delegate.onContentChangedControl();
  }

  public boolean onContextItemSelectedControl(MenuItem item)
  {
    return this.delegate.onContextItemSelectedControl(item);
  }

  public void onContextMenuClosedControl(Menu menu)
  {
    this.delegate.onContextMenuClosedControl(menu);
  }

  public void onCreateContextMenuControl(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo)
  {
    this.delegate.onCreateContextMenuControl(menu, view, menuInfo);
  }

  public void onCreateControl(Bundle savedInstanceState)
  {
    // Passed through without a null check, so any handling of a null Bundle belongs to the
    // delegate.
    this.delegate.onCreateControl(savedInstanceState);
  }

  public CharSequence onCreateDescriptionControl()
  {
    return this.delegate.onCreateDescriptionControl();
  }

  // Dialog creation is not forwarded to the delegate.
  public Dialog onCreateDialogControl(int id)
  {
    return null;
  }

  public boolean onCreateOptionsMenuControl(Menu menu)
  {
    return this.delegate.onCreateOptionsMenuControl(menu);
  }

  public boolean onCreatePanelMenuControl(int featureId, Menu menu)
  {
    return this.delegate.onCreatePanelMenuControl(featureId, menu);
  }

  public View onCreatePanelViewControl(int featureId)
  {
    return this.delegate.onCreatePanelViewControl(featureId);
  }

  public boolean onCreateThumbnailControl(Bitmap outBitmap, Canvas canvas)
  {
    return this.delegate.onCreateThumbnailControl(outBitmap, canvas);
  }

  public View onCreateViewControl(String name, Context context, AttributeSet attrs)
  {
    // name, context and attrs pass through unchanged, and a null View from the delegate comes back
    // as null.
    return this.delegate.onCreateViewControl(name, context, attrs);
  }

  public void onDestroyControl()
  {
    this.delegate.onDestroyControl();
  }

  public void onDetachedFromWindowControl()
  {
    this.delegate.onDetachedFromWindowControl();
  }

  public boolean onKeyDownControl(int keyCode, KeyEvent event)
  {
    return this.delegate.onKeyDownControl(keyCode, event);
  }

  public boolean onKeyLongPressControl(int keyCode, KeyEvent event)
  {
    return this.delegate.onKeyLongPressControl(keyCode, event);
  }

  public boolean onKeyMultipleControl(int keyCode, int repeatCount, KeyEvent event)
  {
    return this.delegate.onKeyMultipleControl(keyCode, repeatCount, event);
  }

  public boolean onKeyUpControl(int keyCode, KeyEvent event)
  {
    return this.delegate.onKeyUpControl(keyCode, event);
  }

  public void onLowMemoryControl()
  {
    this.delegate.onLowMemoryControl();
  }

  public boolean onMenuItemSelectedControl(int featureId, MenuItem item)
  {
    // This menu hook and the ones below all forward the delegate's boolean unchanged. None of them
    // consults another hook first.
    return this.delegate.onMenuItemSelectedControl(featureId, item);
  }

  public boolean onMenuOpenedControl(int featureId, Menu menu)
  {
    return this.delegate.onMenuOpenedControl(featureId, menu);
  }

  public void onNewIntentControl(Intent intent)
  {
    this.delegate.onNewIntentControl(intent);
  }

  public boolean onOptionsItemSelectedControl(MenuItem item)
  {
    return this.delegate.onOptionsItemSelectedControl(item);
  }

  public void onOptionsMenuClosedControl(Menu menu)
  {
    this.delegate.onOptionsMenuClosedControl(menu);
  }

  public void onPanelClosedControl(int featureId, Menu menu)
  {
    this.delegate.onPanelClosedControl(featureId, menu);
  }

  public void onPauseControl()
  {
    // Lifecycle hooks such as this one have no return value and no ordering logic here. The order
    // they arrive in is set by the caller.
    this.delegate.onPauseControl();
  }

  public void onPostCreateControl(Bundle savedInstanceState)
  {
    this.delegate.onPostCreateControl(savedInstanceState);
  }

  public void onPostResumeControl()
  {
    this.delegate.onPostResumeControl();
  }

  public void onPrepareDialogControl(int id, Dialog dialog)
  {
    // This is still forwarded even though dialog creation through this wrapper is not, so the
    // delegate may be asked to prepare a dialog it never built itself.
    this.delegate.onPrepareDialogControl(id, dialog);
  }

  public boolean onPrepareOptionsMenuControl(Menu menu)
  {
    return this.delegate.onPrepareOptionsMenuControl(menu);
  }

  public boolean onPreparePanelControl(int featureId, View view, Menu menu)
  {
    return this.delegate.onPreparePanelControl(featureId, view, menu);
  }

  public void onRestartControl()
  {
    this.delegate.onRestartControl();
  }

  public void onRestoreInstanceStateControl(Bundle savedInstanceState)
  {
    this.delegate.onRestoreInstanceStateControl(savedInstanceState);
  }

  public void onResumeControl()
  {
    this.delegate.onResumeControl();
  }

  public Object onRetainNonConfigurationInstanceControl()
  {
    // The delegate's object is handed back unchanged, including null.
    return this.delegate.onRetainNonConfigurationInstanceControl();
  }

  public void onSaveInstanceStateControl(Bundle outState)
  {
    // outState is the caller's Bundle. Whatever the delegate writes into it is all it holds from
    // here, since this wrapper adds nothing.
    this.delegate.onSaveInstanceStateControl(outState);
  }

  public boolean onSearchRequestedControl()
  {
    return this.delegate.onSearchRequestedControl();
  }

  public void onStartControl()
  {
    this.delegate.onStartControl();
  }

  public void onStopControl()
  {
    this.delegate.onStopControl();
  }

  public void onTitleChangedControl(CharSequence title, int color)
  {
    this.delegate.onTitleChangedControl(title, color);
  }

  public boolean onTouchEventControl(MotionEvent event)
  {
    return this.delegate.onTouchEventControl(event);
  }

  public boolean onTrackballEventControl(MotionEvent event)
  {
    return this.delegate.onTrackballEventControl(event);
  }

  public void onUserInteractionControl()
  {
    this.delegate.onUserInteractionControl();
  }

  public void onUserLeaveHintControl()
  {
    this.delegate.onUserLeaveHintControl();
  }

  public void onWindowAttributesChangedControl(WindowManager.LayoutParams params)
  {
    // params is the same object reference, so changes the delegate makes to it are visible to the
    // caller.
    this.delegate.onWindowAttributesChangedControl(params);
  }

  public void onWindowFocusChangedControl(boolean hasFocus)
  {
    this.delegate.onWindowFocusChangedControl(hasFocus);
  }

  public void overridePendingTransitionControl(int enterAnim, int exitAnim)
  {
    // Animation resource ids go through unchanged; zero or invalid ids are not checked here.
    this.delegate.overridePendingTransitionControl(enterAnim, exitAnim);
  }
}
