/*
 * Keeps a draggable floating icon in its own system overlay window, which pops out a horizontal
 * menu window beside it on tap and shows a small hide button on long press. The constructor builds
 * the icon, the hide button and the menu items, choosing items from a boolean array extra in the
 * base Intent and a feature switch; attach2 must then add the icon window at a saved or default
 * spot. onTouch drives the interaction: touch-down records start points, moves past a 20 px
 * threshold drag the window, and release either snaps a dragged icon to nearby edges or toggles
 * the menu. Menu clicks start activities from clones of the base Intent, the icon's position is
 * kept in SharedPreferences, and detach removes the windows and calls the release callback.
 */
package com.garvotor.outsdk.settings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.plugin.common.account.CurrentUser;
import com.qihoo.gamecenter.plugin.common.res.LoadResource;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.utils.ToastUtil;
import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.qihoo.gamecenter.sdk.plugin.BBSHelper;
import com.qihoo.gamecenter.sdk.plugin.FeatureSwitch;
import com.qihoo.gamecenter.sdk.plugin.SettingsReleaseCallback2;
import com.qihoo.gamecenter.sdk.plugin.StreamUtil;
import com.qihoo.gamecenter.sdk.plugin.SdkLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("ViewConstructor")
public class SettingsView extends LinearLayout implements OnClickListener, OnLongClickListener,
	OnTouchListener {

	/**
	 * Static, so every instance shares it; each constructor reassigns it from the application
	 * context, and it adds, moves and removes both the icon window and the menu window.
	 */
	private static WindowManager windowManager;
	
	/**
	 * Used for resources, preferences and starting activities; the screenshot branch and the
	 * visible-frame measurement in onTouch only work when it is an Activity.
	 */
	private Context context;

	private LoadResource loadResource;
	
	/**
	 * Supplies the menu configuration extras and the screenshot directory, and is cloned as the
	 * template for every activity this view starts.
	 */
	private Intent baseIntent;
	
	/**
	 * Called once from detach after both windows are removed.
	 */
	private SettingsReleaseCallback2 listener;

	/**
	 * The draggable icon; its measured width sets where the menu window goes and how close to an
	 * edge a drag snaps.
	 */
	private ImageView iconView;

	/**
	 * Never a child of this view: attachToWindow adds it as a separate overlay window when the
	 * menu opens, and dismissMenu or detach removes it.
	 */
	private LinearLayout menuLayout;
	private LinearLayout postLayout;
	private LinearLayout bbsItem;
	private LinearLayout bindPhoneItem;
	private LinearLayout serviceItem;
	private LinearLayout closeItem;
	
	

	/**
	 * Set on the menu when it opens to the right of the icon; leftBackground is used when it opens
	 * to the left.
	 */
	private Drawable rightBackground;

	private Drawable leftBackground;
	/**
	 * Set once a move passes the 20 px threshold and cleared at the end of the release handling,
	 * so the release knows whether it ends a drag or a tap.
	 */
	private boolean dragging = false;
	/**
	 * Set by onLongClick and cleared on each touch-down, so only the gesture that made the long
	 * press counts as one.
	 */
	private boolean longPressed = false;
	/**
	 * True while the menu window is attached; a tap toggles it and any real drag closes the menu
	 * first.
	 */
	private boolean snapped;

	/**
	 * Guards attach2 against adding the icon window twice; it becomes true only after addView
	 * succeeds and is cleared by detach.
	 */
	private boolean attached;

	/**
	 * Raw screen coordinates of the last counted touch event, used to turn each move into a delta
	 * for moveWindowBy.
	 */
	private int lastX = 0;

	private int lastY = 0;

	private static int edgeMargin;

	/**
	 * Shown by a long press, and hidden again by a drag, by a later non-long-press release, or by
	 * dismissHideButton.
	 */
	private ImageView hideButton;
	
	private ImageView screenshotButton;

	/**
	 * Builds the whole view tree but attaches nothing; the caller must call attach2 to put the
	 * icon on screen.
	 */
	public SettingsView(Context context, Intent baseIntent, SettingsReleaseCallback2 callBack) {
		super(context);
		this.baseIntent = baseIntent;
		this.listener = callBack;
		this.context = context;
		windowManager = (WindowManager) this.context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		edgeMargin = Utils.dip2px(context, 10);
		loadResource = LoadResource.getInstance(context);
		setGravity(Gravity.CENTER_VERTICAL);

		rightBackground = loadResource.getResourceDrawable("settings_bg_right.9.png");
		leftBackground = loadResource.getResourceDrawable("settings_bg_left.9.png");

		FrameLayout mainLayout = new FrameLayout(this.context);
		// A 50 x 60 dp frame holds the 40 dp icon centred vertically and the 25 dp hide button
		// overlapping its top-right corner.
		mainLayout.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(this.context, 50), Utils.dip2px(this.context, 60)));
		addView(mainLayout);

		FrameLayout.LayoutParams iconLP = new FrameLayout.LayoutParams(Utils.dip2px(this.context, 40), Utils.dip2px(this.context, 40));
		iconLP.gravity = Gravity.CENTER_VERTICAL;

		iconView = new ImageView(this.context);
		iconView.setLayoutParams(iconLP);
		Drawable normalICon = loadResource.getResourceDrawable("settings_icon_normal.png");
		Drawable PressedIcon = loadResource.getResourceDrawable("settings_icon_pressed.png");
		loadResource.loadViewBackgroundDrawable(iconView, normalICon, PressedIcon, PressedIcon);
		iconView.setOnClickListener(this);
		iconView.setOnTouchListener(this);
		iconView.setOnLongClickListener(this);
		mainLayout.addView(iconView);

		FrameLayout.LayoutParams hideLP = new FrameLayout.LayoutParams(Utils.dip2px(this.context, 25), Utils.dip2px(this.context, 25));
		hideLP.gravity = Gravity.RIGHT | Gravity.TOP;
		hideLP.topMargin = Utils.dip2px(this.context, 2);
		hideButton = new ImageView(this.context);
		hideButton.setLayoutParams(hideLP);
		Drawable hideNormal = loadResource.getResourceDrawable("settings_hide_normal.png");
		Drawable hidePressed = loadResource.getResourceDrawable("settings_hide_pressed.png");
		loadResource.loadViewBackgroundDrawable(hideButton, hideNormal, hidePressed, hidePressed);
		// Hidden until onLongClick shows it.
		hideButton.setVisibility(View.GONE);
		hideButton.setOnClickListener(this);
		mainLayout.addView(hideButton);

		menuLayout = new LinearLayout(this.context);
		menuLayout.setOrientation(LinearLayout.HORIZONTAL);
		menuLayout.setGravity(Gravity.CENTER_VERTICAL);

		// One params object is shared by every menu item, so each item gets the same 8 dp side
		// margins and vertical centring.
		LinearLayout.LayoutParams menuItemLP = new LinearLayout.LayoutParams((int)(LinearLayout.LayoutParams.WRAP_CONTENT), 
				(int)(LinearLayout.LayoutParams.WRAP_CONTENT));
		menuItemLP.leftMargin = Utils.dip2px(this.context, 8);
		menuItemLP.rightMargin = Utils.dip2px(this.context, 8);
		menuItemLP.gravity = Gravity.CENTER_VERTICAL;
		
		// Index 0 turns the forum item on and index 1 the bind-phone item; a missing or empty
		// array turns both on, and a non-empty array needs at least two entries because values[1]
		// is read unconditionally.
		boolean[] values = baseIntent.getBooleanArrayExtra("settings_menu_value");
		if(values == null || values.length == 0){
			values = new boolean[]{
					true, true
			};
		}

		//论坛
		if(values[0]){
			bbsItem = new LinearLayout(this.context);
			bbsItem.setOrientation(LinearLayout.VERTICAL);
			bbsItem.setLayoutParams(menuItemLP);
			bbsItem.setGravity(Gravity.CENTER_HORIZONTAL);

			ImageView bbsItemIcon = new ImageView(this.context);
			bbsItemIcon.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(this.context, 27), Utils.dip2px(this.context, 27)));
			Drawable bbsNormal = loadResource.getResourceDrawable("settings_bbs_normal.png");
			Drawable bbsPressed = loadResource.getResourceDrawable("settings_bbs_pressed.png");
			loadResource.loadViewBackgroundDrawable(bbsItemIcon, bbsNormal, bbsPressed, bbsPressed);
			// The icon neither takes clicks nor focus and copies its parent's pressed state, so a
			// tap anywhere on the item shows the pressed drawable and reaches onClick through the
			// item container.
			bbsItemIcon.setClickable(false);
			bbsItemIcon.setFocusable(false);
			bbsItemIcon.setDuplicateParentStateEnabled(true);
			bbsItem.addView(bbsItemIcon);
			bbsItem.setOnClickListener(this);

			TextView itemText = new TextView(this.context);
			itemText.setText(OutRes.getString(OutRes.string.settings_bbs_text));
			itemText.setTextSize(Utils.parseSize(this.context, 10));
			itemText.setTextColor(0xFFFFFFFF);
			itemText.setGravity(Gravity.CENTER_HORIZONTAL);
			bbsItem.addView(itemText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			menuLayout.addView(bbsItem);
		}

		//游戏客服 
		if(FeatureSwitch.isShowCustomerService()){

			serviceItem = new LinearLayout(this.context);
			serviceItem.setOrientation(LinearLayout.VERTICAL);
			serviceItem.setLayoutParams(menuItemLP);
			serviceItem.setGravity(Gravity.CENTER_HORIZONTAL);

			ImageView serviceItemIcon = new ImageView(this.context);
			serviceItemIcon.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(this.context, 27), Utils.dip2px(this.context, 27)));
			Drawable serviceNormal = loadResource.getResourceDrawable("settings_service_normal.png");
			Drawable servicePressed = loadResource.getResourceDrawable("settings_service_pressed.png");
			loadResource.loadViewBackgroundDrawable(serviceItemIcon, serviceNormal, servicePressed, servicePressed);
			serviceItemIcon.setClickable(false);
			serviceItemIcon.setFocusable(false);
			serviceItemIcon.setDuplicateParentStateEnabled(true);
			serviceItem.addView(serviceItemIcon);
			serviceItem.setOnClickListener(this);

			TextView servcieText = new TextView(this.context);
			servcieText.setText(OutRes.getString(OutRes.string.settings_service_text));
			servcieText.setTextSize(Utils.parseSize(this.context, 10));
			servcieText.setTextColor(0xFFFFFFFF);
			servcieText.setGravity(Gravity.CENTER_HORIZONTAL);
			serviceItem.addView(servcieText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			menuLayout.addView(serviceItem);
		}
		
		if(values[1]){
			bindPhoneItem = new LinearLayout(this.context);
			bindPhoneItem.setOrientation(LinearLayout.VERTICAL);
			bindPhoneItem.setLayoutParams(menuItemLP);
			bindPhoneItem.setGravity(Gravity.CENTER_HORIZONTAL);

			ImageView bindPhoneItemIcon = new ImageView(this.context);
			bindPhoneItemIcon.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(this.context, 27),
					Utils.dip2px(this.context, 27)));
			Drawable postNormal = loadResource.getResourceDrawable("settings_bind_phone_normal.png");
			Drawable postPressed = loadResource.getResourceDrawable("settings_bind_phone_pressed.png");
			loadResource.loadViewBackgroundDrawable(bindPhoneItemIcon, postNormal, postPressed, postPressed);
			bindPhoneItemIcon.setClickable(false);
			bindPhoneItemIcon.setFocusable(false);
			bindPhoneItemIcon.setDuplicateParentStateEnabled(true);
			bindPhoneItem.addView(bindPhoneItemIcon);
			bindPhoneItem.setOnClickListener(this);

			TextView phoneItemText = new TextView(this.context);
			phoneItemText.setText(OutRes.getString(OutRes.string.settings_bindphone_text));
			phoneItemText.setTextSize(Utils.parseSize(this.context, 10));
			phoneItemText.setTextColor(0xFFFFFFFF);
			phoneItemText.setGravity(Gravity.CENTER_HORIZONTAL);
			bindPhoneItem.addView(phoneItemText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			menuLayout.addView(bindPhoneItem);

		}

		// The close item is added unconditionally, so the menu always has at least one entry.
		closeItem = new LinearLayout(this.context);
		closeItem.setOrientation(LinearLayout.VERTICAL);
		closeItem.setLayoutParams(menuItemLP);
		closeItem.setGravity(Gravity.CENTER_HORIZONTAL);

		ImageView closeItemIcon = new ImageView(this.context);
		closeItemIcon.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(this.context, 27), Utils.dip2px(this.context, 27)));
		Drawable closeNormal = loadResource.getResourceDrawable("settings_close_normal.png");
		Drawable closePressed = loadResource.getResourceDrawable("settings_close_pressed.png");
		loadResource.loadViewBackgroundDrawable(closeItemIcon, closeNormal, closePressed, closePressed);
		closeItemIcon.setClickable(false);
		closeItemIcon.setFocusable(false);
		closeItemIcon.setDuplicateParentStateEnabled(true);
		closeItem.addView(closeItemIcon);
		closeItem.setOnClickListener(this);

		TextView closeItemText = new TextView(this.context);
		closeItemText.setText(OutRes.getString(OutRes.string.settings_close_text));
		closeItemText.setTextSize(10);
		closeItemText.setTextColor(0xFFFFFFFF);
		closeItemText.setGravity(Gravity.CENTER_HORIZONTAL);
		closeItem.addView(closeItemText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		menuLayout.addView(closeItem);
		// Both are measured up front so onTouch can read their measured widths before the menu
		// window has ever been laid out.
		menuLayout.measure(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		iconView.measure(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	}
	
	/**
	 * 保存截图（或取传入目录下最新的图片），并且返回图片的路径
	 * @param bitmap 截图
	 * @return 图片路径，失败时为null
	 */
	@SuppressLint("SimpleDateFormat")
	private String saveScreenshot(Bitmap bitmap) {
		OutputStream os = null;
		String filePath = null;

		// Without mounted external storage the method only shows a toast and returns null.
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);

		if (sdCardExist) {
			String absoluteSDDir = Environment.getExternalStorageDirectory()
					.getPath();

			// sd卡上的剩余空间
			long spaceLong = 0L;
			if (absoluteSDDir == null) {
				spaceLong = 0L;
			} else {
				// Free space is available blocks times block size; for example 200 blocks of 4096
				// bytes give 819200 bytes, under the 1048576-byte limit, so the full-card toast is
				// shown and nothing is saved.
				StatFs localStatFs = new StatFs(absoluteSDDir);
				long blockSize = localStatFs.getBlockSize();
				long blockCount = localStatFs.getAvailableBlocks();
				spaceLong = blockCount * blockSize;// 剩余空间
			}

			// sd卡上的剩余空间 < 1M
			if (spaceLong < 1024 * 1024) {
				ToastUtil.show(context,
						OutRes.getString(OutRes.string.settings_sd_card_is_full), 1, Gravity.BOTTOM);
			} else {
				// With no directory extra the bitmap is written to a new file; with one, nothing
				// is written and the newest image already in that directory is used instead.
				String specificDir = baseIntent.getStringExtra("bbs_screenshot_dir");
				if(TextUtils.isEmpty(specificDir)){
					File file = new File(Environment.getExternalStorageDirectory(),
							"dcim/screenshot");
	
					String sdDir = file.getAbsolutePath(); // 获取SD卡存放目录
					if (!file.exists()) {
						file.mkdirs();
					}
					try {
						// The name is a timestamp to the second, so two saves within the same
						// second target the same path and the later overwrites the earlier.
						String fileName = new SimpleDateFormat("yyyyMMddHHmmss")
								.format(new Date()) + ".png";
						filePath = sdDir + File.separator + fileName;
						os = new FileOutputStream(filePath);
	
						// PNG is lossless, so the quality argument has no effect on the output.
						bitmap.compress(Bitmap.CompressFormat.PNG, 90, os);
						os.flush();
						// Broadcasts the media-mounted action for the storage root after writing,
						// so media indexing has a chance to pick up the new file.
						String action = "android.intent.action.MEDIA_MOUNTED";
						File directory = Environment.getExternalStorageDirectory();
						Intent intent = new Intent(action, Uri.parse("file://"
								+ directory));
						context.sendBroadcast(intent);
					} catch (IOException ex) {
						ex.printStackTrace();
					} finally {
						StreamUtil.closeQuietly(os);
					}
					screenshotButton.setEnabled(true);
				} else{
					File targetPic = null;
					File specificFile = new File(specificDir);
					SdkLog.debug("SettingsView", "传入的截屏目录为："+specificDir);
					// The first .png or .jpg file found seeds the choice, and later files replace
					// it only when strictly newer, so ties keep the earlier one in listing order;
					// for example a.png at 100, b.jpg at 300 and c.png at 300 yield b.jpg. The
					// suffix check is case-sensitive.
					if(specificFile.isDirectory()){
						File[] parentFiles = specificFile.listFiles();
						boolean find = false;//是否已经有一张符合要求的图片了
						for(int j =0; j< parentFiles.length; j++){
							File childFile = parentFiles[j];
							if(childFile.getAbsolutePath().endsWith(".png") || 
									childFile.getAbsolutePath().endsWith(".jpg")){
								if(!find){
									targetPic = childFile;
									find = true;
								}
								long lastModify = childFile.lastModified();
								if(lastModify > targetPic.lastModified()){
									targetPic = childFile;
								}
							}
						}
					}
					// A path that is not a directory, or one holding no matching image, leaves the
					// path null.
					if(targetPic == null){
						ToastUtil.show(context, "传入的截屏目录无效或不存在图片", 1, Gravity.BOTTOM);
					}else{
						SdkLog.debug("SettingsView", "得到该目录下的最新图片为："+targetPic.getAbsolutePath());
						filePath = targetPic.getAbsolutePath();
					}
				}
			}

		}else{
			ToastUtil.show(context,
					OutRes.getString(OutRes.string.settings_sd_card_not_exist), 1, Gravity.BOTTOM);
		}
		return filePath;
	}

	@SuppressWarnings("deprecation")
	private void moveWindowBy(int dx, int dy) {
		// The params are only the window's params once attach2 has added this view; before that
		// they are null and the call does nothing.
		WindowManager.LayoutParams lp = (WindowManager.LayoutParams) getLayoutParams();
		if (lp != null) {
			// Both coordinates are clamped at 0 but not at the right or bottom, so the window
			// cannot leave the top or left edge; for example x = 5 with dx = -12 becomes 0.
			lp.x = Math.max(lp.x + dx, 0);
			lp.y = Math.max(lp.y + dy, 0);
			windowManager.updateViewLayout(this, lp);
		}
	}

	@SuppressWarnings("deprecation")
	private void attachToWindow(View view, int x, int y) {
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.type = WindowManager.LayoutParams.TYPE_PHONE;
		lp.format = PixelFormat.RGBA_8888;
		// Not focusable and not touch-modal, so key input and touches outside the overlay still go
		// to the app beneath.
		lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		lp.width = LayoutParams.WRAP_CONTENT;
		lp.height = Utils.dip2px(context, 53);
		lp.gravity = Gravity.TOP | Gravity.LEFT;
		lp.x = x;
		lp.y = y;
		Log.d("SettingsView", "attachTo(),x = " + x + ",y = " + y);

		try {
			// A failed add is only logged; callers still set the background and mark the menu
			// open.
			windowManager.addView(view, lp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * commit writes synchronously; attach2 reads these keys back the next time the icon is
	 * attached.
	 */
	private void savePosition(int x, int y) {
		Editor editor = getPositionPrefs().edit();
		editor.putInt("position_x", x);
		editor.putInt("position_y", y);
		editor.commit();
	}

	private void dismissMenu() {
		// snapped is cleared before removal, so the menu counts as closed even if removing it
		// fails.
		snapped = false;
		// Removal and saving only happen once the icon has window params, that is after attach2
		// succeeded.
		WindowManager.LayoutParams lp = (WindowManager.LayoutParams) getLayoutParams();
		if (lp != null) {
			try {
				windowManager.removeViewImmediate(menuLayout);
			} catch (Exception e) {
				e.printStackTrace();
			}
			savePosition(lp.x, lp.y);
		}
	}

	@SuppressWarnings("deprecation")
	private SharedPreferences getPositionPrefs() {
		return context.getSharedPreferences("settings_position", Context.MODE_PRIVATE);
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("WrongCall")
	public final void hide() {
		setVisibility(View.GONE);
		if (menuLayout != null)
			menuLayout.setVisibility(View.GONE);
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("WrongCall")
	public final void show() {
		setVisibility(View.VISIBLE);
		if (menuLayout != null)
			menuLayout.setVisibility(View.VISIBLE);
	}

	@SuppressWarnings({"deprecation" })
	public final void attach2() {
		// Does nothing once attached, so repeated calls are harmless.
		if (!attached) {
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			lp.type = WindowManager.LayoutParams.TYPE_PHONE;
			lp.format = PixelFormat.RGBA_8888;
			lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
			lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
			lp.height = Utils.dip2px(context, 53);
			lp.gravity = Gravity.TOP | Gravity.LEFT;

			int windowX = getPositionPrefs().getInt("position_x", -1);
			int windowY = getPositionPrefs().getInt("position_y", -1);
			// With no saved position, or a negative coordinate, the icon starts at the left edge,
			// centred vertically: on a 1920 px tall screen with a 159 px window, y = 960 - 79 =
			// 881.
			if (windowX < 0 || windowY < 0) {
				int screenHeight = windowManager.getDefaultDisplay().getHeight();
				windowX = 0;
				windowY = screenHeight / 2 - lp.height / 2;
			}
			
			lp.x = windowX;
			lp.y = windowY;
			Log.d("SettingsView", "attach(),x = " + lp.x + ",y = " + lp.y);
			try {
				windowManager.addView(this, lp);
				// Set only after a successful add, so a failed attach can be retried.
				attached = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Removes the icon window, then the menu window if it is open, then releases the callback;
	 * each removal's failure is only logged, so the callback still runs.
	 */
	public final void detach() {
		try {
			windowManager.removeView(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try{
			if(snapped){
				windowManager.removeView(menuLayout);
			}
		}catch (Exception e) {
			SdkLog.errorWithThrowable("SettingsView", "my exception = ", e);
		}
		if (listener != null)
			listener.release();
		attached = false;
	}

	/**
	 * Lets the owner hide the long-press hide button from outside the touch handling.
	 */
	public final void dismissHideButton() {
		if (hideButton.getVisibility() == View.VISIBLE)
			hideButton.setVisibility(View.GONE);
	}

	public void onClick(View view) {
		// The forum and bind-phone branches close the menu and save the position before acting;
		// the service and close branches leave the menu open.
		if (view == bbsItem) {
			dismissMenu();
    		BBSHelper.startWapBBS(context, baseIntent, null);
		} else if (view == postLayout) {
			dismissMenu();
			// The screenshot needs the host Activity's decor view; with any other context only a
			// toast is shown.
			if(this.context instanceof Activity){
	    		Context ctx = this.context;;
	    		Activity a = (Activity)this.context;
	    		View v = a.getWindow().getDecorView();
	    		v.setDrawingCacheEnabled(true);
	    		v.buildDrawingCache();
	    		Bitmap b = v.getDrawingCache();
	    		
	    		String filePath = null;
	    		if(b != null){
	    			screenshotButton.setEnabled(false);
	    			filePath = saveScreenshot(b);
	    			SdkLog.debug("SettingsView", "screenshot bitmap, w = " + b.getWidth());
	    		}
	    		// filePath may be null when there was no drawing cache or the save failed, and it
	    		// is passed on as is.
	    		BBSHelper.startPosts(ctx, baseIntent, "post_new", filePath);
    		}else{
    			ToastUtil.show(context, OutRes.getString(OutRes.string.settings_context_wrong_tip), 
    					1, Gravity.BOTTOM);
    		}
    		
		} else if(view == bindPhoneItem){
			dismissMenu();
			String phone = CurrentUser.getUserPhone();
			SdkLog.debug("SettingsView", "11111 phone, w = " + phone);
			// A user who already has a bound phone only gets a toast and no activity is started.
			if(!TextUtils.isEmpty(phone)){
				SdkLog.debug("SettingsView", "screenshot phone, w = " + phone);
				ToastUtil.show2Bottom(context, "您已经绑定了手机号码，可以到支付中心的账号管理页面修改绑定", 1);
			}else{
				// The Intent is cloned so the function_code extra never lands in baseIntent and
				// leaks into later launches.
				Intent it = (Intent) baseIntent.clone();
	            it.putExtra("function_code", 21);
	    		it.setClassName(context, "com.qihoo.gamecenter.sdk.buildin.activity.ContainerActivity");
	    		try {
	    			context.startActivity(it);
	    		} catch (Exception e) {
	    			e.printStackTrace();
	    		}
			}
			
		} else if(view == serviceItem){
			Intent intent = (Intent) baseIntent.clone();
			intent.putExtra("function_code", 43);
			intent.setClassName(context, "com.qihoo.gamecenter.sdk.buildin.activity.ContainerActivity");
			try {
				context.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		
		} else if (view == hideButton || view == closeItem) {
			Intent intent = (Intent) baseIntent.clone();
			intent.putExtra("function_code", 25);
			intent.setClassName(context, "com.qihoo.gamecenter.sdk.buildin.activity.ContainerActivity");
			try {
				context.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean onLongClick(View v) {
		// Returning false leaves the long press unconsumed, so the icon's click still fires on
		// release, though onClick has no branch for the icon.
		longPressed = true;
		if (hideButton != null)
			hideButton.setVisibility(View.VISIBLE);

		return false;
	}
	
	@SuppressWarnings("deprecation")
	public boolean onTouch(View v, MotionEvent event) {
		Integer action = Integer.valueOf(event.getAction());
		SdkLog.debug("SettingsView", "onTouch, v = " + v + "action = " + action);
		switch (action) {
		case MotionEvent.ACTION_DOWN: {

			lastX = (int) event.getRawX();
			lastY = (int) event.getRawY();
			downX = lastX;
			downY = lastY;


			longPressed = false;
		}
		break;
		case MotionEvent.ACTION_MOVE: {
			// Moves within 20 px of the touch-down point in both axes are ignored as jitter; lastX
			// is not advanced meanwhile, so the first counted move jumps by the full distance,
			// e.g. down at 100 and first counted move at 125 gives dx = 25.
			if (Math.abs(downX - event.getRawX()) < 20 && Math.abs(downY - event.getRawY()) < 20){
				return false;
			}
			
			if (hideButton.getVisibility() == View.VISIBLE)
				hideButton.setVisibility(View.GONE);
			if (snapped)
				dismissMenu();
			int dx = (int) event.getRawX() - lastX;
			int dy = (int) event.getRawY() - lastY;

			moveWindowBy(dx, dy);
			
			lastX = (int) event.getRawX();
			lastY = (int) event.getRawY();
			dragging = true;
		}
		break;
		case MotionEvent.ACTION_UP: {
			// 隐藏按钮显示时，非长按的松手只收起隐藏按钮
			if(!longPressed && hideButton.getVisibility() == View.VISIBLE){
				hideButton.setVisibility(View.GONE);
				break;
			}
			
			if(!dragging)
			{
				if(!snapped)
				{

					// A release after a long press does nothing more, leaving the hide button
					// visible.
					if(!longPressed){
							
						WindowManager.LayoutParams lp = (WindowManager.LayoutParams) getLayoutParams();
						if (lp != null) {
							@SuppressWarnings("deprecation")
							int screenWidth = windowManager.getDefaultDisplay().getWidth();
							int centerScreenHorizontally = screenWidth / 2;
							int menuWidth = menuLayout.getMeasuredWidth();
							int viewWidth = iconView.getMeasuredWidth();
							
							// The menu opens to the right when it fits: with a 1080 px screen, x =
							// 0, a 120 px icon and a 600 px menu, 1080 >= 720, so the menu goes at
							// x = 120.
							if ((screenWidth - lp.x) >= (viewWidth + menuWidth)) {
								attachToWindow(menuLayout, lp.x + viewWidth,
										lp.y);
								menuLayout.setBackgroundDrawable(rightBackground);
							} else if (lp.x >= menuWidth) {
								int menuRight = lp.x == (screenWidth - viewWidth) ? lp.x - 20 : lp.x;
								menuLayout.setBackgroundDrawable(leftBackground);
								menuLayout.measure(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
								attachToWindow(menuLayout, menuRight - menuLayout.getMeasuredWidth(),
										lp.y);
							} else {
								// When neither side fits, an icon centred on the left half shifts
								// left until the menu fits on its right: x = 400 gives a shift of
								// |1080 - 400 - 120 - 600| = 40, so x = 360 and the menu at 480.
								if(lp.x + viewWidth/2 <= centerScreenHorizontally ){
									moveWindowBy(
											-Math.abs(screenWidth - lp.x - viewWidth - menuWidth),
											0);
									// The params are read again after the move so the menu is
									// placed from the icon's new x.
									lp = (WindowManager.LayoutParams) getLayoutParams();
									attachToWindow(menuLayout, lp.x + viewWidth,
											lp.y);
									menuLayout.setBackgroundDrawable(rightBackground);
								}else{
									// An icon on the right half shifts right until a menu at x = 0
									// fits to its left: x = 560 moves by 40 to 600, exactly the
									// menu width.
									moveWindowBy(Math.abs(lp.x - menuWidth),
											0);
									attachToWindow(menuLayout, 0, lp.y);
									menuLayout.setBackgroundDrawable(leftBackground);
								}
								
							}
							
							savePosition(lp.x, lp.y);
							snapped = true;
						}
					}
				}else{
					// A tap while the menu is open closes it, so taps toggle the menu.
					dismissMenu();
				}
			}else{
				WindowManager.LayoutParams lp = (WindowManager.LayoutParams) getLayoutParams();
				
				if(lp != null && iconView != null){
					int bubbleWidth = iconView.getMeasuredWidth();
					int bubbleHeight = iconView.getMeasuredHeight();

					int screenWidth = 0;
					int screenHeight = 0;

					// With an Activity the visible frame is used, which leaves out the system
					// bars; otherwise the full display size, read with getSize from API 13 and the
					// older getters before that.
					if (context instanceof Activity) {
						   Rect outRect = new Rect();
						   ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
						   
						   screenWidth = outRect.right - outRect.left;
						   screenHeight = outRect.bottom - outRect.top;
					} else {
						Display display = ((WindowManager)windowManager).getDefaultDisplay();
						if (Build.VERSION.SDK_INT >= 13) {
							Point size = new Point();
							display.getSize(size);
							screenWidth = size.x;
							screenHeight = size.y;
						} else {
							screenWidth = display.getWidth();
							screenHeight = display.getHeight();
						}
					}

					 // Within one icon width of an edge the icon snaps to it; with a 1080 px width
					 // and a 120 px icon, x = 100 becomes 0, x = 850 (>= 840) becomes 960, and x =
					 // 500 stays put. The vertical axis uses the icon height the same way.
					 if (lp.x <= bubbleWidth)
				        lp.x = 0;
				      else if (lp.x >= screenWidth - bubbleWidth * 2)
				        lp.x = screenWidth - bubbleWidth;

				      if (lp.y <= bubbleHeight)
				        lp.y = 0;
				      else if (lp.y >= screenHeight - bubbleHeight * 2)
				        lp.y = screenHeight - bubbleHeight;

				      savePosition(lp.x, lp.y);
				      windowManager.updateViewLayout(this, lp);
				}
			}
			// Cleared so the next release is treated as a tap unless new moves pass the threshold.
			dragging = false;
		}
		}

		return false;
	}

	/**
	 * The touch-down point, used only for the 20 px drag threshold; unlike lastX it is not
	 * advanced during moves.
	 */
	private int downX = 0;

	private int downY = 0;
}
