/*
 * Builds a topic-posting screen entirely in code. It contains a header, a scrolling form (hidden
 * user-name field, title, body and an image thumbnail) and a post button, with overlay layers
 * above them for name suggestions, an image action menu and a progress indicator. The constructor
 * assembles every widget and starts a user-info query when the current user has no name. It
 * restores the static draft only for a retry post, then passes the image path through refreshImage
 * for checking and display. Click, focus and task-result handling lives in separate listener
 * classes, which reach this view's private widgets and state through public static accessors that
 * take the view as an argument. The saved draft and the last post time are static, so every
 * instance shares them.
 */
package com.garvotor.outsdk.bbs.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qihoo.gamecenter.plugin.common.account.CurrentUser;
import com.qihoo.gamecenter.plugin.common.res.LoadResource;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.task.QucGetUserInfo;
import com.qihoo.gamecenter.plugin.common.utils.ToastUtil;
import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.qihoo.gamecenter.sdk.plugin.LoginLauncher;
import com.qihoo.gamecenter.sdk.plugin.BbsTopicPoster;
import com.qihoo.gamecenter.sdk.plugin.UserNameConfirmDialog;
import com.qihoo.gamecenter.sdk.plugin.PostResultBar;
import com.qihoo.gamecenter.sdk.plugin.FetchForumTask;
import com.qihoo.gamecenter.sdk.plugin.TitleFocusListener;
import com.qihoo.gamecenter.sdk.plugin.PostResultCallback;
import com.qihoo.gamecenter.sdk.plugin.PostCallback;
import com.qihoo.gamecenter.sdk.plugin.ConfirmDialogCallback;
import com.qihoo.gamecenter.sdk.plugin.PostSubmitClickListener;
import com.qihoo.gamecenter.sdk.plugin.InvalidateRunnable;
import com.qihoo.gamecenter.sdk.plugin.SuggestTextWatcher;
import com.qihoo.gamecenter.sdk.plugin.SuggestClickListener;
import com.qihoo.gamecenter.sdk.plugin.ImageToggleListener;
import com.qihoo.gamecenter.sdk.plugin.PostResultTermination;
import com.qihoo.gamecenter.sdk.plugin.HideViewClickListener;
import com.qihoo.gamecenter.sdk.plugin.OpenPickerClickListener;
import com.qihoo.gamecenter.sdk.plugin.RemoveImageListener;
import com.qihoo.gamecenter.sdk.plugin.HidePanelListener;
import com.qihoo.gamecenter.sdk.plugin.ForumIdTermination;
import com.qihoo.gamecenter.sdk.plugin.PostDraft;
import com.qihoo.gamecenter.sdk.plugin.BBSHelper;
import com.qihoo.gamecenter.sdk.plugin.SdkLog;
import com.garvotor.outsdk.component.ProgressView;
import com.garvotor.outsdk.component.SuggestView;

import java.io.File;

/**
 * Being a FrameLayout lets the form column and the overlay layers stack, with children added later
 * drawing above those added earlier.
 */
public class PostTopicView extends FrameLayout {
    /**
     * Created lazily in checkLoginAndFinish and reused on later calls, so its callback is assigned
     * only once.
     */
    private LoginLauncher quitDialog;
    /**
     * Created lazily in getConfirmDialog and cached for the life of the view.
     */
    private UserNameConfirmDialog confirmDialog;
    private Activity activity;
    private EditText titleEdit, contentEdit, userNameEdit;
    private ImageView loadingIcon, imageView;
    private LinearLayout userInfoLayout;
    private Button postButton;
    private Intent intent;
    /**
     * Created lazily in getSubmitTask; the same poster and listener are reused for every submit.
     */
    private BbsTopicPoster submitTask;
    /**
     * Bound to the looper of the thread that builds the view; onLayout uses it to defer
     * relayoutTask.
     */
    private Handler handler = new Handler();
    /**
     * Path of the attached image. It comes from the intent's snap_path, can be replaced by a
     * restored draft or a gallery pick, and is reset to null by refreshImage whenever the file
     * can't be shown.
     */
    private String snapPath = null;
    private LoadResource resLoader;
    private ProgressView progressView;
    private LinearLayout rootLayout, imageOptionsLayout;
    private SuggestView suggestView;
    /**
     * Static, so the value is shared by all instances; it starts at 0 and is changed only through
     * setLastPostTime.
     */
    private static long lastPostTime = 0;
    /**
     * Static, so it outlives a single view; the constructor keeps it only when the intent marks
     * the post as a retry.
     */
    private static PostDraft savedDraft = null;

    /**
     * Delegating to the private constructor first means the field initializers, including
     * clickListener and relayoutTask, have already run when this body uses them. The intent must
     * be non-null because snap_path is read from it immediately.
     */
    public PostTopicView(Activity activity, Intent intent) {
        this(activity);
        this.activity = activity;
        this.intent = intent;
        snapPath = this.intent.getStringExtra("snap_path");
        this.resLoader = LoadResource.getInstance(activity);
        this.rootLayout = new LinearLayout(activity);
        // Width -1 and height -2 are MATCH_PARENT and WRAP_CONTENT, the convention used for every
        // size below.
        this.rootLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
        this.rootLayout.setOrientation(LinearLayout.VERTICAL);
        addView(this.rootLayout);
        HeaderView headerView = new HeaderView(activity, intent);// 引入头部视图
        headerView.setTitleText(OutRes.getString(OutRes.string.topic_header_title));
        this.rootLayout.addView(headerView);
        ScrollView scrollViewBody = new ScrollView(activity);// 滚动视图，装载草稿内容
        // Height 0 with weight 1 gives the scroll area all the height the header and post button
        // leave over, so the button stays visible beneath it.
        scrollViewBody.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 1));
        this.rootLayout.addView(scrollViewBody);
        LinearLayout contentLayout = new LinearLayout(activity);// 内容视图
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setPadding(Utils.dip2px(activity, 25.0F), 0, Utils.dip2px(activity, 25.0F), 0);
        scrollViewBody.addView(contentLayout);
        // This single params object is shared by the user-name field and the title field, so
        // editing it changes both.
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-1, Utils.dip2px(activity, 44.0F));
        titleParams.topMargin = Utils.dip2px(activity, 13.0F);
        int padding = Utils.dip2px(activity, 8.0F);// 内部元素的间隔
        this.userNameEdit = new EditText(activity);// 用户名称编辑框
        // Hidden at first; nothing in this class makes it visible.
        this.userNameEdit.setVisibility(View.GONE);
        this.userNameEdit.setLayoutParams(titleParams);
        this.userNameEdit.setHintTextColor(Color.LTGRAY);
        this.userNameEdit.setHint(OutRes.getString(OutRes.string.topic_user_name_hint));
        this.userNameEdit.setSingleLine();
        this.userNameEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        this.userNameEdit.setGravity(16);
        this.userNameEdit.setTextSize(1, Utils.parseSize(activity, 13.3F));
        this.userNameEdit.setTextColor(-13421773);
        this.userNameEdit.setOnFocusChangeListener(new TitleFocusListener(this));
        this.userNameEdit.addTextChangedListener(new SuggestTextWatcher(this));
        this.userNameEdit.setOnClickListener(new SuggestClickListener(this));
        // The background is set before the padding because assigning a nine-patch background can
        // replace a view's padding with the drawable's own.
        setBgMdpi(this.userNameEdit, "post_input_bg.9.png");
        this.userNameEdit.setPadding(padding, 0, padding, 0);
        contentLayout.addView(this.userNameEdit);
        LinearLayout.LayoutParams userInfoParams = new LinearLayout.LayoutParams(-2, -2);
        userInfoParams.topMargin = Utils.dip2px(activity, 13.0F);
        this.userInfoLayout = new LinearLayout(activity);
        this.userInfoLayout.setOrientation(LinearLayout.HORIZONTAL);
        this.userInfoLayout.setGravity(17);
        this.userInfoLayout.setVisibility(View.GONE);
        this.userInfoLayout.setLayoutParams(userInfoParams);
        contentLayout.addView(this.userInfoLayout);
        LinearLayout.LayoutParams loadingParams = new LinearLayout.LayoutParams(Utils.dip2px(activity, 15.0F), Utils.dip2px(activity, 15.0F));
        loadingParams.rightMargin = Utils.dip2px(activity, 5.0F);
        this.loadingIcon = new ImageView(activity);
        this.loadingIcon.setLayoutParams(loadingParams);
        resLoader.loadViewBackgroundDrawable(this.loadingIcon, "qihoo_loadingmotion.png");
        this.userInfoLayout.addView(this.loadingIcon);
        TextView userInfoText=new TextView(activity);// 用户名加载时，显示提示信息
        userInfoText.setText(OutRes.getString(OutRes.string.query_user_info));
        userInfoText.setTextSize(1, Utils.parseSize(activity, 13.3F));
        this.userInfoLayout.addView(userInfoText);
        // When a name is already known, the status row stays hidden and no query runs. Otherwise
        // the row is shown with a spinning icon while the query reports to PostResultTermination.
        if (!CurrentUser.hasUserName()) {// 如果当前用户没有用户名，则实时查询
            // Repeat count -1 keeps the icon turning indefinitely, one full turn every 1000 ms, at
            // constant speed because of the linear interpolator.
            RotateAnimation animation = new RotateAnimation(0, 360, 1, 0.5F, 1, 0.5F);
            animation.setRepeatCount(-1);
            animation.setDuration(1000L);
            animation.setInterpolator(new LinearInterpolator());
            this.loadingIcon.setAnimation(animation);
            this.userInfoLayout.setVisibility(View.VISIBLE);
            new QucGetUserInfo(activity).execute(new PostResultTermination(this), new String[0]);
        }
        this.titleEdit = new EditText(activity);// 标题编辑框
        this.titleEdit.setLayoutParams(titleParams);
        this.titleEdit.setSingleLine();
        this.titleEdit.setGravity(16);
        this.titleEdit.setHintTextColor(-3355444);
        this.titleEdit.setHint(OutRes.getString(OutRes.string.topic_title_hint));
        this.titleEdit.setTextSize(1, Utils.parseSize(activity, 13.3F));
        this.titleEdit.setTextColor(-13421773);
        setBgMdpi(this.titleEdit, "post_input_bg.9.png");
        this.titleEdit.setPadding(padding, 0, padding, 0);
        contentLayout.addView(this.titleEdit);
        LinearLayout.LayoutParams _contentLayout = new LinearLayout.LayoutParams(-1, -2);
        _contentLayout.topMargin = Utils.dip2px(activity, 13.0F);
        LinearLayout _contentEditContainer = new LinearLayout(activity);// 正文容器
        _contentEditContainer.setLayoutParams(_contentLayout);
        _contentEditContainer.setOrientation(LinearLayout.VERTICAL);
        // The minimum height keeps the body area at least 100dp tall even when it holds no text.
        _contentEditContainer.setMinimumHeight(Utils.dip2px(activity, 100.0F));
        setBgMdpi(_contentEditContainer, "post_input_bg.9.png");
        contentLayout.addView(_contentEditContainer);
        this.contentEdit = new EditText(activity);// 正文编辑框
        this.contentEdit.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        // A transparent background lets the container's nine-patch frame surround both the text
        // and the thumbnail as one box.
        this.contentEdit.setBackgroundColor(0);
        this.contentEdit.setHintTextColor(-3355444);
        this.contentEdit.setHint(OutRes.getString(OutRes.string.topic_content_hint));
        this.contentEdit.setLineSpacing(3.4F, 1.0F);
        this.contentEdit.setTextSize(1, Utils.parseSize(activity, 13.3F));
        this.contentEdit.setPadding(padding, padding, padding, padding);
        this.contentEdit.setTextColor(-13421773);
        _contentEditContainer.addView(this.contentEdit);
        LinearLayout.LayoutParams _imgView = new LinearLayout.LayoutParams(-2, -2);
        _imgView.leftMargin = padding;
        _imgView.bottomMargin = (padding * 2);
        this.imageView = new ImageView(activity);// 嵌入正文容器中的图片控件
        this.imageView.setLayoutParams(_imgView);
        this.imageView.setBackgroundDrawable(this.resLoader.getResourceDrawable("post_img_bg.9.png"));
        this.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Tapping the thumbnail is the entry point to the image action menu built below.
        this.imageView.setOnClickListener(new ImageToggleListener(this));
        _contentEditContainer.addView(this.imageView);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(-1, Utils.dip2px(activity, 47.0F));
        buttonParams.topMargin = Utils.dip2px(activity, 13.0F);
        buttonParams.rightMargin = Utils.dip2px(activity, 25.0F);
        buttonParams.bottomMargin = Utils.dip2px(activity, 10.0F);
        // Copying the right margin makes the button inset equally on both sides.
        buttonParams.leftMargin = buttonParams.rightMargin;
        this.postButton = new Button(activity);// 发表按钮
        this.postButton.setLayoutParams(buttonParams);
        this.postButton.setTextColor(-1);
        this.postButton.setText(OutRes.getString(OutRes.string.topic_post_btn));
        this.postButton.setTextSize(1, Utils.parseSize(activity, 14.7F));
        // clickListener is already non-null here, even though it is declared near the end of the
        // class, because field initializers ran in the delegated constructor.
        this.postButton.setOnClickListener(this.clickListener);
        this.resLoader.loadViewBackgroundDrawable(this.postButton, "dr_btn_normal.9.png", "dr_btn_press.9.png", "qihoo_button_orange_disabled.9.png");
        // Added to rootLayout rather than to the scroll content, so the button stays outside the
        // scrolling area.
        this.rootLayout.addView(this.postButton);
        // Added straight to this FrameLayout so the suggestion list floats over the form; its top
        // margin is set later by relayoutSuggestView to sit under the user-name field.
        this.suggestView = new SuggestView(activity, this.userNameEdit);// 联想控件
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(-1, -2);
        param.leftMargin = Utils.dip2px(activity, 19.0F);
        param.rightMargin = param.leftMargin;
        param.gravity = Gravity.TOP;
        this.suggestView.setLayoutParams(param);
        this.suggestView.hide();
        addView(this.suggestView);
        // Full-size translucent overlay holding the change, delete and cancel rows; it starts
        // hidden and is hidden again by refreshImage and handleBack.
        this.imageOptionsLayout = new LinearLayout(activity);// 图片操作菜单
        this.imageOptionsLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        this.imageOptionsLayout.setGravity(81);
        this.imageOptionsLayout.setBackgroundColor(Color.argb(80, 40, 40, 40));
        this.imageOptionsLayout.setVisibility(View.GONE);
        this.imageOptionsLayout.setPadding(Utils.dip2px(activity, 22.0F), 0, Utils.dip2px(activity, 22.0F), 0);
        this.imageOptionsLayout.setOnClickListener(new HideViewClickListener(this));
        addView(this.imageOptionsLayout);
        LinearLayout optionContainer = new LinearLayout(activity);// 图片操作容器
        optionContainer.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        optionContainer.setBackgroundDrawable(this.resLoader.getResourceDrawable("post_image_opt_bg.9.png"));
        optionContainer.setOrientation(LinearLayout.VERTICAL);
        this.imageOptionsLayout.addView(optionContainer);
        View optionAdd = createOptionRow("post_image_opt_add.png", OutRes.getString(OutRes.string.topic_change_img_btn));// 更换图片按钮
        optionAdd.setOnClickListener(new OpenPickerClickListener(this));
        // The cast holds because createOptionRow always assigns LinearLayout.LayoutParams. The
        // same object is edited and passed back to addView.
        LinearLayout.LayoutParams optionParams = (LinearLayout.LayoutParams) optionAdd.getLayoutParams();
        optionParams.topMargin = Utils.dip2px(activity, 16.0F);
        optionContainer.addView(optionAdd, optionParams);
        View optionDel = createOptionRow("post_image_opt_del.png", OutRes.getString(OutRes.string.topic_del_img_btn));// 删除图片按钮
        optionDel.setOnClickListener(new RemoveImageListener(this));
        optionContainer.addView(optionDel);
        // A null icon path makes createOptionRow build a text-only row.
        View optionCancel = createOptionRow(null, OutRes.getString(OutRes.string.cancel));// 取消按钮
        optionCancel.setOnClickListener(new HidePanelListener(this));
        optionParams = (LinearLayout.LayoutParams) optionCancel.getLayoutParams();
        optionParams.bottomMargin = Utils.dip2px(activity, 16.0F);
        optionContainer.addView(optionCancel, optionParams);
        this.progressView = new ProgressView(activity);// 进度提示框
        this.progressView.setBackgroundColor(Color.argb(80, 40, 40, 40));
        this.progressView.setMessage(OutRes.getString(OutRes.string.loading_tip));
        // Added last, so it draws above every other layer.
        addView(this.progressView);
        // The draft is kept only when post_type equals post_retry; any other value, including a
        // missing extra, clears it. Calling equals on the literal avoids a null dereference when
        // the extra is absent.
        if(!"post_retry".equals(this.intent.getStringExtra("post_type"))){
            savedDraft=null;
        }
        // A restored draft's image path overrides the snap_path read from the intent, and
        // refreshImage below validates it like any other path.
        if (savedDraft != null) {
            this.snapPath = savedDraft.snapPath;
            this.titleEdit.setText(savedDraft.title);
            this.contentEdit.setText(savedDraft.content);
        }
        // Runs last because it needs both imageView and imageOptionsLayout to exist.
        refreshImage();
    }


    /**
     * 图片选择回调处理
     * @param resultCode 选择结果码
     * @param data 选择结果数据
     */
    public final void onImagePicked(int resultCode, Intent data) {
        // Only a successful result that carries data is handled; a cancelled pick or a null intent
        // leaves the current image as it is.
        if ((resultCode == Activity.RESULT_OK) && (data != null)) {
            Uri uri = data.getData();
            // Resolves the picked content URI to a file path by reading the MediaStore DATA column
            // from the first row.
            String[] cols = {MediaStore.Images.Media.DATA};
            Cursor cursor = activity.getContentResolver().query(uri, cols, null, null, null);
            // A null cursor or an empty result means the pick couldn't be resolved to a file. The
            // cursor is closed in both branches before the toast is shown.
            if ((cursor != null) && (cursor.getCount() > 0)) {
                cursor.moveToFirst();
                this.snapPath = cursor.getString(cursor.getColumnIndex(cols[0]));
                // The new path is not trusted here; refreshImage may reject it and reset snapPath
                // to null.
                refreshImage();
                cursor.close();
            } else {
                if (cursor != null) {
                    cursor.close();
                }
                ToastUtil.show2Bottom(activity, OutRes.getString(OutRes.string.topic_img_not_exist_tips));
            }
        }
    }

    /**
     * 处理返回键事件
     * @return 联想控件与图片操作菜单都未显示时返回 true
     */
    public final boolean handleBack() {
        // Each call closes one transient layer, the suggestion list first and then the image menu.
        // It returns true only when neither was open, leaving the caller to perform the normal
        // back action.
        boolean notHandled = false;
        if (this.suggestView.isShown()) {
            this.suggestView.hide();
        } else if (this.imageOptionsLayout.isShown()) {
            this.imageOptionsLayout.setVisibility(View.GONE);
        } else {
            notHandled = true;
        }
        return notHandled;
    }

    /**
     * 刷新图片
     */
    private void refreshImage() {
        // Checks snapPath step by step: non-empty, an existing regular file, at most 5242880
        // bytes, an allowed suffix, and decodable into a 60dp-square thumbnail. Every failed step
        // after the empty check shows a toast, and every failure, an empty path included, ends in
        // the placeholder branch.
        Bitmap bitmap = null;
        boolean isValidImg = false;
        if (!TextUtils.isEmpty(this.snapPath)) {
            File file = new File(this.snapPath);
            if (file.isFile() && file.exists()) {
                long length = file.length();
                String fileName = file.getName();
                // A file of exactly 5242880 bytes passes; one byte more is rejected without being
                // decoded.
                if (length > 5242880L) {
                    ToastUtil.show2Bottom(activity, OutRes.getString(OutRes.string.topic_img_over_limit_tips));
                } else {
                    String suffix = Utils.getFileSuffix(fileName);
                    if (!TextUtils.isEmpty(suffix)) {
                        // Wrapping the suffix in bars makes the lookup match whole entries only:
                        // png becomes |png| and is found, while a partial suffix such as pn
                        // becomes |pn| and is not.
                        String suffixToken = "|" + suffix + "|";
                        SdkLog.debug("BBSHelper", "isValidImg() ----> filename = " + suffixToken);
                        isValidImg = "|jpg|jpeg|gif|png|".indexOf(suffixToken) >= 0;
                    } else {
                        isValidImg = false;
                    }
                    if (!isValidImg) {
                        ToastUtil.show2Bottom(activity, OutRes.getString(OutRes.string.topic_img_type_error_tips));
                    } else {
                        // Decoding a large picture can exhaust memory. The error is caught so the
                        // view falls back to the placeholder instead of crashing.
                        try {
                            bitmap = Utils.getZoomBitmap(file, Utils.dip2px(activity, 60.0F), Utils.dip2px(activity, 60.0F));
                        } catch (OutOfMemoryError error) {
                            error.printStackTrace();
                            ToastUtil.show2Bottom(activity, OutRes.getString(OutRes.string.topic_img_open_failed_tips));
                            bitmap = null;
                        }
                    }
                }
            } else {
                ToastUtil.show2Bottom(activity, OutRes.getString(OutRes.string.topic_img_type_error_tips));
            }
        }
        // Every failure path arrives here. snapPath is cleared so a rejected file is never kept
        // for posting, and the bundled placeholder is scaled to the same 60dp size.
        if (bitmap == null) {
            this.snapPath = null;
            bitmap = this.resLoader.loadBitmap("post_no_img_normal.png");
            isValidImg = false;
            bitmap = Utils.getZoomBitmap(bitmap, Utils.dip2px(activity, 60.0F), Utils.dip2px(activity, 60.0F));
        }
        // The tag records whether a real image or the placeholder is shown, for code that reads
        // the image view's tag.
        this.imageView.setTag(isValidImg ? "yes" : "no");
        this.imageView.setImageBitmap(bitmap);
        // Each refresh also closes the image menu, so choosing a new picture dismisses it.
        if (this.imageOptionsLayout != null) {
            this.imageOptionsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reached only through this(activity), so the superclass setup and field initializers finish
     * before the public constructor's body.
     */
    private PostTopicView(Context context) {
        super(context);
    }

    // 标题文本（去除首尾空白）
    public static String getTitleText(PostTopicView view) {
        // Whitespace-only input yields an empty string.
        return view.titleEdit.getText().toString().trim();
    }

    // 正文文本（去除首尾空白）
    public static String getContentText(PostTopicView view) {
        return view.contentEdit.getText().toString().trim();
    }

    // 用户名文本（去除首尾空白）
    public static String getUserNameText(PostTopicView view) {
        return view.userNameEdit.getText().toString().trim();
    }

    // 延迟创建确认对话框
    public static UserNameConfirmDialog getConfirmDialog(PostTopicView view) {
        // Built on first use; the callback is wired only at creation, so later calls return the
        // same configured dialog.
        if (view.confirmDialog == null) {
            view.confirmDialog = new UserNameConfirmDialog(view.activity, view.intent);
            view.confirmDialog.callback = new ConfirmDialogCallback(view);
        }
        return view.confirmDialog;
    }

    // 发表失败提示
    public static void showPostFailDialog(PostTopicView view) {
        // A new result bar is created on every call; nothing keeps a reference to it.
        new PostResultBar(view.activity, view.intent).show(1, OutRes.getString(OutRes.string.topic_post_fail_tips));
    }

    // 延迟创建提交任务
    public static BbsTopicPoster getSubmitTask(PostTopicView view) {
        if (view.submitTask == null) {
            view.submitTask = new BbsTopicPoster(view.activity, view.intent);
            view.submitTask.listener = new PostResultCallback(view);
        }
        return view.submitTask;
    }

    // 打开系统相册选择图片
    public static void pickImage(PostTopicView view) {
        // Opens the system image picker over external storage. Its result returns to the hosting
        // activity with request code 1000.
        Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        view.activity.startActivityForResult(intent, 1000);
    }

    // 未登录时启动登录，否则执行账号任务，随后关闭当前页面
    public static void checkLoginAndFinish(PostTopicView view) {
        // Login state picks the branch: not logged in starts the cached login launcher, logged in
        // runs a forum fetch reporting to ForumIdTermination. Either way, finish() is called right
        // away without waiting for either to report back.
        if (!BBSHelper.isBBSLogin()) {
            if (view.quitDialog == null) {
                view.quitDialog = new LoginLauncher(view.activity, view.intent);
                view.quitDialog.callback = new PostCallback(view);
            }
            view.quitDialog.start();
        } else {
            new FetchForumTask(view.activity, view.intent).execute(new ForumIdTermination(view), new String[0]);
        }
        view.activity.finish();
    }

    // 将联想控件移动到用户名编辑框下方
    public static void relayoutSuggestView(PostTopicView view) {
        int[] positionInWindow = Utils.getPositionInWindow(view.userNameEdit);
        int[] offsetInWindow = Utils.getOffsetInWindow(view);
        // Converts the field's window position into this view's coordinates and adds the field
        // height plus 2 pixels. Example: field at window y 300, this view at y 100, field height
        // 132 gives topMargin 300 - 100 + 132 + 2 = 334.
        int top = positionInWindow[1] - offsetInWindow[1] + view.userNameEdit.getHeight() + 2;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.suggestView.getLayoutParams();
        layoutParams.topMargin = top;
        view.suggestView.setLayoutParams(layoutParams);
    }

    // 恢复发表按钮状态
    public static void resetPostButton(PostTopicView view) {
        // Re-enables the button and restores its original label.
        view.postButton.setEnabled(true);
        view.postButton.setText(OutRes.getString(OutRes.string.topic_post_btn));
    }

    // 创建行列表项
    private View createOptionRow(String iconPath, String title) {
        // Every row gets LinearLayout.LayoutParams, which the constructor relies on when it casts
        // them to adjust margins.
        LinearLayout.LayoutParams rowParam = new LinearLayout.LayoutParams(-1, Utils.dip2px(this.activity, 49.0F));
        rowParam.leftMargin = Utils.dip2px(this.activity, 16.0F);
        rowParam.topMargin = Utils.dip2px(this.activity, 13.0F);
        rowParam.rightMargin = rowParam.leftMargin;
        LinearLayout layout = new LinearLayout(this.activity);
        layout.setOrientation(0);
        layout.setLayoutParams(rowParam);
        layout.setGravity(17);
        this.resLoader.loadViewBackgroundDrawable(layout, "quit_game_btn_normal.9.png", "quit_game_btn_press.9.png",
                "quit_game_btn_normal.9.png");
        // Without an icon path, the row shows only its centred label.
        if (!TextUtils.isEmpty(iconPath)) {
            LinearLayout.LayoutParams iconParam = new LinearLayout.LayoutParams(Utils.dip2px(this.activity, 21.0F), Utils
                    .dip2px(this.activity, 20.0F));
            iconParam.rightMargin = Utils.dip2px(this.activity, 5.0F);
            ImageView icon = new ImageView(this.activity);
            icon.setLayoutParams(iconParam);
            icon.setScaleType(ImageView.ScaleType.FIT_XY);
            icon.setBackgroundDrawable(this.resLoader.getResourceDrawable(iconPath));
            layout.addView(icon);
        }
        TextView titleView = new TextView(this.activity);
        titleView.setLayoutParams(new LinearLayout.LayoutParams(-2, -1));
        titleView.setGravity(17);
        titleView.setTextColor(-8092540);
        titleView.setTextSize(1, Utils.parseSize(this.activity, 16.0F));
        titleView.setText(title);
        layout.addView(titleView);
        return layout;
    }

    /**
     * Delegates to the resource loader.
     */
    public void setBgMdpi(View paramView, String paramString) {
        this.resLoader.loadViewBackgroundDrawable(paramView, paramString);
    }

    // 监听
    private View.OnClickListener clickListener = new PostSubmitClickListener(this);
    private Runnable relayoutTask = new InvalidateRunnable(this);

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        SdkLog.debug("PostTopicView", "onLayout changed=" + changed);
        // Repositions only when the bounds changed and the suggestion list is visible. Posting to
        // the handler runs relayoutTask after the current layout pass rather than inside it.
        if ((changed) && (this.suggestView != null) && (this.suggestView.getVisibility() == View.VISIBLE)) {
            this.handler.post(this.relayoutTask);
        }
    }

    /**
     * A static overload taking the view; it does not override View.getContext() and returns the
     * hosting activity.
     */
    public static Context getContext(PostTopicView view) { return view.activity; }
    public static Activity getActivity(PostTopicView view) { return view.activity; }
    public static Intent getIntent(PostTopicView view) { return view.intent; }
    public static EditText getUserNameEdit(PostTopicView view) { return view.userNameEdit; }
    public static String getUserName(PostTopicView view) { return getUserNameText(view); }
    public static String getTitle(PostTopicView view) { return getTitleText(view); }
    public static EditText getTitleEdit(PostTopicView view) { return view.titleEdit; }
    public static EditText getContentEdit(PostTopicView view) { return view.contentEdit; }
    public static String getSnapPath(PostTopicView view) { return view.snapPath; }
    /**
     * Clears only the path; the thumbnail and its tag stay unchanged until refreshImage runs
     * again.
     */
    public static void clearSnapPath(PostTopicView view) { view.snapPath = null; }
    public static ImageView getImageView(PostTopicView view) { return view.imageView; }
    public static LinearLayout getImageOptionsLayout(PostTopicView view) { return view.imageOptionsLayout; }
    public static LoadResource getResLoader(PostTopicView view) { return view.resLoader; }
    public static ImageView getLoadingIcon(PostTopicView view) { return view.loadingIcon; }
    public static LinearLayout getUserInfoLayout(PostTopicView view) { return view.userInfoLayout; }
    public static Button getPostButton(PostTopicView view) { return view.postButton; }
    public static ProgressView getProgressView(PostTopicView view) { return view.progressView; }
    public static SuggestView getSuggestView(PostTopicView view) { return view.suggestView; }
    /**
     * Reads and writes the static draft that the constructor restores for a retry post.
     */
    public static PostDraft getDraft() { return savedDraft; }
    public static void setDraft(PostDraft draft) { savedDraft = draft; }
    /**
     * Shared across instances; the stored value is whatever the caller last passed to
     * setLastPostTime.
     */
    public static long getLastPostTime() { return lastPostTime; }
    public static void setLastPostTime(long time) { lastPostTime = time; }
}
