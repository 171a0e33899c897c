/*
 * Builds, entirely in code, a white scrolling page shown when a web page cannot be opened. It
 * holds an illustration, an error message, a divider, a hint with a refresh link, and two labelled
 * tiles for Wi-Fi and mobile data. The three click listeners are created with a reference to this
 * view. The static accessors give any code holding that reference the stored refresh callback and
 * the host context, and let it flip either tile. updateSwitchStates sets both tiles and their
 * flags from the device's real radio state; it runs at the end of the constructor and again each
 * time WebViewer shows this page.
 */
package com.garvotor.outsdk.web.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qihoo.gamecenter.plugin.common.res.LoadResource;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.qihoo.gamecenter.sdk.plugin.ConnectionTools;
import com.qihoo.gamecenter.sdk.plugin.DataToggleClickListener;
import com.qihoo.gamecenter.sdk.plugin.NotOpenClickListener;
import com.qihoo.gamecenter.sdk.plugin.OnFinishCallback;
import com.qihoo.gamecenter.sdk.plugin.WifiToggleClickListener;

public class NotOpenView extends LinearLayout
{

    /**
     * Shared loader from LoadResource.getInstance; every image on this page is applied through it
     * by asset name.
     */
    private LoadResource resLoader;

    private TextView refreshButton = null;
    private TextView wifiSwitchView = null;
    private TextView mobileDataSwitchView = null;
    /**
     * Mirrors which image the Wi-Fi tile shows; it is written by toggleWifi and by
     * updateSwitchStates, and is public so other code can read it.
     */
    public boolean wifiOn = false;
    public boolean mobileDataOn = false;

    private Context context = null;
    /**
     * Null until setOnRefreshWebview is called, so anything reading it through getRefreshListener
     * must allow for null.
     */
    private OnFinishCallback refreshListener = null;

    /**
     * Field initializers run before the constructor body, so these listeners already exist when
     * the constructor attaches them to the refresh link and the tiles.
     */
    private NotOpenClickListener refreshClickListener = new NotOpenClickListener(this, (byte) 0);
    private WifiToggleClickListener wifiClickListener = new WifiToggleClickListener(this, (byte) 0);
    private DataToggleClickListener mobileClickListener = new DataToggleClickListener(this, (byte) 0);

    public static OnFinishCallback getRefreshListener(NotOpenView notOpenView)
    {
        return notOpenView.refreshListener;
    }

    public static Context getHostContext(NotOpenView notOpenView)
    {
        return notOpenView.context;
    }

    /**
     * Flips only the local flag and the tile image; no system setting changes here, and the next
     * updateSwitchStates call replaces both with the device's real state. Example: wifiOn false
     * becomes true, and the tile shows the open image.
     */
    public static void toggleWifi(NotOpenView notOpenView)
    {
        notOpenView.wifiOn = (!notOpenView.wifiOn);
        if (notOpenView.wifiOn)
        {
            notOpenView.resLoader.loadViewBackgroundDrawable(notOpenView.wifiSwitchView, "can_not_open_page_wifi_open.png");
            return;
        }

        notOpenView.resLoader.loadViewBackgroundDrawable(notOpenView.wifiSwitchView, "can_not_open_page_wifi_close.png");
    }

    /**
     * Same pattern as toggleWifi, applied to the mobile data tile and the mobileDataOn flag.
     */
    public static void toggleMobileData(NotOpenView notOpenView)
    {
        notOpenView.mobileDataOn = (!notOpenView.mobileDataOn);
        if (notOpenView.mobileDataOn)
        {
            notOpenView.resLoader.loadViewBackgroundDrawable(notOpenView.mobileDataSwitchView, "can_not_open_page_3g_open.png");
            return;
        }

        notOpenView.resLoader.loadViewBackgroundDrawable(notOpenView.mobileDataSwitchView, "can_not_open_page_3g_close.png");
    }

    public NotOpenView(Context context)
    {
        super(context);
        this.context = context;
        // The loader must be set before any child view is built, since every image load below goes
        // through it.
        resLoader = LoadResource.getInstance(this.context);

        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        setOrientation(LinearLayout.VERTICAL);

        // The scroll view fills the page and its viewport, so the content column stretches to full
        // height on tall screens and scrolls on short ones. Being clickable, it also consumes taps
        // on blank areas.
        ScrollView scrollView = new ScrollView(this.context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        scrollView.setLayoutParams(layoutParams);

        scrollView.setBackgroundColor(Color.WHITE);
        scrollView.setClickable(true);
        scrollView.setFillViewport(true);
        addView(scrollView);

        LinearLayout mainContainor = new LinearLayout(this.context);
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        mainContainor.setLayoutParams(layoutParams);

        mainContainor.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(mainContainor);

        // Illustration of 158 by 85 dp, centered (gravity 17 is center), with 20 dp above it and
        // 30 dp below.
        layoutParams = new LinearLayout.LayoutParams(Utils.dip2px(this.context, 158.0F), Utils.dip2px(this.context, 85.0F));
        layoutParams.gravity = 17;
        layoutParams.topMargin = Utils.dip2px(this.context, 20.0F);
        layoutParams.bottomMargin = Utils.dip2px(this.context, 30.0F);

        ImageView imageView = new ImageView(this.context);
        imageView.setLayoutParams(layoutParams);
        resLoader.loadImageView(imageView, "can_not_open_page_anzai.png");
        mainContainor.addView(imageView);

        TextView textView1 = new TextView(this.context);
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textView1.setLayoutParams(layoutParams);
        textView1.setGravity(17);
        textView1.setText(OutRes.getString(OutRes.string.web_page_error));
        textView1.setTextColor(-10658467);
        // Unit 1 is dip, so text sizes scale with screen density like the dp margins.
        textView1.setTextSize(1, 22.0F);
        mainContainor.addView(textView1);

        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = Utils.dip2px(this.context, 25.0F);
        layoutParams.topMargin = Utils.dip2px(this.context, 25.0F);
        layoutParams.rightMargin = Utils.dip2px(this.context, 0.0F);
        layoutParams.leftMargin = Utils.dip2px(this.context, 0.0F);

        imageView = new ImageView(this.context);
        imageView.setLayoutParams(layoutParams);
        // FIT_XY stretches the divider image across the full row width, regardless of the image's
        // own aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        resLoader.loadImageView(imageView, "can_not_open_page_line.png");
        mainContainor.addView(imageView);

        // Centered row holding the hint text followed by the refresh link.
        LinearLayout linearLayout = new LinearLayout(this.context);
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(layoutParams);

        linearLayout.setGravity(17);
        mainContainor.addView(linearLayout);

        textView1 = new TextView(this.context);
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textView1.setLayoutParams(layoutParams);

        textView1.setText(OutRes.getString(OutRes.string.restart_then_refresh));
        textView1.setTextColor(-5131855);
        textView1.setTextSize(1, 18.0F);
        linearLayout.addView(textView1);

        refreshButton = new TextView(this.context);
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        refreshButton.setLayoutParams(layoutParams);
        // Gravity 16 centers the text vertically so it lines up with the compound icon set a few
        // lines below.
        refreshButton.setGravity(16);
        refreshButton.setText(OutRes.getString(OutRes.string.refresh));
        refreshButton.setTextColor(-7546334);
        refreshButton.setTextSize(1, 18.0F);
        refreshButton.setOnClickListener(refreshClickListener);
        resLoader.loadCompoundTextView(refreshButton, "can_not_open_page_refresh.png", null, null, null);
        linearLayout.addView(refreshButton);

        // Second centered row, 20 dp lower, holding the Wi-Fi and mobile data columns side by
        // side.
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = Utils.dip2px(this.context, 20.0F);
        linearLayout = new LinearLayout(this.context);

        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setGravity(17);
        mainContainor.addView(linearLayout);

        LinearLayout wifiSwitchLayout = new LinearLayout(this.context);
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        wifiSwitchLayout.setLayoutParams(layoutParams);

        wifiSwitchLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(wifiSwitchLayout);

        // Each tile is 86 by 76 dp, with a 5 dp margin on every side.
        LinearLayout.LayoutParams switchParams = new LinearLayout.LayoutParams(Utils.dip2px(this.context, 86.0F), Utils.dip2px(this.context, 76.0F));

        int dipPadding = Utils.dip2px(this.context, 5.0F);
        switchParams.setMargins(dipPadding, dipPadding, dipPadding, dipPadding);

        wifiSwitchView = new TextView(this.context);
        wifiSwitchView.setLayoutParams(switchParams);
        wifiSwitchView.setGravity(17);
        wifiSwitchView.setOnClickListener(wifiClickListener);

        // Starting image only; updateSwitchStates at the end of the constructor replaces it with
        // the real state.
        resLoader.loadViewBackgroundDrawable(wifiSwitchView, "can_not_open_page_wifi_open.png");
        wifiSwitchLayout.addView(wifiSwitchView);

        TextView textViewWifiTag = new TextView(this.context);
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textViewWifiTag.setLayoutParams(layoutParams);
        textViewWifiTag.setGravity(17);
        // Only the left side is padded, by 22 dp, which pushes the label text right within its
        // column.
        textViewWifiTag.setPadding(Utils.dip2px(this.context, 22.0F), 0, 0, 0);

        textViewWifiTag.setText("WIFI");
        textViewWifiTag.setTextColor(-10658467);
        textViewWifiTag.setTextSize(1, 18.0F);
        wifiSwitchLayout.addView(textViewWifiTag);

        LinearLayout gpsSwitchLayout = new LinearLayout(this.context);
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        gpsSwitchLayout.setLayoutParams(layoutParams);

        gpsSwitchLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(gpsSwitchLayout);

        layoutParams = new LinearLayout.LayoutParams(Utils.dip2px(this.context, 86.0F), Utils.dip2px(this.context, 76.0F));

        dipPadding = Utils.dip2px(this.context, 5.0F);
        layoutParams.setMargins(dipPadding, dipPadding, dipPadding, dipPadding);

        mobileDataSwitchView = new TextView(this.context);
        // the mobile data switch shares the WIFI switch's layout params
        mobileDataSwitchView.setLayoutParams(switchParams);

        mobileDataSwitchView.setOnClickListener(mobileClickListener);
        // As with the Wi-Fi tile, updateSwitchStates replaces this starting image.
        resLoader.loadViewBackgroundDrawable(mobileDataSwitchView, "can_not_open_page_3g_close.png");
        gpsSwitchLayout.addView(mobileDataSwitchView);

        TextView textViewGprsTag = new TextView(this.context);
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textViewGprsTag.setLayoutParams(layoutParams);
        textViewGprsTag.setGravity(17);

        textViewGprsTag.setPadding(Utils.dip2px(this.context, 22.0F), 0, 0, 0);

        textViewGprsTag.setText("2G/3G");
        textViewGprsTag.setTextColor(-10658467);
        textViewGprsTag.setTextSize(1, 18.0F);
        gpsSwitchLayout.addView(textViewGprsTag);

        // Must stay after both tiles are created, because it sets their backgrounds directly.
        updateSwitchStates();
    }

    /**
     * Reads Wi-Fi from ConnectionTools.isWifiEnabled2 and mobile data from
     * ConnectionTools.isGprsEnabled, then sets each tile's image and flag to match, discarding any
     * earlier toggle. Example: Wi-Fi on and mobile data off give the wifi_open image with wifiOn
     * true, and the 3g_close image with mobileDataOn false.
     */
    public final void updateSwitchStates()
    {
        boolean isWifi = ConnectionTools.isWifiEnabled2(context);
        if (isWifi)
        {
            resLoader.loadViewBackgroundDrawable(wifiSwitchView, "can_not_open_page_wifi_open.png");
            wifiOn = true;
        }
        else
        {
            resLoader.loadViewBackgroundDrawable(wifiSwitchView, "can_not_open_page_wifi_close.png");
            wifiOn = false;
        }

        boolean isGprs = ConnectionTools.isGprsEnabled(context);
        if (isGprs)
        {
            resLoader.loadViewBackgroundDrawable(mobileDataSwitchView, "can_not_open_page_3g_open.png");
            mobileDataOn = true;
        }
        else
        {
            resLoader.loadViewBackgroundDrawable(mobileDataSwitchView, "can_not_open_page_3g_close.png");
            mobileDataOn = false;
        }
    }

    /**
     * Replaces any earlier callback; WebViewer passes a new one each time it shows this page.
     */
    public void setOnRefreshWebview(OnFinishCallback onRefshWebViewNode)
    {
        refreshListener = onRefshWebViewNode;
    }
}
