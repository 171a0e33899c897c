/*
 * Builds a vertical screen listing payment records: a bar of three filter tabs above a content row
 * that holds a paged ListView, an empty-state text and a loading text. All loading goes through
 * loadRecords. A start position of 0 (from refresh) clears the list and reloads it; a nonzero
 * start appends from the adapter's current count once the list comes to rest on its last row and
 * the end has not been marked. Each load cancels any running HistoryRecordTask, writes the
 * selected record type into the shared Intent as "Type" and starts a new task. The loading flag
 * set by setLoadingState blocks further loads until finishLoading clears it, and the static
 * accessors let the tab, item, refresh and query helper classes read and change this state.
 */
package com.garvotor.outsdk.pay.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo.gamecenter.plugin.common.res.LoadResource;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.qihoo.gamecenter.sdk.plugin.PayViewId;
import com.qihoo.gamecenter.sdk.plugin.PayRecordAdapter;
import com.qihoo.gamecenter.sdk.plugin.HistoryRecordTask;
import com.qihoo.gamecenter.sdk.plugin.PayRecordTabClickListener;
import com.qihoo.gamecenter.sdk.plugin.PayRecordRefreshListener;
import com.qihoo.gamecenter.sdk.plugin.PayRecordItemClickListener;
import com.qihoo.gamecenter.sdk.plugin.PayRecordQueryTask;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class PayRecordView extends LinearLayout implements AbsListView.OnScrollListener {
    private PayRecordAdapter adapter;
    private LoadResource resource;
    private TextView successTab;
    private TextView failTab;
    private TextView allTab;
    private ListView listView;
    private TextView emptyView;
    private boolean portrait;
    private Intent intent;
    private Context context;
    /**
     * Refreshed from Utils.getLastBigItemTime before every load and exposed only through
     * getLastLoadTime; nothing else in this class reads it.
     */
    private long lastLoadTime = 0;
    /**
     * Backing list handed to the adapter; cleared on every reload from position 0 and otherwise
     * reached through getRecords.
     */
    private ArrayList records;
    private TextView footerTip;
    private TextView loadingView;
    /**
     * At most one task is held; loadRecords cancels the previous one before storing a new one.
     */
    private HistoryRecordTask loadTask;
    /**
     * True from setLoadingState until finishLoading; while true, loadRecords returns at once, so
     * scroll events during a load start no second request.
     */
    private boolean loading = false;
    /**
     * Set through markEndReached and reset only by a reload from position 0; while set, reaching
     * the bottom of the list starts no further page.
     */
    private boolean endReached = false;
    /**
     * Matches the tag of the selected tab; it starts as "succ", which is why the success tab is
     * the one drawn selected in the constructor.
     */
    private String recordType = "succ";

    /**
     * Field initializers run after super(context) but before the constructor body, so this
     * listener and itemClickListener already exist when the tabs and list are wired.
     */
    private OnClickListener tabClickListener = new PayRecordTabClickListener(this);

    /**
     * Only calls super; every child view, the Intent and the resource loader stay unset, and only
     * the three-argument constructor builds the layout.
     */
    public PayRecordView(Context context) {
        super(context);
    }

    private PayRecordItemClickListener itemClickListener = new PayRecordItemClickListener(this, (byte) 0);

    public PayRecordView(Context context, Intent intent, Handler handler) {
        super(context);

        this.context = context;
        this.intent = intent;

        resource = LoadResource.getInstance(context);
        // Portrait is the default when the extra is missing; it chooses 68dp-wide tabs instead of
        // 76dp and adds 60dp side padding to the content row.
        portrait = intent.getBooleanExtra("screen_orientation", true);

        // records
        records = new ArrayList();

        // the whole view
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // record tab bar
        LinearLayout.LayoutParams recordTabBarParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.dip2px(this.context, 36));
        recordTabBarParams.bottomMargin = Utils.dip2px(this.context, 10);
        recordTabBarParams.gravity = Gravity.CENTER_HORIZONTAL;

        LinearLayout recordTabBar = new LinearLayout(this.context);
        recordTabBar.setId(PayViewId.MY_PAY_RECORD_ID.ordinal());
        recordTabBar.setLayoutParams(recordTabBarParams);
        recordTabBar.setGravity(Gravity.CENTER);
        recordTabBar.setOrientation(LinearLayout.HORIZONTAL);
        resource.loadViewBackgroundDrawable(recordTabBar, "tab_bg_v.9.png");
        addView(recordTabBar);

        // record tab buttons
        LinearLayout.LayoutParams decTextBtnParams = null;
        if (portrait) {
            decTextBtnParams = new LinearLayout.LayoutParams(Utils.dip2px(this.context, 68), Utils.dip2px(this.context, 24));
        } else {
            decTextBtnParams = new LinearLayout.LayoutParams(Utils.dip2px(this.context, 76), Utils.dip2px(this.context, 24));
        }
        // One params object is shared by all three tabs, so they get the same size and margins.
        decTextBtnParams.leftMargin = Utils.dip2px(this.context, 10);
        decTextBtnParams.rightMargin = Utils.dip2px(this.context, 10);

        allTab = new TextView(this.context);
        allTab.setLayoutParams(decTextBtnParams);
        allTab.setTextColor(0xFF4A463B);
        allTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(this.context, 13.3f));
        allTab.setText(OutRes.getString(OutRes.string.pay_all_record));
        allTab.setGravity(Gravity.CENTER);
        allTab.setBackgroundColor(0x0);
        allTab.setOnClickListener(tabClickListener);
        // The tag holds the record-type string for this tab: "all", "succ" or "fail".
        allTab.setTag("all");
        recordTabBar.addView(allTab);

        successTab = new TextView(this.context);
        successTab.setLayoutParams(decTextBtnParams);
        successTab.setTextColor(0xffffffff);
        successTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(this.context, 13.3f));
        successTab.setText(OutRes.getString(OutRes.string.pay_success_record));
        successTab.setGravity(Gravity.CENTER);
        // The success tab starts with the selected style that updateTabStyle applies, matching the
        // initial recordType.
        successTab.setBackgroundDrawable(resource.getResourceDrawable("pay_record_tab_selected.9.png"));
        successTab.setOnClickListener(tabClickListener);
        successTab.setTag("succ");
        recordTabBar.addView(successTab);

        failTab = new TextView(this.context);
        failTab.setLayoutParams(decTextBtnParams);
        failTab.setTextColor(0xFF4A463B);
        failTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(this.context, 13.3f));
        failTab.setText(OutRes.getString(OutRes.string.pay_fail_record));
        failTab.setGravity(Gravity.CENTER);
        failTab.setBackgroundColor(0x0);
        failTab.setOnClickListener(tabClickListener);
        failTab.setTag("fail");
        recordTabBar.addView(failTab);

        // record content
        LinearLayout recordLayout = new LinearLayout(this.context);
        // Zero height with weight 1 makes the content row take all the height left below the tab
        // bar.
        recordLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        recordLayout.setOrientation(LinearLayout.HORIZONTAL);
        recordLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        if (portrait) {
            recordLayout.setPadding(Utils.dip2px(this.context, 60), 0, Utils.dip2px(this.context, 60), 0);
        }
        addView(recordLayout);

        // ListView init
        LinearLayout.LayoutParams listViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        listViewParams.leftMargin = Utils.dip2px(this.context, 10);
        listViewParams.rightMargin = Utils.dip2px(this.context, 10);
        listViewParams.bottomMargin = Utils.dip2px(this.context, 10);

        listView = new ListView(this.context);
        listView.setLayoutParams(listViewParams);
        listView.setScrollingCacheEnabled(false);
        listView.setFadingEdgeLength(2);
        listView.setCacheColorHint(0x00);
        listView.setBackgroundColor(0x0);
        listView.setDividerHeight(0);
        // Starts hidden while loadingView shows; setLoadingState(true) restores this same state
        // for each full reload.
        listView.setVisibility(View.GONE);
        resource.loadViewBackgroundDrawable(listView, "qihoo_listitem_bg_v.9.png");
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(itemClickListener);

        // Footer view initialization
        LinearLayout footer = new LinearLayout(this.context);
        footerTip = new TextView(this.context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.dip2px(this.context, 35));
        footerTip.setLayoutParams(params);
        footerTip.setGravity(Gravity.CENTER);
        footerTip.setText(OutRes.getString(OutRes.string.loading_tip));
        footerTip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        footerTip.setTextColor(0xFF4B4B47);
        footer.addView(footerTip);
        // The footer is added before setAdapter, as older Android versions require. It also counts
        // in listView.getCount(), so the footer is the last position checked in
        // onScrollStateChanged.
        listView.addFooterView(footer);

        // adapter
        adapter = new PayRecordAdapter(this.context, this.intent);
        listView.setAdapter(adapter);
        recordLayout.addView(listView);

        // empty view
        LayoutParams emptyViewParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        emptyViewParams.gravity = Gravity.CENTER;

        emptyView = new TextView(this.context);
        emptyView.setLayoutParams(emptyViewParams);
        emptyView.setCompoundDrawablePadding(Utils.dip2px(this.context, 15));
        resource.loadCompoundTextView(emptyView, null, "qihoo_inficon.png", null, null);
        emptyView.setText(OutRes.getString(OutRes.string.no_recharge_record));
        emptyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
        emptyView.setTextColor(0xFFCBAD55);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(View.GONE);

        recordLayout.addView(emptyView);

        // loadingView
        LayoutParams loadingViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.dip2px(this.context, 35));
        loadingViewParams.gravity = Gravity.CENTER;

        loadingView = new TextView(this.context);
        loadingView.setLayoutParams(loadingViewParams);
        loadingView.setGravity(Gravity.CENTER);
        loadingView.setText(OutRes.getString(OutRes.string.loading_tip));
        loadingView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(this.context, 14));
        loadingView.setTextColor(0xFF4B4B47);

        // Left visible, so the loading text is what shows until a load result changes the
        // visibilities.
        recordLayout.addView(loadingView);
    }

    // accessors used by the listeners and tasks of this view
    public static String getRecordType(PayRecordView view) {
        return view.recordType;
    }

    public static String setRecordType(PayRecordView view, String recordType) {
        view.recordType = recordType;
        return recordType;
    }

    public static boolean isLoading(PayRecordView view) {
        return view.loading;
    }

    public static void finishLoading(PayRecordView view) {
        view.loading = false;
        view.footerTip.setVisibility(GONE);
        view.loadingView.setVisibility(GONE);
    }

    public static TextView getAllTab(PayRecordView view) {
        return view.allTab;
    }

    public static TextView getSuccessTab(PayRecordView view) {
        return view.successTab;
    }

    public static TextView getFailTab(PayRecordView view) {
        return view.failTab;
    }

    public static HistoryRecordTask clearLoadTask(PayRecordView view) {
        view.loadTask = null;
        return null;
    }

    public static ArrayList getRecords(PayRecordView view) {
        return view.records;
    }

    public static TextView getEmptyView(PayRecordView view) {
        return view.emptyView;
    }

    public static ListView getListView(PayRecordView view) {
        return view.listView;
    }

    public static Context getViewContext(PayRecordView view) {
        return view.context;
    }

    public static boolean markEndReached(PayRecordView view) {
        view.endReached = true;
        return true;
    }

    public static long getLastLoadTime(PayRecordView view) {
        return view.lastLoadTime;
    }

    public static PayRecordAdapter getAdapter(PayRecordView view) {
        return view.adapter;
    }

    /**
     * Full reload: start position 0 resets the list and the end-of-data flag.
     */
    public final void refresh() {
        loadRecords(0);
    }

    /**
     * Ignored while a load is running. Position 0 clears records and shows the full loading view;
     * a larger position pages and shows only the footer tip.
     */
    private void loadRecords(int startPos) {
        if (!loading) {

            if (startPos == 0) {
                setLoadingState(true);
                records.clear();
                adapter.setData(records);

                // A fresh load may have more pages again, so paging is re-enabled here.
                endReached = false;
            } else {
                setLoadingState(false);
            }

            lastLoadTime = Utils.getLastBigItemTime(context);
            // The record type travels to the task inside the same Intent object given to the
            // constructor and the adapter.
            intent.putExtra("Type", recordType);

            if (loadTask != null) {
                loadTask.cancel(true);
                loadTask = null;
                Log.d("PayRecordView", "Last load task is interrupted...");
            }

            // The start position passes to the new task, which reports back through a
            // PayRecordRefreshListener bound to this view.
            loadTask = new HistoryRecordTask(context, startPos, intent);
            loadTask.setListener(new PayRecordRefreshListener(this));
            loadTask.execute(new PayRecordQueryTask(this, (byte) 0), new String[0]);
        }
    }

    /**
     * Scrolls only when the child's bottom plus one more child height would pass the list's
     * bottom. Example: bottom 900, height 100, list bottom 950 gives 1000 > 950, so it scrolls by
     * 50px over 500 ms.
     */
    public final void scrollToView(View childView, int pos) {
        if (childView.getBottom() + childView.getHeight() > listView.getBottom()) {
            // smoothScrollBy exists from API 8 (FROYO), and it is reached through reflection.
            // Older versions jump to the item with setSelection instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {

                int scrollY = childView.getBottom() + childView.getHeight() - listView.getBottom();
                try {
                    Method method = listView.getClass().getMethod("smoothScrollBy", Integer.TYPE, Integer.TYPE);
                    method.invoke(listView, scrollY, 500);
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    // Any reflection failure is only printed, and the list is not scrolled.
                    e.printStackTrace();
                }
            } else {
                listView.setSelection(pos);
            }
        }
    }

    /**
     * Uses the same drawable and colors the constructor gives the selected success tab and the
     * unselected tabs, so tab looks stay consistent after a switch.
     */
    public static void updateTabStyle(final PayRecordView view, final TextView tab, boolean selected) {
        if (selected) {
            tab.setBackgroundDrawable(view.resource.getResourceDrawable("pay_record_tab_selected.9.png"));
            tab.setTextColor(0xffffffff);
        } else {
            tab.setBackgroundColor(0x0);
            tab.setTextColor(0xFF4A463B);
        }
    }

    /**
     * True shows the full loading view and hides both the list and the empty view; false keeps the
     * list and shows the footer tip. Both set loading, which blocks further loads.
     */
    private void setLoadingState(boolean setEmpty) {
        loading = true;
        if (setEmpty) {
            loadingView.setVisibility(VISIBLE);
            listView.setVisibility(GONE);
            emptyView.setVisibility(View.GONE);
        } else {
            footerTip.setVisibility(VISIBLE);
            // Jumps to the last position so the footer tip is on screen during a page load.
            listView.setSelection(listView.getCount());
        }
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Paging runs only when scrolling comes to rest, not on every scroll frame, and never
        // after the end has been marked.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !endReached) {
            // Example: 20 records plus the footer give getCount 21. When position 20 (the footer)
            // is visible, loadRecords(20) asks for the page that starts after the 20 loaded
            // records.
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                loadRecords(adapter.getCount());
            }
        }
    }
}
