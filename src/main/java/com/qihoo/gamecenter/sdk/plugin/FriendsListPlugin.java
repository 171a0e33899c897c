/*
 * A singleton dispatcher that keeps at most one InviteListLoader. Each dispatch cancels the
 * previous loader, creates a new one, fills in its context, intent, callback and paging extras,
 * marks it ready and starts its thread. sortFriendList orders a list with FriendNameComparator and
 * leaves a null list alone.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import java.util.Collections;
import java.util.List;

public final class FriendsListPlugin
  implements PluginDispatcher
{
  static FriendsListPlugin instance = new FriendsListPlugin();
  private InviteListLoader worker = null;
  private int functionCode;
  
  public static FriendsListPlugin getInstance()
  {
    return instance;
  }
  
  private FriendsListPlugin() {}
  
  static void sortFriendList(FriendsListPlugin plugin, List list)
  {
    if (list != null) {
      Collections.sort(list, new FriendNameComparator(plugin));
    }
  }
  
  public final void cancelWorker()
  {
    // Cancelling only clears the loader's ready flag and drops the reference; the loader's thread
    // is not stopped here.
    if (this.worker != null)
    {
      this.worker.ready = false;
      this.worker = null;
    }
  }
  
  @Override
  public final void dispatch(Context context, int method, Intent intent, IDispatcherCallback callback)
  {
    this.functionCode = method;
    
    // The previous loader is cancelled before the field is replaced, so an older loader is left
    // with ready set to false.
    cancelWorker();
    this.worker = new InviteListLoader(this, context);
    
    InviteListLoader worker = this.worker;
    
    worker.context = context;
    worker.intent = intent;
    worker.callback = callback;
    
    worker.start = intent.getStringExtra("start");
    
    worker.count = intent.getStringExtra("count");
    
    // ready is set only after every field is filled in, and just before the thread starts.
    worker.ready = true;
    
    worker.dialogThread.start();
  }
}
