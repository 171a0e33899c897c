/*
 * Background task that fetches forum details for the current app with one HTTP GET keyed by the
 * app key, and returns the raw response text for a termination callback to parse.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.plugin.common.http.HttpExecutor;
import com.qihoo.gamecenter.plugin.common.task.BaseAsyncTask;
import com.qihoo.gamecenter.plugin.common.utils.Utils;

public final class FetchForumTask extends BaseAsyncTask {
   private HttpExecutor httpExecutor;

   public FetchForumTask(Context context, Intent intent) {
      super(context, intent);
      this.httpExecutor = HttpExecutor.newInstance(context);
   }

   @Override
   protected final String doInBackground(String... strings) {
      String appKey = Utils.getAppKey(super.mContext);
      return this.httpExecutor.doGet(String.format("https://openapi.example/mobile/forum.json?app_key=%1$s", new Object[]{appKey}));
   }
}
