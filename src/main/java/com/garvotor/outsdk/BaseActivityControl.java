/*
 * Wraps another ActivityControlInterface and forwards each activity callback to it, passing
 * arguments through unchanged and returning whatever the wrapped object returns. Two methods
 * differ. The dialog-creation hook answers null on its own without consulting the wrapped object,
 * and the restore-state hook writes a debug log line before forwarding. The only state kept is the
 * single wrapped reference, so the wrapped object sees calls in exactly the order the host makes
 * them.
 */
package com.garvotor.outsdk;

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

import com.qihoo.gamecenter.plugin.common.utils.LogUtil;
import com.qihoo.gamecenter.sdk.common.ActivityControlInterface;

/**
 * Because neither the class nor its methods are final, a subclass can override one hook and call
 * super to keep the forwarding for all the others.
 */
public class BaseActivityControl implements ActivityControlInterface {

	/**
	 * Target of every forwarding call. It is set only in the constructor and never checked, so a
	 * null here makes each forwarded call throw NullPointerException when it runs, not when the
	 * wrapper is built.
	 */
	private ActivityControlInterface delegate = null;

	/**
	 * Stores the reference as given, with no copy or validation, so the wrapper and any other
	 * holder share the same delegate instance.
	 */
	public BaseActivityControl(ActivityControlInterface delegate) {
		this.delegate = delegate;
	}

	@Override
	public boolean dispatchKeyEventControl(KeyEvent event) {
		// Whether the key event counts as consumed is decided entirely by the delegate's boolean,
		// which is returned as is.
		return delegate.dispatchKeyEventControl(event);
	}

	@Override
	public boolean dispatchTouchEventControl(MotionEvent ev) {
		return delegate.dispatchTouchEventControl(ev);
	}

	@Override
	public int getRequestedOrientationControl() {
		return delegate.getRequestedOrientationControl();
	}

	@Override
	public boolean hasWindowFocusControl() {
		return delegate.hasWindowFocusControl();
	}

	@Override
	public void onActivityResultControl(int requestCode, int resultCode, Intent data) {
		delegate.onActivityResultControl(requestCode, resultCode, data);
	}

	@Override
	public void onApplyThemeResourceControl(Resources.Theme theme, int resid, boolean first) {
		delegate.onApplyThemeResourceControl(theme, resid, first);
	}

	@Override
	public void onAttachedToWindowControl() {
		delegate.onAttachedToWindowControl();
	}

	@Override
	public void onBackPressedControl() {
		delegate.onBackPressedControl();
	}

	@Override
	public void onChildTitleChangedControl(Activity childActivity, CharSequence title) {
		delegate.onChildTitleChangedControl(childActivity, title);
	}

	@Override
	public void onConfigurationChangedControl(Configuration newConfig) {
		delegate.onConfigurationChangedControl(newConfig);
	}

	@Override
	public void onContentChangedControl() {
		delegate.onContentChangedControl();
	}

	@Override
	public boolean onContextItemSelectedControl(MenuItem item) {
		return delegate.onContextItemSelectedControl(item);
	}

	@Override
	public void onContextMenuClosedControl(Menu menu) {
		delegate.onContextMenuClosedControl(menu);
	}

	@Override
	public void onCreateContextMenuControl(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		delegate.onCreateContextMenuControl(menu, v, menuInfo);
	}

	@Override
	public void onCreateControl(Bundle savedInstanceState) {
		// Creation is forwarded with the same Bundle, which is null on a fresh start and holds
		// saved state on recreation. The wrapper adds no setup of its own before or after.
		delegate.onCreateControl(savedInstanceState);
	}

	@Override
	public CharSequence onCreateDescriptionControl() {
		return delegate.onCreateDescriptionControl();
	}

	@Override
	public Dialog onCreateDialogControl(int id) {
		// Returns null without calling the delegate, so no dialog the wrapped object might build
		// for this id reaches the host through this method. onPrepareDialogControl below is still
		// forwarded.
		return null;
	}

	@Override
	public boolean onCreateOptionsMenuControl(Menu menu) {
		return delegate.onCreateOptionsMenuControl(menu);
	}

	@Override
	public boolean onCreatePanelMenuControl(int featureId, Menu menu) {
		return delegate.onCreatePanelMenuControl(featureId, menu);
	}

	@Override
	public View onCreatePanelViewControl(int featureId) {
		return delegate.onCreatePanelViewControl(featureId);
	}

	@Override
	public boolean onCreateThumbnailControl(Bitmap outBitmap, Canvas canvas) {
		return delegate.onCreateThumbnailControl(outBitmap, canvas);
	}

	@Override
	public View onCreateViewControl(String name, Context context, AttributeSet attrs) {
		return delegate.onCreateViewControl(name, context, attrs);
	}

	@Override
	public void onDestroyControl() {
		delegate.onDestroyControl();
	}

	@Override
	public void onDetachedFromWindowControl() {
		delegate.onDetachedFromWindowControl();
	}

	@Override
	public boolean onKeyDownControl(int keyCode, KeyEvent event) {
		return delegate.onKeyDownControl(keyCode, event);
	}

	@Override
	public boolean onKeyLongPressControl(int keyCode, KeyEvent event) {
		return delegate.onKeyLongPressControl(keyCode, event);
	}

	@Override
	public boolean onKeyMultipleControl(int keyCode, int repeatCount, KeyEvent event) {
		return delegate.onKeyMultipleControl(keyCode, repeatCount, event);
	}

	@Override
	public boolean onKeyUpControl(int keyCode, KeyEvent event) {
		return delegate.onKeyUpControl(keyCode, event);
	}

	@Override
	public void onLowMemoryControl() {
		delegate.onLowMemoryControl();
	}

	@Override
	public boolean onMenuItemSelectedControl(int featureId, MenuItem item) {
		return delegate.onMenuItemSelectedControl(featureId, item);
	}

	@Override
	public boolean onMenuOpenedControl(int featureId, Menu menu) {
		return delegate.onMenuOpenedControl(featureId, menu);
	}

	@Override
	public void onNewIntentControl(Intent intent) {
		delegate.onNewIntentControl(intent);
	}

	@Override
	public boolean onOptionsItemSelectedControl(MenuItem item) {
		return delegate.onOptionsItemSelectedControl(item);
	}

	@Override
	public void onOptionsMenuClosedControl(Menu menu) {
		delegate.onOptionsMenuClosedControl(menu);
	}

	@Override
	public void onPanelClosedControl(int featureId, Menu menu) {
		delegate.onPanelClosedControl(featureId, menu);
	}

	@Override
	public void onPauseControl() {
		delegate.onPauseControl();
	}

	@Override
	public void onPostCreateControl(Bundle savedInstanceState) {
		delegate.onPostCreateControl(savedInstanceState);
	}

	@Override
	public void onPostResumeControl() {
		delegate.onPostResumeControl();
	}

	@Override
	public void onPrepareDialogControl(int id, Dialog dialog) {
		delegate.onPrepareDialogControl(id, dialog);
	}

	@Override
	public boolean onPrepareOptionsMenuControl(Menu menu) {
		return delegate.onPrepareOptionsMenuControl(menu);
	}

	@Override
	public boolean onPreparePanelControl(int featureId, View v, Menu menu) {
		return delegate.onPreparePanelControl(featureId, v, menu);
	}

	@Override
	public void onRestartControl() {
		delegate.onRestartControl();
	}

	@Override
	public void onRestoreInstanceStateControl(Bundle savedInstanceState) {
		// The log line is written before forwarding, so it appears even if the delegate then
		// throws. Tag and message are fixed strings and carry nothing from the Bundle.
		LogUtil.d("BaseActivityControl", "BaseActivityControl --> onRestoreInstanceStateControl");
		delegate.onRestoreInstanceStateControl(savedInstanceState);
	}

	@Override
	public void onResumeControl() {
		delegate.onResumeControl();
	}

	@Override
	public Object onRetainNonConfigurationInstanceControl() {
		// Whatever the delegate retains across a configuration change is handed back unchanged,
		// including null.
		return delegate.onRetainNonConfigurationInstanceControl();
	}

	@Override
	public void onSaveInstanceStateControl(Bundle outState) {
		// The same outState Bundle is passed through, so whatever the delegate writes into it is
		// what gets saved.
		delegate.onSaveInstanceStateControl(outState);
	}

	@Override
	public boolean onSearchRequestedControl() {
		return delegate.onSearchRequestedControl();
	}

	@Override
	public void onStartControl() {
		delegate.onStartControl();
	}

	@Override
	public void onStopControl() {
		delegate.onStopControl();
	}

	@Override
	public void onTitleChangedControl(CharSequence title, int color) {
		delegate.onTitleChangedControl(title, color);
	}

	@Override
	public boolean onTouchEventControl(MotionEvent event) {
		return delegate.onTouchEventControl(event);
	}

	@Override
	public boolean onTrackballEventControl(MotionEvent event) {
		return delegate.onTrackballEventControl(event);
	}

	@Override
	public void onUserInteractionControl() {
		delegate.onUserInteractionControl();
	}

	@Override
	public void onUserLeaveHintControl() {
		delegate.onUserLeaveHintControl();
	}

	@Override
	public void onWindowAttributesChangedControl(WindowManager.LayoutParams params) {
		delegate.onWindowAttributesChangedControl(params);
	}

	@Override
	public void onWindowFocusChangedControl(boolean hasFocus) {
		delegate.onWindowFocusChangedControl(hasFocus);
	}

	@Override
	public void overridePendingTransitionControl(int enterAnim, int exitAnim) {
		// Animation resource ids are forwarded exactly as given, with no check in the wrapper.
		delegate.overridePendingTransitionControl(enterAnim, exitAnim);
	}

}
