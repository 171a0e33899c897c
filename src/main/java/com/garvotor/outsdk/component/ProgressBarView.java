/*
 * Shows a dimmed, clickable overlay with a centred card. The card holds a single-line note on the
 * left, a percentage on the right and a horizontal bar beneath them. The overlay starts hidden:
 * showNote sets the note and shows it, and hide removes it from layout. setProgress changes the
 * bar and the percentage only when max is positive and the progress lies between 0 and max, so
 * setMax has to come first. The setBg and setImg overloads, the dp conversion and the layout-param
 * builders all forward to LayoutHelper.
 */
package com.garvotor.outsdk.component;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.plugin.LayoutHelper;

public class ProgressBarView extends RelativeLayout {

	private ProgressBar progressBar;
	private TextView noteText;
	private TextView progressText;
	private LayoutHelper viewHelper;

	/**
	 * Every dp size in this view passes through LayoutHelper's conversion.
	 */
	private int dp(int value){
		return viewHelper.dpToPx(value);
	}

	private RelativeLayout.LayoutParams createRelativeParams(int width, int height){
		return viewHelper.createRelativeParams(width, height);
	}

	private LinearLayout.LayoutParams createLinearParams(int width, int height){
		return viewHelper.createLinearParams(width, height);
	}

	public ProgressBarView(Context context){
		super(context);

		viewHelper = new LayoutHelper(context);

		setLayoutParams(createRelativeParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		setGravity(Gravity.CENTER);
		// A clickable backdrop consumes touches, so views underneath do not react while the
		// overlay is shown.
		setClickable(true);
		// The alpha byte 0x59 (89 of 255) makes the dark backdrop about 35% opaque.
		setBackgroundColor(0x59282828);
		setVisibility(View.GONE);

		// 最外层布局容器
		LinearLayout outerLayout = new LinearLayout(context);
		outerLayout.setLayoutParams(createRelativeParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		outerLayout.setOrientation(LinearLayout.VERTICAL);
		outerLayout.setGravity(Gravity.CENTER);
		// The card is at least 300 by 90 dp, even for short text.
		outerLayout.setMinimumWidth(dp(300));
		outerLayout.setMinimumHeight(dp(90));
		setBg(outerLayout, "qihoo_pup_bg.9.png");

		// 文字显示布局容器
		LinearLayout textLayout = new LinearLayout(context);
		LinearLayout.LayoutParams textLayoutParams = createLinearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The 18 dp side margins match the bar's, so the text lines up with the ends of the bar.
		textLayoutParams.setMargins(dp(18), dp(25), dp(18), 0);
		textLayout.setLayoutParams(textLayoutParams);
		textLayout.setOrientation(LinearLayout.HORIZONTAL);

		// 提示文字
		noteText = new TextView(context);
		noteText.setLayoutParams(createLinearParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		noteText.setTextColor(0xFF000000);
		// Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the size is 13.3 dp rather than sp.
		noteText.setTextSize(1, 13.3f);
		noteText.setSingleLine();
		noteText.setGravity(Gravity.LEFT);
		textLayout.addView(noteText);

		// 进度显示文字
		progressText = new TextView(context);
		// Weight 1 gives the percentage all the width the note leaves over, and right gravity
		// keeps its text at the card's right edge.
		progressText.setLayoutParams(viewHelper.createWeightedLinearParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		progressText.setTextColor(0xFF000000);
		progressText.setTextSize(1, 13.3f);
		progressText.setSingleLine();
		progressText.setGravity(Gravity.RIGHT);
		textLayout.addView(progressText);

		outerLayout.addView(textLayout);

		// 进度条显示控件
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		// The height 8 is in raw pixels, unlike the dp-converted margins.
		LinearLayout.LayoutParams progressBarParams = createLinearParams(ViewGroup.LayoutParams.MATCH_PARENT, 8);
		progressBarParams.setMargins(dp(18), dp(10), dp(18), dp(25));
		progressBar.setLayoutParams(progressBarParams);
		float radius = dp(5);
		// There are eight values because each of the four corners takes an x radius and a y
		// radius, here all 5 dp.
		float[] radiuss = {
				radius, radius, radius, radius, radius, radius, radius, radius
		};
		ShapeDrawable progreeBarBackgroundDrawable = new ShapeDrawable(new RoundRectShape(radiuss, null, null));
		// SRC_ATOP paints the rounded shape in one flat colour, which becomes the bar's track.
		progreeBarBackgroundDrawable.setColorFilter(0xFFD5EDD7, PorterDuff.Mode.SRC_ATOP);
		setBg(progressBar, progreeBarBackgroundDrawable);

		ShapeDrawable progreeBarProgressDrawable = new ShapeDrawable(new RoundRectShape(radiuss, null, null));
		progreeBarProgressDrawable.setColorFilter(0xFF2CA436, PorterDuff.Mode.SRC_ATOP);
		// ProgressBar sets this drawable's level from progress/max, and the ClipDrawable shows
		// only that fraction of the fill, counted from the left.
		ClipDrawable progreeBarClipDrawable = new ClipDrawable(progreeBarProgressDrawable, Gravity.LEFT | Gravity.CLIP_HORIZONTAL, ClipDrawable.HORIZONTAL);
		progressBar.setProgressDrawable(progreeBarClipDrawable);
		progressBar.setSecondaryProgress(0);

		outerLayout.addView(progressBar);
		addView(outerLayout);
	}

	/**
	 * 便捷函数：隐藏进度条
	 */
	public final void hide(){
		setVisibility(View.GONE);
	}

	/**
	 * 便捷函数：设置提示文字并显示进度条
	 * 
	 * @param value
	 *            提示值
	 */
	public final void showNote(String value){
		// The text is set before the view becomes visible, so the old note is never shown.
		setNoteText(value);
		setVisibility(View.VISIBLE);
	}

	/**
	 * 设置背景
	 * 
	 * @param target
	 *            目标控件
	 * @param drawable
	 *            背景Drawable
	 */
	public void setBg(View target, Drawable drawable){
		// The constructor uses this overload for the bar's track.
		viewHelper.setBackground(target, drawable);
	}

	/**
	 * 按资源名设置背景
	 * 
	 * @param target
	 *            目标控件
	 * @param url
	 *            背景图片资源名
	 */
	public void setBg(View target, String url){
		// The constructor uses this overload for the card background image.
		viewHelper.loadBackgroundUrl(target, url);
	}

	/**
	 * 设置带状态的背景
	 * 
	 * @param target
	 *            目标控件
	 * @param urlNormal
	 *            释放图资源名
	 * @param urlPressed
	 *            按下图资源名
	 * @param urlUnenabled
	 *            禁用图资源名
	 */
	public void setBg(View target, String urlNormal, String urlPressed, String urlUnenabled){
		viewHelper.loadBackgroundStates(target, urlNormal, urlPressed, urlUnenabled);
	}

	/**
	 * 直接设置mdpi质量的背景图
	 * 
	 * @param target
	 *            目标控件
	 * @param url
	 *            背景图片资源名
	 */
	public void setBgMdpi(View target, String url){
		viewHelper.loadBackgroundDrawable(target, url);
	}

	/**
	 * 设置图片
	 * 
	 * @param target
	 *            目标控件
	 * @param url
	 *            图片资源名
	 */
	public void setImg(ImageView target, String url){
		viewHelper.loadImage(target, url);
	}

	/**
	 * 设置最大进度值
	 * 
	 * @param max
	 *            进度最大值
	 */
	public void setMax(int max){
		// This does not refresh the percentage text, which changes only on the next accepted
		// setProgress.
		progressBar.setMax(max);
	}

	/**
	 * 设置进度读取文字
	 * 
	 * @param text
	 *            设置进度读取文字
	 */
	public void setNoteText(String text){
		// The visibility is left unchanged.
		noteText.setText(text);
	}

	/**
	 * 设置进度
	 * 
	 * @param progress
	 *            当前进度值
	 */
	public void setProgress(int progress){
		// Negative values are ignored.
		if(progress >= 0){
			int max = progressBar.getMax();

			// A progress above max is dropped, not clamped, and a max of 0 is skipped before the
			// division. Integer division truncates: progress 75 with max 250 shows "30%", and 1 of
			// 3 shows "33%".
			if(max > 0 && progress <= max){
				progressBar.setProgress(progress);
				progressText.setText(String.valueOf(progress * 100 / max) + "%");
			}
		}
	}
}
