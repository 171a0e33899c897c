/*
 * Shows a profile screen for choosing a head picture, with a preview, album and camera buttons, a
 * strip of preset pictures, a save button and a close button. The constructor builds the views,
 * then asks GetUserInfoPlugin for the user's data if the network is up. Gallery and camera results
 * come back through handleActivityResult and go to ProfileUtils.startPhotoCrop. A request-code-3
 * result is saved to headPicFile and sent to uploadHeadPic, as is a tapped preset via
 * applyHeadPic. When opened from login, a shared preference flag stays true until a picture is
 * picked, shot or applied, and closing reports a null result.
 */
package com.qihoo.gamecenter.sdk.plugin.profile.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo.gamecenter.sdk.common.ActivityInitInterface;
import com.qihoo.gamecenter.sdk.plugin.AppLog;
import com.qihoo.gamecenter.sdk.plugin.BitmapLoadTask2;
import com.qihoo.gamecenter.sdk.plugin.GetUserInfoCallback;
import com.qihoo.gamecenter.sdk.plugin.GetUserInfoPlugin;
import com.qihoo.gamecenter.sdk.plugin.ModifyHeadShotPlugin;
import com.qihoo.gamecenter.sdk.plugin.PluginString;
import com.qihoo.gamecenter.sdk.plugin.PrefsStore;
import com.qihoo.gamecenter.sdk.plugin.ProfileDialogClickListener;
import com.qihoo.gamecenter.sdk.plugin.ProfileImageHandler;
import com.qihoo.gamecenter.sdk.plugin.ProfileTagClickListener;
import com.qihoo.gamecenter.sdk.plugin.ProfileUtils;
import com.qihoo.gamecenter.sdk.plugin.ProfileViewId;
import com.qihoo.gamecenter.sdk.plugin.ResourceLoader;
import com.qihoo.gamecenter.sdk.plugin.StringResolver;
import com.qihoo.gamecenter.sdk.plugin.ToastUtil2;
import com.qihoo.gamecenter.sdk.plugin.UploadHeadPicCallback;
import com.qihoo.gamecenter.sdk.plugin.ViewUtils;
import com.qihoo.gamecenter.sdk.common.CommonConstants;

import java.io.File;

public class ShowProfileDialog extends RelativeLayout {
	private Activity activity;
	private TextView albumButton;
	private TextView cameraButton;
	/**
	 * Fixed external-storage path that the camera is told to write to and that is passed to
	 * saveBitmapFromIntent; the constructor creates its parent folder.
	 */
	public File headPicFile = new File(Environment.getExternalStorageDirectory() + "/360GameSDK/360head_protarit.jpg");
	/**
	 * Never assigned in this class; cancelProfile and saveProfile hand it to the host when the
	 * dialog was not opened from login.
	 */
	public String callbackResult;
	private ImageView closeButton;
	private RelativeLayout container;
	private Bitmap headBitmap;
	private ImageView headImage;
	private Intent launchIntent;
	/**
	 * Each name becomes one thumbnail's tag and image, and applyHeadPic looks the same name up
	 * under the plugin's res folder.
	 */
	private static final String[] presetPicNames = new String[]{"profile_head_pic1.png", "profile_head_pic2.png", "profile_head_pic3.png", "profile_head_pic4.png"};
	private String pluginDir;
	private int requestCode;
	private Button saveButton;
	private ResourceLoader themeResources;
	/**
	 * Read from the launch intent's "is_from_login" extra; it controls the preference flag and
	 * whether closing returns null.
	 */
	private boolean fromLogin = false;
	private UploadProgress uploadProgress;

	public ShowProfileDialog(Activity contextActivity, String pluginResourcePkgPath, Intent launchIntent, int requestCode) {
		super(contextActivity);
		this.activity = contextActivity;
		this.pluginDir = pluginResourcePkgPath;
		this.launchIntent = launchIntent;
		this.requestCode = requestCode;
		this.themeResources = ResourceLoader.getInstance(this.activity);
		// The flag is set true up front. pickFromGallery, takePhoto and applyHeadPic clear it, so
		// it stays true only if the user leaves without choosing a picture.
		this.fromLogin = launchIntent.getBooleanExtra("is_from_login", false);
		if (fromLogin) {
			PrefsStore.setSharedBoolean(contextActivity, "gamecenter_sdk_plugin_key_refuse_modify_headshot", true);
		}
		// Makes sure later writes to headPicFile have a folder to land in.
		File localFile = this.headPicFile.getParentFile();
		if (!localFile.exists()) {
			localFile.mkdirs();
		}
		setBackgroundDrawable(this.themeResources.getDrawable("login_bg.9.png", this.pluginDir));
		setGravity(Gravity.CENTER);
		Activity context = this.activity;
		RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-1, -2);
		localLayoutParams.topMargin = ViewUtils.dipToPx(context, 16.0F);
		localLayoutParams.bottomMargin = ViewUtils.dipToPx(context, 18.0F);
		this.container = new RelativeLayout(context);
		this.container.setLayoutParams(localLayoutParams);
		addView(this.container);
		TextView localTextView = new TextView(context);
		// Title is a 198 by 14 dp strip of blank text over a background image, 8 dp from the top;
		// its id lets the body be placed below it.
		RelativeLayout.LayoutParams localLayoutParams2 = new RelativeLayout.LayoutParams(ViewUtils.dipToPx(context, 198.0F), ViewUtils.dipToPx(context, 14.0F));
		localLayoutParams2.addRule(14, -1);
		localLayoutParams2.topMargin = ViewUtils.dipToPx(context, 8.0F);
		localTextView.setLayoutParams(localLayoutParams2);
		localTextView.setId(ProfileViewId.PROFILE_TITLE_ID.ordinal());
		localTextView.setGravity(Gravity.CENTER);
		localTextView.setTextSize(1, 18);
		localTextView.setTextColor(Color.parseColor("#FF7F16"));
		localTextView.getPaint().setFakeBoldText(true);
		localTextView.setText("     ");
		this.themeResources.setBackground(localTextView, "profile_title_bg.png", this.pluginDir);
		this.container.addView(localTextView, localLayoutParams2);
		RelativeLayout localRelativeLayout = new RelativeLayout(context);
		// Body is 272 dp wide, sits below the title through the rule naming PROFILE_TITLE_ID, and
		// holds every control except the close button.
		RelativeLayout.LayoutParams localLayoutParams3 = new RelativeLayout.LayoutParams(ViewUtils.dipToPx(context, 272.0F), -2);
		localLayoutParams3.bottomMargin = ViewUtils.dipToPx(context, 10.0F);
		localLayoutParams3.topMargin = ViewUtils.dipToPx(context, 14.0F);
		localLayoutParams3.addRule(3, ProfileViewId.PROFILE_TITLE_ID.ordinal());
		localLayoutParams3.addRule(14, -1);
		localRelativeLayout.setId(ProfileViewId.PROFILE_BODY_ID.ordinal());
		localRelativeLayout.setLayoutParams(localLayoutParams3);
		this.container.addView(localRelativeLayout, localLayoutParams3);
		// Preview is a 60 dp square at the body's top-left. The default picture is its background
		// with profile_head.png drawn over it, so setHeadBitmap can replace the background and
		// keep that overlay.
		int i1 = ViewUtils.dipToPx(context, 60.0F);
		this.headImage = new ImageView(context);
		this.headImage.setScaleType(ImageView.ScaleType.FIT_XY);
		RelativeLayout.LayoutParams localLayoutParams4 = new RelativeLayout.LayoutParams(i1, i1);
		localLayoutParams4.addRule(14, -1);
		localLayoutParams4.addRule(9, -1);
		localLayoutParams4.addRule(10, -1);
		Drawable localDrawable1 = this.themeResources.getDrawable("profile_head.png", this.pluginDir);
		Drawable localDrawable2 = this.themeResources.getDrawable("profile_head_pic_default.png", this.pluginDir);
		this.headImage.setImageDrawable(localDrawable1);
		this.headImage.setBackgroundDrawable(localDrawable2);
		localRelativeLayout.addView(this.headImage, localLayoutParams4);
		this.albumButton = new TextView(context);
		int i2 = ViewUtils.dipToPx(context, 110.0F);
		int i3 = ViewUtils.dipToPx(context, 38.0F);
		int i4 = ViewUtils.dipToPx(context, 11.0F);
		int i5 = ViewUtils.dipToPx(context, 104.0F);
		int i6 = ViewUtils.dipToPx(context, 14.0F);
		int i7 = ViewUtils.dipToPx(context, 4.0F);
		// Both buttons align to the body's right edge. The camera button is 104 dp wide and flush
		// right, so the album button's 104 dp right margin places it just to its left; both are 11
		// dp from the top.
		RelativeLayout.LayoutParams localLayoutParams5 = new RelativeLayout.LayoutParams(i2, i3);
		localLayoutParams5.addRule(11, -1);
		localLayoutParams5.topMargin = i4;
		localLayoutParams5.rightMargin = i5;
		this.albumButton.setGravity(16);
		this.albumButton.setText(StringResolver.getString(PluginString.profile_native_album));
		this.albumButton.setTextColor(Color.BLACK);
		this.albumButton.setTextSize(1, 14.0F);
		// mainClickListener is declared at the end of the class, but field initializers run before
		// the constructor body, so it is already set here.
		this.albumButton.setOnClickListener(this.mainClickListener);
		this.albumButton.setCompoundDrawablePadding(i7);
		this.themeResources.setTextIcon(this.albumButton, "profile_left_button_icon.png", null, this.pluginDir);
		this.themeResources.setStateBackground(this.albumButton, "profile_left_button_normal.9.png", "profile_left_button_press.9.png", null, this.pluginDir);
		this.albumButton.setPadding(i6, 0, 0, 0);
		localRelativeLayout.addView(this.albumButton, localLayoutParams5);
		this.cameraButton = new TextView(context);
		int i8 = ViewUtils.dipToPx(context, 104.0F);
		int i9 = ViewUtils.dipToPx(context, 38.0F);
		int i10 = ViewUtils.dipToPx(context, 11.0F);
		int i11 = ViewUtils.dipToPx(context, 8.0F);
		int i12 = ViewUtils.dipToPx(context, 4.0F);
		RelativeLayout.LayoutParams localLayoutParams6 = new RelativeLayout.LayoutParams(i8, i9);
		localLayoutParams6.addRule(11, -1);
		localLayoutParams6.topMargin = i10;
		this.cameraButton.setGravity(Gravity.CENTER_VERTICAL);
		this.cameraButton.setText(StringResolver.getString(PluginString.profile_take_picture));
		this.cameraButton.setTextColor(Color.BLACK);
		this.cameraButton.setTextSize(1, 14.0F);
		this.cameraButton.setOnClickListener(this.mainClickListener);
		this.cameraButton.setCompoundDrawablePadding(i12);
		this.themeResources.setTextIcon(this.cameraButton, "profile_right_button_icon.png", null, this.pluginDir);
		this.themeResources.setStateBackground(this.cameraButton, "profile_right_button_normal.9.png", "profile_right_button_press.9.png", null, this.pluginDir);
		this.cameraButton.setPadding(i11, 0, 0, 0);
		localRelativeLayout.addView(this.cameraButton, localLayoutParams6);
		int i13 = ViewUtils.dipToPx(context, 76.0F);
		int i14 = ViewUtils.dipToPx(context, 62.0F);
		// The preset strip spans the body's width, starts 62 dp down (just under the 60 dp
		// preview) and is 76 dp high.
		RelativeLayout.LayoutParams localLayoutParams7 = new RelativeLayout.LayoutParams(-1, i13);
		LinearLayout localLinearLayout = new LinearLayout(context);
		localLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		localLayoutParams7.topMargin = i14;
		localLayoutParams7.addRule(14, -1);
		this.themeResources.setBackground(localLinearLayout, "profile_pics.9.png", this.pluginDir);
		addRecommendPics(localLinearLayout, context);
		localRelativeLayout.addView(localLinearLayout, localLayoutParams7);
		this.saveButton = new Button(context);
		int saveButtonHeight = ViewUtils.dipToPx(context, 38.0F);
		// 154 dp puts the save button below the strip: 62 + 76 = 138 dp, leaving a 16 dp gap.
		int saveButtonTopMargin = ViewUtils.dipToPx(context, 154.0F);
		RelativeLayout.LayoutParams saveButtonParams = new RelativeLayout.LayoutParams(-1, saveButtonHeight);
		saveButtonParams.addRule(11, -1);
		saveButtonParams.topMargin = saveButtonTopMargin;
		saveButton.setText(StringResolver.getString(PluginString.profile_btn_save));
		saveButton.setTextColor(Color.WHITE);
		saveButton.setTextSize(1, 14.7F);
		saveButton.setOnClickListener(mainClickListener);
		themeResources.setStateBackground(saveButton, "zc_btn_normal.9.png", "zc_btn_press.9.png", "zc_btn_press.9.png", pluginDir);
		localRelativeLayout.addView(saveButton, saveButtonParams);
		int closeButtonRightMargin = ViewUtils.dipToPx(context, 4.0F);
		int closeButtonPaddingLeft = ViewUtils.dipToPx(context, 10.0F);
		int closeButtonPaddingRight = ViewUtils.dipToPx(context, 10.0F);
		int closeButtonPaddingTop = ViewUtils.dipToPx(context, 19.0F);
		int closeButtonPaddingBottom = ViewUtils.dipToPx(context, 12.0F);
		int closeButtonWidth = ViewUtils.dipToPx(activity, 32.0f);
		int closeButtonHeight = ViewUtils.dipToPx(activity, 43.0f);
		// The close button goes in the outer layout's top-right corner, 32 by 43 dp, outside the
		// body.
		RelativeLayout.LayoutParams closeButtonParams = new RelativeLayout.LayoutParams(closeButtonWidth, closeButtonHeight);
		closeButtonParams.topMargin = 0;
		closeButtonParams.rightMargin = 0;
		this.closeButton = new ImageView(context);
		closeButtonParams.addRule(10, -1);
		closeButtonParams.addRule(11, -1);
		this.closeButton.setLayoutParams(closeButtonParams);
		this.closeButton.setPadding(closeButtonPaddingLeft, closeButtonPaddingTop, closeButtonPaddingRight, closeButtonPaddingBottom);
		this.closeButton.setScaleType(ImageView.ScaleType.FIT_XY);
		this.themeResources.setStateBackground(this.closeButton, "close_btn_normal.png", "close_btn_press.png", "close_btn_press.png", this.pluginDir);
		addView(this.closeButton);
		this.closeButton.setOnClickListener(this.mainClickListener);
		// Runs last so the views exist before the request goes out. uploadProgress is still null
		// here, so when offline, nothing happens.
		verifyProfileAccess();
	}

	public ShowProfileDialog(Context context) {
		super(context);
	}

	/**
	 * Returns null until setProgress has been called.
	 */
	public static UploadProgress getProgress(ShowProfileDialog dialog) {
		return dialog.uploadProgress;
	}

	/**
	 * Offline, it only hides the progress view if one is attached. Online, it dispatches
	 * GetUserInfoPlugin with an empty intent and a GetUserInfoCallback bound to this dialog.
	 */
	private void verifyProfileAccess() {
		if (!ViewUtils.isNetworkAvailable(mContext)) {
			if (uploadProgress != null) {
				uploadProgress.setVisibility(View.GONE);
			}
		} else {
			GetUserInfoPlugin localGetUserInfoPlugin = new GetUserInfoPlugin(this.activity);
			Intent localIntent = new Intent();
			localGetUserInfoPlugin.dispatch(this.activity, this.requestCode, localIntent, new GetUserInfoCallback(this));
		}
	}

	/**
	 * Adds a caption, then one 32 dp square thumbnail per preset name, each vertically centered
	 * with a 19 dp gap after it; all share thumbClickListener.
	 */
	private void addRecommendPics(LinearLayout layout, Context context) {
		int horizontalPadding = ViewUtils.dipToPx(context, 20.0F);
		int spacingAround = ViewUtils.dipToPx(context, 19.0F);
		int thumbSize = ViewUtils.dipToPx(context, 32.0F);
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-2, -2);
		TextView titleView = new TextView(context);
		titleParams.leftMargin = horizontalPadding;
		titleParams.rightMargin = horizontalPadding;
		titleParams.gravity = Gravity.CENTER_VERTICAL;
		titleView.setText(StringResolver.getString(PluginString.profile_recommend_pic));
		titleView.setTextColor(Color.parseColor("#666666"));
		titleView.setTextSize(1, 12.0F);
		layout.addView(titleView, titleParams);
		for (int index = 0; index < presetPicNames.length; index++) {
			ImageView thumbView = new ImageView(context);
			thumbView.setTag(presetPicNames[index]);
			LinearLayout.LayoutParams thumbParams = new LinearLayout.LayoutParams(thumbSize, thumbSize);
			thumbParams.gravity = Gravity.CENTER_VERTICAL;
			thumbParams.rightMargin = spacingAround;
			this.themeResources.setImage(thumbView, presetPicNames[index], this.pluginDir);
			thumbView.setOnClickListener(this.thumbClickListener);
			layout.addView(thumbView, thumbParams);
		}
	}

	/**
	 * For example, "profile_head_pic1.png" is first looked for at the internal storage base +
	 * pluginDir + /res/profile_head_pic1.png. If that file is missing, the asset
	 * res/profile_head_pic1.png is copied to cache, and that copy's path is uploaded.
	 */
	public static void applyHeadPic(ShowProfileDialog dialog, String picName) {
		if (dialog.fromLogin) {
			PrefsStore.setSharedBoolean(dialog.mContext, "gamecenter_sdk_plugin_key_refuse_modify_headshot", false);
		}
		File file = new File(CommonConstants.getProInternalStorageBase(dialog.mContext) + dialog.pluginDir + File.separator + "res" + File.separator + picName);
		if (!file.exists()) {
			file = ProfileUtils.copyAssetToCache(dialog.mContext, "res" + File.separator + picName);
		}
		dialog.uploadHeadPic(file.getAbsolutePath());
	}

	public static TextView getAlbumButton(ShowProfileDialog dialog) {
		return dialog.albumButton;
	}

	/**
	 * The activity must implement ActivityInitInterface, or the cast throws ClassCastException.
	 * The result reaches execCallback before the activity finishes, and with a null activity
	 * nothing happens.
	 */
	private void finishWithResult(String result) {
		if (this.activity != null) {
			((ActivityInitInterface) this.activity).execCallback(result);
			this.activity.finish();
		}
	}

	/**
	 * Request code 1 is the one handleActivityResult treats as a gallery pick. A missing gallery
	 * app shows a toast; any other failure is only logged.
	 */
	public static void pickFromGallery(ShowProfileDialog dialog) {
		if (dialog.fromLogin) {
			PrefsStore.setSharedBoolean(dialog.mContext, "gamecenter_sdk_plugin_key_refuse_modify_headshot", false);
		}
		Activity hostActivity = dialog.activity;
		try {
			Intent galleryIntent = new Intent("android.intent.action.PICK", null);
			galleryIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			hostActivity.startActivityForResult(galleryIntent, 1);
		} catch (ActivityNotFoundException notFoundException) {
			ToastUtil2.showToast(hostActivity, null, StringResolver.getString(PluginString.profile_modify_headshot_toast_no_gallery), Toast.LENGTH_SHORT, Gravity.BOTTOM);
		} catch (Exception exception) {
			AppLog.error("ProfileUtils", "selectPic exception is " + exception.getLocalizedMessage());
		}
	}

	/**
	 * Offline, it shows an upload-failed toast and sends nothing. Online, the path travels in the
	 * "head_shot" extra, and the progress view, if attached, is shown after dispatch.
	 */
	private void uploadHeadPic(String filePath) {
		if (!ViewUtils.isNetworkAvailable(mContext)) {
			ToastUtil2.showToast(mContext, pluginDir, StringResolver.getString(PluginString.profile_modify_headshot_errtip_upload_fail), Toast.LENGTH_SHORT, Gravity.BOTTOM);
		} else {
			ModifyHeadShotPlugin plugin = new ModifyHeadShotPlugin(mContext);
			Intent dataIntent = new Intent();
			AppLog.debug("Plugin.ShowProfileDialog", "uploadHeadPic : " + filePath);
			dataIntent.putExtra("head_shot", filePath);
			plugin.dispatch(mContext, requestCode, dataIntent, new UploadHeadPicCallback(this));

			if (uploadProgress != null) {
				uploadProgress.setVisibility(View.VISIBLE);
			}
		}
	}

	public static TextView getCameraButton(ShowProfileDialog dialog) {
		return dialog.cameraButton;
	}

	/**
	 * Asks the camera to write the full picture to headPicFile through the "output" extra under
	 * request code 2, which is why handleActivityResult reads that file rather than the returned
	 * intent. The parent folder is created again if it no longer exists, and failures are only
	 * logged.
	 */
	public static void takePhoto(ShowProfileDialog dialog) {
		if (dialog.fromLogin) {
			PrefsStore.setSharedBoolean(dialog.mContext, "gamecenter_sdk_plugin_key_refuse_modify_headshot", false);
		}
		Activity hostActivity = dialog.activity;
		File photoFile = dialog.headPicFile;
		try {
			Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
			File parentDir = photoFile.getParentFile();
			if (!parentDir.exists()) {
				parentDir.mkdirs();
			}
			cameraIntent.putExtra("output", Uri.fromFile(photoFile));
			hostActivity.startActivityForResult(cameraIntent, 2);
		} catch (Exception captureException) {
			AppLog.error("ProfileUtils", "takePhoto exception is " + captureException.getLocalizedMessage());
		}
	}

	public static Button getSaveButton(ShowProfileDialog dialog) {
		return dialog.saveButton;
	}

	/**
	 * From login, the result is always null; otherwise the current callbackResult is passed on.
	 * saveProfile follows the same rule.
	 */
	public static void cancelProfile(ShowProfileDialog dialog) {
		if (dialog.fromLogin) {
			dialog.finishWithResult(null);
		} else {
			dialog.finishWithResult(dialog.callbackResult);
		}
	}

	public static ImageView getCloseButton(ShowProfileDialog dialog) {
		return dialog.closeButton;
	}

	public static void saveProfile(ShowProfileDialog dialog) {
		if (dialog.fromLogin) {
			dialog.finishWithResult(null);
		} else {
			dialog.finishWithResult(dialog.callbackResult);
		}
	}

	public static Context getHostContext(ShowProfileDialog dialog) {
		return dialog.mContext;
	}

	public static String getPluginDir(ShowProfileDialog dialog) {
		return dialog.pluginDir;
	}

	public static void runVerification(ShowProfileDialog dialog) {
		dialog.verifyProfileAccess();
	}

	public static Context getActivityContext(ShowProfileDialog dialog) {
		return dialog.mContext;
	}

	/**
	 * Acts only when resultCode is -1 (Activity.RESULT_OK). Code 1 passes the picked URI to
	 * startPhotoCrop, and code 2 passes headPicFile's URI. Code 3 saves the intent's bitmap to
	 * headPicFile and uploads the returned path, or shows a no-thumbnail toast when that path is
	 * empty. A null intent for codes 1 or 3, and any other code, are ignored.
	 */
	public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == -1) {
			switch (requestCode) {
				case 1:
					if (data != null) {
						Uri selectedImage = data.getData();
						ProfileUtils.startPhotoCrop(this.activity, selectedImage);
					}
					break;
				case 2:
					Uri photoUri = Uri.fromFile(headPicFile);
					ProfileUtils.startPhotoCrop(this.activity, photoUri);
					break;
				case 3:
					if (data != null) {
						String localString = ProfileUtils.saveBitmapFromIntent(data, this.headPicFile);
						if (TextUtils.isEmpty(localString)) {
							ToastUtil2.showToast(this.activity, null, StringResolver.getString(PluginString.profile_modify_headshot_toast_no_thumbnail), Toast.LENGTH_SHORT, Gravity.BOTTOM);
						} else {
							uploadHeadPic(localString);
						}
					}
					break;
				default:
					break;
			}
		}
	}

	/**
	 * The new bitmap is installed before the old one is recycled, so the view never draws a
	 * recycled bitmap; the old one is recycled only if not already.
	 */
	public final void setHeadBitmap(Bitmap paramBitmap) {
		this.headImage.setBackgroundDrawable(new BitmapDrawable(paramBitmap));
		if ((this.headBitmap != null) && (!this.headBitmap.isRecycled())) {
			this.headBitmap.recycle();
		}
		this.headBitmap = paramBitmap;
	}

	/**
	 * Runs BitmapLoadTask2 on a new thread, giving it this dialog's handler, a ProfileImageHandler
	 * bound to this dialog.
	 */
	public final void startImageTask(String paramString) {
		Activity localActivity = this.activity;
		Handler localHandler = this.handler;
		Thread localThread = new Thread(new BitmapLoadTask2(localActivity, paramString, localHandler));
		localThread.start();
	}

	/**
	 * These initializers run before any constructor body, so the handler and listeners exist when
	 * the constructor attaches them.
	 */
	private Handler handler = new ProfileImageHandler(this);
	private View.OnClickListener mainClickListener = new ProfileDialogClickListener(this);
	private View.OnClickListener thumbClickListener = new ProfileTagClickListener(this);

	/**
	 * Until this is called, uploadHeadPic and verifyProfileAccess skip showing or hiding a
	 * progress view.
	 */
	public void setProgress(UploadProgress uploadProgress) {
		this.uploadProgress = uploadProgress;
	}

}
