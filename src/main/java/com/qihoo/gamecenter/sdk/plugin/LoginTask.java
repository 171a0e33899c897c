/*
 * Background task that sends the current user's cookies with one GET to a login info endpoint and
 * returns the raw response for a termination to parse.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.plugin.common.account.CurrentUser;
import com.qihoo.gamecenter.plugin.common.http.HttpExecutor;
import com.qihoo.gamecenter.plugin.common.task.BaseAsyncTask;

public final class LoginTask extends BaseAsyncTask {
   private HttpExecutor httpExecutor;

   public LoginTask(Context context, Intent intent) {
      super(context, intent);
      this.httpExecutor = HttpExecutor.newInstance(context);
   }

   @Override
   protected final String doInBackground(String... strings) {
      // Cookies must be set before doGet so the request is made as the logged-in user.
      String[] cookies = CurrentUser.getCookieArray();
      this.httpExecutor.setCookies(cookies);
      String url = "https://login.example/?o=sso&m=info&show_name_flag=1&from=bbsdz";
      return this.httpExecutor.doGet(url);
   }
}
