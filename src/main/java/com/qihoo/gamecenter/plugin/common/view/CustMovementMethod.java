/*
 * Lets a TextView's link taps be handled here instead of only by the default LinkMovementMethod
 * behaviour. On a press or release it maps the touch point to a character offset in the text and
 * looks for a ClickableSpan at that offset. A press selects the span's range. A release opens a
 * URLSpan through a chooser, or calls onClick on any other span. Touches that hit no span clear
 * the selection and fall through to the parent class.
 */
package com.qihoo.gamecenter.plugin.common.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 
 * <p>文件名称: CustMovementMethod.java</p>
 * <p>
 * 重写LinkMovementMethod，LinkMovementMethod并没有提供TextView中文字超链接
 * 点击事件的监听事件，不能增加用户对点击事件的定制，只能使用默认的处理方式。
 * 这个类可以对点击事件进行监听。
 * </p>
 */
public class CustMovementMethod extends LinkMovementMethod {
	/**
	 * 
	 * <p>
	 * 方法名称: onTouchEvent
	 * </p>
	 * <p>
	 * 内容摘要: 这个主要通过触摸TextView的x和y来定位具体手触摸到文本中的超链接，主要使用到了TextView已有的两个方法:
	 * getScrollX、getScrollY，以及Layout中的:
	 * getOffsetForHorizontal(int line, float horiz)和getLineForVertical
	 * (int vertical)。这里首先获取触摸位置转换为文本的偏移值， 然后从text中使用
	 * ClickableSpan标记的地方获取所有的ClickableSpan
	 * ，判断出当前触摸位置对应的偏移量在哪个ClickableSpan即可。
	 * </p>
	 */
	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer,
			MotionEvent event) {
		int action = event.getAction();

		// Only press and release are handled here; moves and cancels go straight to the parent.
		if (action == MotionEvent.ACTION_UP
				|| action == MotionEvent.ACTION_DOWN) {
			int x = (int) event.getX();
			int y = (int) event.getY();
			// Turns view coordinates into layout coordinates by removing padding and adding the
			// scroll. For example, a touch at y=120 with 20px top padding and 50px scrolled gives
			// layout y=150.
			x -= widget.getTotalPaddingLeft();
			y -= widget.getTotalPaddingTop();
			x += widget.getScrollX();
			y += widget.getScrollY();
			Layout layout = widget.getLayout();
			// Finds the line first, then the nearest character offset on it. A touch beyond a
			// line's end still yields that line's last offset.
			int line = layout.getLineForVertical(y);
			int off = layout.getOffsetForHorizontal(line, (float) x);
			// Asking for spans over the empty range off..off returns every span that covers that
			// offset; only the first is used.
			ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
			if (link.length != 0) {
				if (action == MotionEvent.ACTION_UP) {
					if (link[0] instanceof android.text.style.URLSpan) {
						String url = ((android.text.style.URLSpan)link[0]).getURL();
						Intent i = new Intent(Intent.ACTION_VIEW); 
						// The type is set before the data; setData clears a previously set type,
						// so the intent carries only the URL.
						i.setType("plain/text"); 
						i.setData(Uri.parse(url)); 
						// Unlike the other branch, this start is not wrapped in a catch for
						// ActivityNotFoundException.
						widget.getContext().startActivity(Intent.createChooser(i, "打开链接")); 
					} else {
						try {
							link[0].onClick(widget);
						} catch (ActivityNotFoundException e) {
							Toast.makeText(widget.getContext(), "未找到处理应用", Toast.LENGTH_SHORT).show();
						}
					}
				} else if (action == MotionEvent.ACTION_DOWN) {
					// Highlighting the whole span on press gives visual feedback until the
					// release.
					Selection.setSelection(buffer,
							buffer.getSpanStart(link[0]),
							buffer.getSpanEnd(link[0]));
				}
				// Consuming the event keeps the parent from also acting on the same link touch.
				return true;
			} else {
				Selection.removeSelection(buffer);
			}
		}
		return super.onTouchEvent(widget, buffer, event);
	}
}
