/*
 * Provides a TextView that measures, wraps and paints its own text with a private anti-aliased
 * 15dp black paint, and never calls the TextView drawing. onMeasure splits the text into lines
 * that fit the offered width and stores them in lines, and onDraw then paints those lines. Once
 * any background drawable has been set, onDraw also paints a light gray rounded bubble with an
 * arrow bitmap under it. The arrow's height is always added to the measured height, whether or not
 * the bubble is shown.
 */
package com.qihoo.gamecenter.sdk.plugin.accountBind.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;

import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.qihoo.gamecenter.sdk.plugin.ResourceLoader;

public class CustomTextView extends TextView
{
  /**
   * This field is static, so all instances share it and each constructor overwrites it. It holds
   * the arrow's x position in pixels.
   */
  private static int arrowOffset;
  private BitmapDrawable arrowDrawable;
  private Bitmap arrowBitmap;
  private int arrowHeight;
  private float cornerRadius;
  /**
   * Set by setBackgroundDrawable, and onDraw only paints the bubble and arrow when it is true.
   */
  private boolean hasBackground;
  /**
   * Filled by onMeasure, and onDraw draws nothing while it is still null.
   */
  private String[] lines;
  private ResourceLoader resourceLoader;
  private Paint paint ;
  private RectF bounds = new RectF();

  public CustomTextView(Context context)
  {
    super(context);
    this.hasBackground = false;
    this.paint= new Paint();
    this.paint.setAntiAlias(true);
    this.paint.setColor(-16777216);
    this.paint.setTextSize(Utils.dip2px(context, 15.0F));
    this.resourceLoader = ResourceLoader.getInstance(context);
    this.arrowDrawable = ((BitmapDrawable)this.resourceLoader.getDrawable("bind_phone_popup_message_arrow.png", "default"));
    this.arrowBitmap = this.arrowDrawable.getBitmap();
    arrowOffset = Utils.dip2px(context, 40.0F);
    this.cornerRadius = Utils.dip2px(this.mContext, 3.0F);
    this.arrowHeight = this.arrowBitmap.getHeight();
  }

  @Override
  protected void onDraw(Canvas canvas)
  {
    Paint.FontMetrics fontMetrics = this.paint.getFontMetrics();
    float lineHeight = fontMetrics.descent - fontMetrics.ascent;
    if ((getText() != null) && (this.lines != null))
    {
      // The bubble ends arrowHeight above the measured bottom, plus the bottom padding, and the
      // arrow is drawn starting at that same y, so it hangs directly below the bubble.
      this.bounds.set(0.0F, 0.0F, getWidth(), getMeasuredHeight() - this.arrowHeight + getPaddingBottom());
      if (this.hasBackground)
      {
        this.paint.setColor(Color.parseColor("#ededed"));
        canvas.drawRoundRect(this.bounds, this.cornerRadius, this.cornerRadius, this.paint);
        canvas.drawBitmap(this.arrowBitmap, arrowOffset, getMeasuredHeight() - this.arrowHeight + getPaddingBottom(), this.paint);
      }
      // Reset to opaque black because the same paint was just set to the gray background colour.
      this.paint.setColor(-16777216);
      String[] textLines = this.lines;
      int count = textLines.length;
      // The first baseline sits one full line height down, so the top of the first line stays
      // inside the view. Each later line moves down by leading plus line height.
      float y = lineHeight;
      for (int j = 0; j < count; j++)
      {
        String text = textLines[j];
        canvas.drawText(text, 0.0F, y, this.paint);
        y += fontMetrics.leading + lineHeight;
      }
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int maxWidth = View.MeasureSpec.getSize(widthMeasureSpec);
    String str = getText().toString();
    Paint localPaint = this.paint;
    int len;
    if (str != null)
      len = str.length();
    else
      len = 0;
    float textWidth = localPaint.measureText(str);
    String[] lineArray;
    // Text that fits goes in as a single line. Empty text measures 0 and also takes this branch.
    if (!(textWidth <= maxWidth))
    {
      // 按可用宽度逐字拆分成多行
      lineArray = new String[len + 1];
      int index = 1;
      int start = 0;
      int lineIndex = 0;
      while (start < len)
      {
        int nextLineIndex;
        // measureText covers str from start up to but excluding index. On overflow the line ends
        // one character earlier, and the next line starts with that character. Example: with room
        // for three characters, "abcdef" overflows at index 4, which stores "abc". At index 6 it
        // stores "def", leaving two lines.
        if (localPaint.measureText(str, start, index) > maxWidth)
        {
          nextLineIndex = lineIndex + 1;
          lineArray[lineIndex] = str.subSequence(start, index - 1).toString();
          start = index - 1;
        }
        else
        {
          nextLineIndex = lineIndex;
        }
        if (index == len)
        {
          lineArray[nextLineIndex] = str.subSequence(start, index).toString();
          lineArray = Arrays.copyOf(lineArray, nextLineIndex + 1);
          break;
        }
        index++;
        lineIndex = nextLineIndex;
      }
    }
    else
    {
      lineArray=new String[]{str};
    }
    this.lines = lineArray;
    Paint.FontMetrics fontMetrics = this.paint.getFontMetrics();
    float lineHeight = fontMetrics.descent - fontMetrics.ascent;
    float lineSpacing = fontMetrics.leading + lineHeight;
    // Width is the full spec size, and height is the line count times the line spacing, plus 9 px,
    // plus the arrow. Example: 2 lines at 20 px spacing with a 10 px arrow give (int)(40 + 9) + 10
    // = 59.
    setMeasuredDimension(maxWidth, (int)(lineArray.length * lineSpacing + 9.0F)+this.arrowHeight);
  }

  @Override
  public void setBackgroundDrawable(Drawable drawable)
  {
    // Only records that a background was requested. The drawable is not passed to the superclass,
    // and onDraw paints its own bubble instead.
    this.hasBackground = true;
  }
}
