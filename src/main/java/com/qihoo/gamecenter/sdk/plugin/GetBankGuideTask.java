/*
 * Background task that fetches the mobile pay guide JSON for one bank code over HTTPS and returns
 * the raw response.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.plugin.common.task.BaseAsyncTask;

public final class GetBankGuideTask extends BaseAsyncTask
{
  private String bankCode = "";

  public GetBankGuideTask(Context paramContext, Intent paramIntent, String paramString)
  {
    super(paramContext, paramIntent);
    this.bankCode = paramString;
  }

  @Override
  protected final String doInBackground(String... paramArrayOfString)
  {
    // The bank code is appended without URL encoding, so it must already be URL-safe.
    return httpContentDelegate.doGetHttpResp("https://openapi.paysdk.example/page/mobile_pay_guide.json?bank_code=" + this.bankCode);
  }
}
