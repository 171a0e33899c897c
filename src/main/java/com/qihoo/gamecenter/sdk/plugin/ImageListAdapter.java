/*
 * Adapter that shows one item per row and fills each row's image asynchronously. getView gives
 * each row its position as view id and calls loadItem, which binds a bitmap from the in-memory
 * ImageCache or queues a request on the BitmapLoader thread. Loaded results return through
 * onBitmapLoaded as handler messages, and handleLoadResult caches them and binds the row that
 * still carries that id. PreloadTask calls loadItem without a view when scrolling goes idle.
 * notifyDataSetChanged and resetState drop any pending preload, queued loads and undelivered
 * results, and destroy also stops the loader thread.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Message;
import android.util.FloatMath;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"FloatMath"})
public abstract class ImageListAdapter extends ScrollAdapter
  implements BitmapLoadCallback
{
  // Number of rows beyond each edge of the visible range that PreloadTask loads, seven by default.
  int preloadCount = 7;
  private ImageCache memoryCache;
  private BitmapLoader loadThread;
  private AsyncTask preloadTask;
  protected ListView listView;
  protected Activity activity;
  protected List items;
  private int scrollState;
  public abstract String getKeyPrefix();

  public abstract int getLayoutId();

  private boolean destroyed;
  private MessageHandler2 handler;
  {
    loadThread = null;

    listView = null;
    activity = null;
    items = new ArrayList();
    scrollState = 0;
    count = 0;

    destroyed = false;
    handler = new MessageHandler2(this);
  }

  // This constructor calls the subclass's getKeyPrefix before any subclass field initializer has
  // run, so that method must not depend on subclass fields. The loader thread started here runs
  // until destroy calls quit.
  private ImageListAdapter(Activity activity, ListView listView){
    this.activity = activity;
    this.listView = listView;

    memoryCache = new ImageCache(this);
    loadThread = new BitmapLoader(this.activity);
    loadThread.setListener(this);
    loadThread.setCacheDir(getKeyPrefix());
    loadThread.start();
  }

  public ImageListAdapter(Activity activity, ListView listView, byte ignored){
    this(activity, listView);
  }

  private void updateCount(){
    if(items == null)
    {
      this.count = 0;
    }
    else
    {
      if(items.size() > 0)
      {
        // Dividing by one and rounding up leaves the size unchanged, so 5 items give a count of 5.
        this.count = (int)FloatMath.ceil((float)items.size() / 1f);
      }
      else
      {
        this.count = 0;
      }
    }
  }
  protected int count;
  private synchronized void resetState() {
	  if (items != null) items.clear();
	  items = null;
    updateCount();
    cancelPreloadTask();
    cancelLoadQueue();
    handler.removeMessages(1);
    if (memoryCache != null) memoryCache.clear();
  }

  private void cancelLoadQueue() {
    if (loadThread != null) loadThread.cancelAll();
  }

  private void cancelPreloadTask() {
    if ((preloadTask != null) && (!preloadTask.isCancelled()))
    {
      preloadTask.cancel(true);
    }
  }

  public final synchronized void destroy() {
    destroyed = true;
    resetState();
    memoryCache = null;
    if (loadThread != null) loadThread.quit();
  }

  @Override
  public final void onScrollState(int state) {
    scrollState = state;

    // In scroll state 2, pending preload and queued loads are dropped. loadItem then binds visible
    // rows without an image instead of queueing requests.
    if (scrollState == 2) {
      cancelPreloadTask();
      cancelLoadQueue();
    }
  }

  protected final void handleLoadResult(Message message) {
    if (!destroyed) {
      switch (message.what) {
        case 1:
          ImageLoadRequest rq = (ImageLoadRequest) message.obj;
          int keyPosition;
          Object item;
          int position;
          if (rq.item != null) {
            Integer itemPosition = memoryCache.getPosition(rq.position);
            item = rq.item;
            position = rq.position;
            // A result is kept only while the cache still maps this position to itself. Otherwise
            // the slot was reassigned in the meantime, and the bitmap is recycled rather than
            // cached.
            if ((itemPosition != null) && (position == itemPosition.intValue())) {
              if (rq.bitmap != null) {
                memoryCache.putBitmap(Integer.valueOf(position), rq.bitmap);
                keyPosition = rq.position / 1;
                View view = listView.findViewById(keyPosition);
                if (view != null) bindView(view, rq.viewIndex, rq.bitmap, rq.item);
              }
            }
            else if (rq.bitmap != null) {
              BitmapUtils.recycleBitmap(rq.bitmap);
              rq.bitmap = null;
            }
          }
          break;
      }
    }
  }

  protected final synchronized void loadItem(View view, int position) {
    if (destroyed) return;

    // The loop runs once with k equal to 0, so index equals position and viewIndex is always 0.
    for(int k = 0; k <= 0; k++) {
      int index = position * 1 + k;
      Object item = null;
      if (items == null) return;

      if(index > items.size()-1) {
    	  item = null;
      } else {
    	  item = items.get(index);
      }
      
      if (item != null){
        Integer pos = memoryCache.getPosition(index);

        if (pos != null) {
          // The cache holds a different position for this index. The bitmap under that position is
          // freed when memoryCache.isRecoverable allows it for the visible range, and the index is
          // then mapped to itself.
          if (index != pos.intValue()) {
            // visible range of the list without header views, or -1/-1 if none is shown
            int[] visibleRange;
            if (listView == null) {
              visibleRange = null;
            } else {
              visibleRange = new int[2];
              int headerViewCount = listView.getHeaderViewsCount();
              visibleRange[0] = listView.getFirstVisiblePosition();
              visibleRange[1] = listView.getLastVisiblePosition();
              visibleRange[1] -= headerViewCount;
              // For example, first 3, last 10 and two headers give 1 to 8. First 1 and last 5 give
              // 0 to 3 after clamping. Last 1 with two headers means nothing is visible, so both
              // ends are -1.
              if (visibleRange[1] >= 0) {
                visibleRange[0] = ((visibleRange[0] - headerViewCount >= 0) ? visibleRange[0] - headerViewCount : 0);
              } else {
                visibleRange[1] = -1;
                visibleRange[0] = -1;
              }
            }
            if (memoryCache.isRecoverable(visibleRange, pos)) {
              Bitmap currentBitmap = memoryCache.getBitmap(pos);
              if (currentBitmap != null) {
                BitmapUtils.recycleBitmap(currentBitmap);
                memoryCache.bitmaps.remove(pos);
              }

            }

            memoryCache.putPosition(index, index);
          }

        }
        else
        {
          memoryCache.putPosition(index, index);
        }

        Bitmap bitmap = memoryCache.getBitmap(Integer.valueOf(index));
        if (bitmap != null) {
          // A null view comes from PreloadTask's background loop, so the bind is posted to the
          // list view and finds the row by id when it runs.
          if (view == null) {
            listView.post(new BindViewRunnable(this, position, k, bitmap, item));
          }else{
            bindView(view, k, bitmap, item);
          }
        }else{
        	// In state 2 a row with a view gets only a bind without an image. A preload call in
        	// that state, which has no view, still queues a request.
        	if ((scrollState == 2) && (view != null)){
        		bindView(view, k, null, item);
        	}else{
        		loadThread.load(new ImageLoadRequest(view, index, k, item));

        		// The entry is stored with no bitmap while the request is in flight, and
        		// handleLoadResult replaces it once the loader delivers.
        		memoryCache.putBitmap(Integer.valueOf(index), null);
        		if (view != null) {
        			bindView(view, k, null, item);
        		}
      	  }
        }
       } 
    }
  }

  public abstract void bindView(View view, int viewIndex, Bitmap bitmap, Object item);

  @Override
  public final void onScrollIdle(AbsListView absListview) {
    cancelPreloadTask();
    // The previous task is cancelled first, so an older preload stops at its next isCancelled
    // check.
    preloadTask = new PreloadTask(this, absListview).execute(new Void[0]);
  }

  @Override
  public final void onBitmapLoaded(ImageItem rq) {
    Message message = handler.obtainMessage();
    message.obj = rq;
    message.what = 1;
    message.sendToTarget();
  }
  
  // set the data
  public final void setItems(List newItems) {
    // A null list is ignored. New items are appended to the current list, and when there is no
    // list yet, the caller's own list is adopted and later appended into.
    if (newItems == null) return;
    
    if( items != null) {
    	items.addAll(newItems);
    } else {
    	items = newItems;
    }
    updateCount();
  }

  // ---------------------------------------------------------------------------
  // * default the implement of ListAdapter
  // ---------------------------------------------------------------------------

  @Override
  public int getCount() {
    return count;
  }

  @Override
  public Object getItem(int position) {
    return null;
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  @Override
  public View getView(int position, View view, ViewGroup parent) {
    if (destroyed) return null;

    if (view == null) {
      view = LayoutInflater.from(activity).inflate(getLayoutId(), parent, false);
    }
    // The position becomes the row's id, which BindViewRunnable and handleLoadResult use later to
    // find the row.
    view.setId(position);

    if (view != null) {
      loadItem(view, position);
    }
    return view;
  }

  @Override
  public void notifyDataSetChanged() {
    cancelPreloadTask();
    cancelLoadQueue();
    handler.removeMessages(1);
	  updateCount();
	  super.notifyDataSetChanged();
  }

}
