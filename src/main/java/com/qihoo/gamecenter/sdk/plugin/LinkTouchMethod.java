/*
 * Shared movement method that finds the LinkSpan under a touch. It clicks the span on release and
 * selects it on press.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public final class LinkTouchMethod extends LinkMovementMethod {
	private static LinkTouchMethod instance;

	public static LinkTouchMethod getInstance() 
	{
		if (instance == null)
			instance = new LinkTouchMethod();
		return instance;
	}

	public final boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) 
	{
		int action = event.getAction();
		// Only ACTION_UP (1) and ACTION_DOWN (0) are handled; every other action returns false.
		if ((action == 1) || (action == 0)) {
			int x = (int)event.getX();
			int y = (int)event.getY();

			// Converts the touch to layout coordinates. For example, x=50 with 10 px of left
			// padding and scrollX 20 gives 50-10+20=60.
			x -= widget.getTotalPaddingLeft();
			y -= widget.getTotalPaddingTop();

			x += widget.getScrollX();
			y += widget.getScrollY();

			Layout layout = widget.getLayout();
			int line = layout.getLineForVertical(y);
			int off = layout.getOffsetForHorizontal(line, x);

			LinkSpan[] link = (LinkSpan[])buffer.getSpans(off, off, LinkSpan.class);

			if (link.length != 0) {
				if (action == 1)
					link[0].onClick(widget);
				else if (action == 0) {
					int start = link[0].getType();
					int end = link[0].getIndex();
					// The selection runs from the span start plus getType to the span end plus
					// getIndex.
					Selection.setSelection(buffer, start + buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]) + end);
				}
				return true;
			}
			// A touch outside any span clears the selection and returns false, leaving the event
			// to other handlers.
			Selection.removeSelection(buffer);
		}

		return false;
	}
}
