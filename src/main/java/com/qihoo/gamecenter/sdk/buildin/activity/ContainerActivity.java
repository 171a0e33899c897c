/*
 * Hosts every SDK screen in one activity whose framework callbacks all pass through a replaceable
 * control object. onCreate completes the intent, records the caller's callback id and picks a
 * dispatcher by function_code. Only then does it run the creation chain through control(), so a
 * launcher chosen during dispatch can install its control first. Each overridden callback forwards
 * to control(), and each xxxControl method calls the Activity superclass, so with no control the
 * activity acts as a plain Activity. execCallback claims the stored callback from
 * ActivityCallbackManager and posts the result to it.
 */
package com.qihoo.gamecenter.sdk.buildin.activity;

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

import com.garvotor.outsdk.Dispatcher;
import com.qihoo.gamecenter.sdk.buildin.Matrix;
import com.qihoo.gamecenter.sdk.common.ActivityCallbackManager;
import com.qihoo.gamecenter.sdk.common.ActivityControlInterface;
import com.qihoo.gamecenter.sdk.common.ActivityInitInterface;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.plugin.DispatcherImpl;

/**
 * The one activity that hosts every SDK screen. onCreate hands it to a dispatcher by the intent's
 * function_code; the launcher chosen installs a control through setActivityControl, and every
 * Activity callback then goes through that control, which ends in the xxxControl methods here.
 * The result of a screen reaches the callback registered under callback_id once, on the main thread.
 */
public class ContainerActivity extends Activity implements ActivityControlInterface, ActivityInitInterface {

	/**
	 * Null until a launcher calls setActivityControl. While it is null, control() returns this
	 * activity, whose xxxControl methods go straight to the superclass.
	 */
	private ActivityControlInterface mControl;
	/**
	 * Stays -1 when callback_id is missing, is not a Number, or the activity was started for a
	 * result. ActivityCallbackManager's ids count up from 1, so removeCallback(-1) finds no entry
	 * there.
	 */
	private long mCallbackId = -1;

	/** Looked up with getDeclaredMethod by the launchers. */
	public void setActivityControl(ActivityControlInterface control) {
		// Replacing the control redirects every later callback at once; the previous control
		// receives nothing further.
		mControl = control;
	}

	/**
	 * Resolved on every call rather than cached, so a control set during dispatch in onCreate
	 * already receives onCreateControl a few lines later.
	 */
	private ActivityControlInterface control() {
		return mControl != null ? mControl : this;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The extra is written into the activity's own intent, so anything that later reads
		// getIntent() sees the version; an existing value is kept.
		Intent intent = getIntent();
		if (intent.getStringExtra("insdk_version") == null) {
			intent.putExtra("insdk_version", Matrix.getVersion(this));
		}
		// getExtras() cannot be null here: either insdk_version was already an extra or putExtra
		// just added one. Reading the value untyped lets the id arrive as an Integer, as
		// addCallback returns it, or as a Long; Integer 3 becomes 3L.
		Object callbackId = intent.getExtras().get("callback_id");
		// A container started for a result reports through setResult; the callback_id it was
		// handed belongs to the screen that started it.
		if (callbackId instanceof Number && getCallingActivity() == null) {
			mCallbackId = ((Number) callbackId).longValue();
		}
		// An absent function_code gives 0, which falls to the default branch.
		int functionCode = intent.getIntExtra("function_code", 0);
		// Codes 8, 9, 23 and 25 go to the out-SDK Dispatcher. Every other code needs
		// Matrix.getDispatcher to return a DispatcherImpl, or the cast throws ClassCastException.
		switch (functionCode) {
		case 8:
		case 9:
		case 23:
		case 25:
			new Dispatcher().startOutSDK(this, 1, functionCode, intent);
			break;
		default:
			((DispatcherImpl) Matrix.getDispatcher(this)).dispatch(this, 1, functionCode, intent);
		}
		// Runs after dispatch so the chosen control handles creation. None of the overrides here
		// call super, so a control must end in onCreateControl and the other lifecycle xxxControl
		// methods; otherwise Android throws SuperNotCalledException.
		control().onCreateControl(savedInstanceState);
	}

	@Override
	public void execCallback(final String result) {
		// Removing instead of reading makes delivery one-shot: a second execCallback, or a
		// container whose mCallbackId is -1, finds nothing and returns without posting.
		final IDispatcherCallback callback = ActivityCallbackManager.removeCallback(mCallbackId);
		if (callback == null) {
			return;
		}
		// execCallback may be called from any thread. runOnUiThread posts to the main thread, or
		// runs at once when already on it, so onFinished always runs there.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				callback.onFinished(result);
			}
		});
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Input dispatch also passes through the control, so it can consume key and touch events
		// before the view hierarchy sees them.
		return control().dispatchKeyEventControl(event);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return control().dispatchTouchEventControl(ev);
	}

	@Override
	public int getRequestedOrientation() {
		// Queries are forwarded too, so a control can report an orientation or focus state that
		// differs from the framework's.
		return control().getRequestedOrientationControl();
	}

	@Override
	public boolean hasWindowFocus() {
		return control().hasWindowFocusControl();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results of activities started from this container reach the control before any default
		// handling.
		control().onActivityResultControl(requestCode, resultCode, data);
	}

	@Override
	public void onApplyThemeResource(Resources.Theme theme, int resid, boolean first) {
		control().onApplyThemeResourceControl(theme, resid, first);
	}

	@Override
	public void onAttachedToWindow() {
		control().onAttachedToWindowControl();
	}

	@Override
	public void onBackPressed() {
		// Back presses go to the control; the superclass default, reached through
		// onBackPressedControl, finishes the activity.
		control().onBackPressedControl();
	}

	@Override
	public void onChildTitleChanged(Activity childActivity, CharSequence title) {
		control().onChildTitleChangedControl(childActivity, title);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		control().onConfigurationChangedControl(newConfig);
	}

	@Override
	public void onContentChanged() {
		control().onContentChangedControl();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		return control().onContextItemSelectedControl(item);
	}

	@Override
	public void onContextMenuClosed(Menu menu) {
		control().onContextMenuClosedControl(menu);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		control().onCreateContextMenuControl(menu, v, menuInfo);
	}

	@Override
	public CharSequence onCreateDescription() {
		return control().onCreateDescriptionControl();
	}

	@Override
	public Dialog onCreateDialog(int id) {
		return control().onCreateDialogControl(id);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return control().onCreateOptionsMenuControl(menu);
	}

	@Override
	public boolean onCreatePanelMenu(int featureId, Menu menu) {
		return control().onCreatePanelMenuControl(featureId, menu);
	}

	@Override
	public View onCreatePanelView(int featureId) {
		return control().onCreatePanelViewControl(featureId);
	}

	@Override
	public boolean onCreateThumbnail(Bitmap outBitmap, Canvas canvas) {
		return control().onCreateThumbnailControl(outBitmap, canvas);
	}

	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {
		return control().onCreateViewControl(name, context, attrs);
	}

	@Override
	public void onDestroy() {
		// Destruction is forwarded like every other lifecycle step; this override itself delivers
		// no result to the callback.
		control().onDestroyControl();
	}

	@Override
	public void onDetachedFromWindow() {
		control().onDetachedFromWindowControl();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return control().onKeyDownControl(keyCode, event);
	}

	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		return control().onKeyLongPressControl(keyCode, event);
	}

	@Override
	public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
		return control().onKeyMultipleControl(keyCode, repeatCount, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return control().onKeyUpControl(keyCode, event);
	}

	@Override
	public void onLowMemory() {
		control().onLowMemoryControl();
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		return control().onMenuItemSelectedControl(featureId, item);
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		return control().onMenuOpenedControl(featureId, menu);
	}

	@Override
	public void onNewIntent(Intent intent) {
		// Neither this override nor onNewIntentControl calls setIntent, so getIntent() keeps the
		// original intent and the new one reaches only the control's argument.
		control().onNewIntentControl(intent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return control().onOptionsItemSelectedControl(item);
	}

	@Override
	public void onOptionsMenuClosed(Menu menu) {
		control().onOptionsMenuClosedControl(menu);
	}

	@Override
	public void onPanelClosed(int featureId, Menu menu) {
		control().onPanelClosedControl(featureId, menu);
	}

	@Override
	public void onPause() {
		control().onPauseControl();
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		control().onPostCreateControl(savedInstanceState);
	}

	@Override
	public void onPostResume() {
		control().onPostResumeControl();
	}

	@Override
	public void onPrepareDialog(int id, Dialog dialog) {
		control().onPrepareDialogControl(id, dialog);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return control().onPrepareOptionsMenuControl(menu);
	}

	@Override
	public boolean onPreparePanel(int featureId, View v, Menu menu) {
		return control().onPreparePanelControl(featureId, v, menu);
	}

	@Override
	public void onRestart() {
		control().onRestartControl();
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		control().onRestoreInstanceStateControl(savedInstanceState);
	}

	@Override
	public void onResume() {
		control().onResumeControl();
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		return control().onRetainNonConfigurationInstanceControl();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Whether state is saved is up to the control; the superclass saves the view hierarchy
		// only when onSaveInstanceStateControl is reached.
		control().onSaveInstanceStateControl(outState);
	}

	@Override
	public boolean onSearchRequested() {
		return control().onSearchRequestedControl();
	}

	@Override
	public void onStart() {
		control().onStartControl();
	}

	@Override
	public void onStop() {
		control().onStopControl();
	}

	@Override
	public void onTitleChanged(CharSequence title, int color) {
		control().onTitleChangedControl(title, color);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return control().onTouchEventControl(event);
	}

	@Override
	public boolean onTrackballEvent(MotionEvent event) {
		return control().onTrackballEventControl(event);
	}

	@Override
	public void onUserInteraction() {
		control().onUserInteractionControl();
	}

	@Override
	public void onUserLeaveHint() {
		control().onUserLeaveHintControl();
	}

	@Override
	public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
		control().onWindowAttributesChangedControl(params);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		control().onWindowFocusChangedControl(hasFocus);
	}

	/**
	 * Transitions requested from inside this activity also go through the control, so it can
	 * replace or drop the animation.
	 */
	@Override
	public void overridePendingTransition(int enterAnim, int exitAnim) {
		control().overridePendingTransitionControl(enterAnim, exitAnim);
	}

	/**
	 * From here on, the xxxControl methods are the superclass defaults. Each calls the Activity
	 * method on super, which skips the forwarding overrides above, so a control that calls one of
	 * them never loops back into itself.
	 */
	public boolean dispatchKeyEventControl(KeyEvent event) {
		return super.dispatchKeyEvent(event);
	}

	public boolean dispatchTouchEventControl(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	public int getRequestedOrientationControl() {
		return super.getRequestedOrientation();
	}

	public boolean hasWindowFocusControl() {
		return super.hasWindowFocus();
	}

	public void onActivityResultControl(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void onApplyThemeResourceControl(Resources.Theme theme, int resid, boolean first) {
		super.onApplyThemeResource(theme, resid, first);
	}

	public void onAttachedToWindowControl() {
		super.onAttachedToWindow();
	}

	public void onBackPressedControl() {
		super.onBackPressed();
	}

	public void onChildTitleChangedControl(Activity childActivity, CharSequence title) {
		super.onChildTitleChanged(childActivity, title);
	}

	public void onConfigurationChangedControl(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	public void onContentChangedControl() {
		super.onContentChanged();
	}

	public boolean onContextItemSelectedControl(MenuItem item) {
		return super.onContextItemSelected(item);
	}

	public void onContextMenuClosedControl(Menu menu) {
		super.onContextMenuClosed(menu);
	}

	public void onCreateContextMenuControl(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	/**
	 * This is the only route to Activity.onCreate, since onCreate above never calls super; it must
	 * run during that onCreate call.
	 */
	public void onCreateControl(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public CharSequence onCreateDescriptionControl() {
		return super.onCreateDescription();
	}

	public Dialog onCreateDialogControl(int id) {
		return super.onCreateDialog(id);
	}

	public boolean onCreateOptionsMenuControl(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	public boolean onCreatePanelMenuControl(int featureId, Menu menu) {
		return super.onCreatePanelMenu(featureId, menu);
	}

	public View onCreatePanelViewControl(int featureId) {
		return super.onCreatePanelView(featureId);
	}

	public boolean onCreateThumbnailControl(Bitmap outBitmap, Canvas canvas) {
		return super.onCreateThumbnail(outBitmap, canvas);
	}

	public View onCreateViewControl(String name, Context context, AttributeSet attrs) {
		return super.onCreateView(name, context, attrs);
	}

	/**
	 * Like onCreateControl, this method and the pause, resume, start, stop and restart methods
	 * below are the only way the required super calls happen.
	 */
	public void onDestroyControl() {
		super.onDestroy();
	}

	public void onDetachedFromWindowControl() {
		super.onDetachedFromWindow();
	}

	public boolean onKeyDownControl(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	public boolean onKeyLongPressControl(int keyCode, KeyEvent event) {
		return super.onKeyLongPress(keyCode, event);
	}

	public boolean onKeyMultipleControl(int keyCode, int repeatCount, KeyEvent event) {
		return super.onKeyMultiple(keyCode, repeatCount, event);
	}

	public boolean onKeyUpControl(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}

	public void onLowMemoryControl() {
		super.onLowMemory();
	}

	public boolean onMenuItemSelectedControl(int featureId, MenuItem item) {
		return super.onMenuItemSelected(featureId, item);
	}

	public boolean onMenuOpenedControl(int featureId, Menu menu) {
		return super.onMenuOpened(featureId, menu);
	}

	public void onNewIntentControl(Intent intent) {
		super.onNewIntent(intent);
	}

	public boolean onOptionsItemSelectedControl(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	public void onOptionsMenuClosedControl(Menu menu) {
		super.onOptionsMenuClosed(menu);
	}

	public void onPanelClosedControl(int featureId, Menu menu) {
		super.onPanelClosed(featureId, menu);
	}

	public void onPauseControl() {
		super.onPause();
	}

	/**
	 * Reached through onPostCreate once creation is done; the control decides whether this
	 * superclass step runs.
	 */
	public void onPostCreateControl(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}

	public void onPostResumeControl() {
		super.onPostResume();
	}

	public void onPrepareDialogControl(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
	}

	public boolean onPrepareOptionsMenuControl(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	public boolean onPreparePanelControl(int featureId, View v, Menu menu) {
		return super.onPreparePanel(featureId, v, menu);
	}

	public void onRestartControl() {
		super.onRestart();
	}

	public void onRestoreInstanceStateControl(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	public void onResumeControl() {
		super.onResume();
	}

	/**
	 * The superclass default returns null; a control that keeps an object across configuration
	 * changes returns it instead of calling this.
	 */
	public Object onRetainNonConfigurationInstanceControl() {
		return super.onRetainNonConfigurationInstance();
	}

	public void onSaveInstanceStateControl(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	public boolean onSearchRequestedControl() {
		return super.onSearchRequested();
	}

	public void onStartControl() {
		super.onStart();
	}

	public void onStopControl() {
		super.onStop();
	}

	public void onTitleChangedControl(CharSequence title, int color) {
		super.onTitleChanged(title, color);
	}

	public boolean onTouchEventControl(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	public boolean onTrackballEventControl(MotionEvent event) {
		return super.onTrackballEvent(event);
	}

	public void onUserInteractionControl() {
		super.onUserInteraction();
	}

	public void onUserLeaveHintControl() {
		super.onUserLeaveHint();
	}

	public void onWindowAttributesChangedControl(WindowManager.LayoutParams params) {
		super.onWindowAttributesChanged(params);
	}

	/**
	 * Reached only when the control forwards the focus change; the hasWindowFocus query above is
	 * answered separately through hasWindowFocusControl.
	 */
	public void onWindowFocusChangedControl(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * The superclass call applies the transition to the activity change just requested.
	 */
	public void overridePendingTransitionControl(int enterAnim, int exitAnim) {
		super.overridePendingTransition(enterAnim, exitAnim);
	}
}
