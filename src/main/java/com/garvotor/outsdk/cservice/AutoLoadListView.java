/*
 * Extends ListView so that dragging past the last row or above the first row arms a load request,
 * which fires once scrolling stops. Touch events record whether a gesture began at the top and the
 * net finger travel. Scroll-state changes use these to show the footer or header LoadButton and
 * create a pending runnable. The idle state posts that runnable after one second and then clears
 * it. The isInversion and anyEarlierMore fields decide, through canLoadMore, which end may load,
 * and scroll callbacks are forwarded to any listener set through setOnScrollListener.
 */
package com.garvotor.outsdk.cservice;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.qihoo.gamecenter.sdk.plugin.AutoLoadCallback;
import com.qihoo.gamecenter.sdk.plugin.AutoLoadInverseRunnable;
import com.qihoo.gamecenter.sdk.plugin.AutoLoadStateRunnable;
import com.qihoo.gamecenter.sdk.plugin.LoadButtonListener;

public final class AutoLoadListView extends ListView implements AbsListView.OnScrollListener {
	private OnScrollListener scListener;
	private int scrollState = 0;
	private float touchDownY = 0.0f, touchDeltaY = 0.0f;
	/**
	 * When false, canLoadMore refuses the end whose direction matches isInversion.
	 */
	private boolean anyEarlierMore = true;
	private boolean touchStartedAtTop = false;
	private AutoLoadCallback loadListener;
	private Context context;
	private LoadButton footerButton, headerButton;
	private Runnable pendingLoadEarlier, pendingLoadMore;
	private boolean isInversion = true;

	public AutoLoadListView(Context context) {
		super(context);

		this.context = context;
		this.headerButton = new LoadButton(this.context, true);
		this.headerButton.setOnBtnClickListener(new LoadButtonListener(this));

		this.headerButton.setPadding(0, Utils.dip2px(this.context, 10), 0, 0);
		addHeaderView(this.headerButton);
		this.headerButton.hideLoading();

		this.footerButton = new LoadButton(this.context, true);
		this.footerButton.setPadding(0, 0, 0, Utils.dip2px(this.context, 10));
		// A plain placeholder footer stays attached, so getFooterViewsCount() is 1 whenever the
		// load button is absent; onScrollStateChanged relies on that count.
		addFooterView(new View(this.context));

		// Registers this view with the superclass directly, because the overridden
		// setOnScrollListener only stores an outer listener for forwarding.
		super.setOnScrollListener(this);
	}

	// Accessors used by the listener and runnable classes.
	public static AutoLoadCallback getLoadListener(AutoLoadListView view) {
		return view.loadListener;
	}

	public static boolean isInversionEnabled(AutoLoadListView view) {
		return view.isInversion;
	}

	private void removeFooter() {
		this.footerButton.hideLoading();
		removeFooterView(this.footerButton);
	}

	/**
	 * Returns false when there is no adapter or every row already fits on screen. When isInversion
	 * equals isEarlier, it also returns false once anyEarlierMore is false; for example,
	 * isInversion true, isEarlier true and anyEarlierMore false give false. With isInversion false
	 * and isEarlier true, it returns true without any checks.
	 */
	private boolean canLoadMore(boolean isEarlier) {
		if (this.isInversion || !isEarlier) {
			Adapter adapterObj = getAdapter();
			if (adapterObj == null) {
				return false;
			} else if (getLastVisiblePosition() - getFirstVisiblePosition()
					+ 1 >= adapterObj.getCount()
					|| (this.isInversion ^ isEarlier ? false
							: (!this.anyEarlierMore))) {
				return false;
			}
			return true;
		}
		return true;
	}

	public final void setLoadingState(boolean isInversionState) {
		// Unequal flags close the footer and equal ones close the header: isInversion true with
		// false passed removes the footer.
		if (this.isInversion ^ isInversionState) {
			removeFooter();
		} else {
			this.headerButton.hideLoading();
		}
	}

	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (this.scListener != null) {
			this.scListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
	}

	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		boolean shouldAddFooter = false;
		this.scrollState = scrollState;

		// State 0 is idle. A pending load is posted, 1000 ms later, only if the list still rests
		// at the end where it was armed; otherwise that indicator is hidden.
		if (this.scrollState == 0) {
			if (getLastVisiblePosition() < getCount() - 1
					|| this.pendingLoadMore == null) {
				removeFooter();
			} else {
				postDelayed(this.pendingLoadMore, 1000);
			}

			if (getFirstVisiblePosition() > 0 || this.pendingLoadEarlier == null
					|| !this.touchStartedAtTop) {
				this.headerButton.hideLoading();
			} else {
				postDelayed(this.pendingLoadEarlier, 1000);
			}

			// Cleared on every idle, so each armed runnable is posted at most once.
			this.pendingLoadMore = null;
			this.pendingLoadEarlier = null;
		} else {
			// A bottom load needs the last row visible and a negative touchDeltaY, meaning the
			// finger moved up.
			if (getLastVisiblePosition() == getCount() - 1
					&& canLoadMore(false) && this.touchDeltaY < 0.0f) {
				// A count of 1 means only the placeholder is attached, so the button is added once
				// and no second runnable is armed while it shows.
				if (getFooterViewsCount() == 1) {
					addFooterView(this.footerButton);
					this.footerButton.tryStartLoading();
					shouldAddFooter = true;
				}

				if (shouldAddFooter) {
					this.pendingLoadMore = new AutoLoadStateRunnable(this);
				}
			}

			// A top load also requires that the gesture began at the top and that tryStartLoading
			// reports success.
			if (getFirstVisiblePosition() <= 0 && canLoadMore(true)
					&& this.touchDeltaY > 0.0f && this.touchStartedAtTop
					&& this.headerButton.tryStartLoading()) {
				this.pendingLoadEarlier = new AutoLoadInverseRunnable(this);
			}
		}

		if (this.scListener != null) {
			this.scListener.onScrollStateChanged(view, scrollState);
		}
	}

	public final boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.touchDownY = event.getY();
			this.touchStartedAtTop = getFirstVisiblePosition() <= 0;
			break;
		case MotionEvent.ACTION_MOVE:
			// Adds each move's offset from the down point, not the step since the last move: down
			// at 100, then moves at 90 and 80, give -10 and then -30. Only the sign is tested.
			this.touchDeltaY += event.getY() - this.touchDownY;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Reset when the gesture ends, so the next gesture's direction starts from zero.
			this.touchDeltaY = 0.0f;
			break;
		}

		return super.onTouchEvent(event);
	}

	public final void setAdapter(ListAdapter adapterObj) {
		super.setAdapter(adapterObj);
	}

	public final void setAnyEarlierMore(boolean flag) {
		this.anyEarlierMore = flag;
		this.headerButton.showLoading();
	}

	public final void setIsInversion(boolean inversion) {
		this.isInversion = inversion;
	}

	public final void setOnLoadListener(AutoLoadCallback listener) {
		this.loadListener = listener;
	}

	public final void setOnScrollListener(AbsListView.OnScrollListener listener) {
		this.scListener = listener;
	}
}
