/*
 * Fetches a user's bound bank cards with a signed POST and turns the JSON reply into a
 * BindCardsResult. getPostParams builds the request from the user id in params[0], the app key, a
 * timestamp and optional quick and device info. getHttpResp reads the reply. getGetUrl returns
 * null, so the task only has a POST address.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.gamecenter.plugin.common.task.HttpAsyncTask;
import com.qihoo.gamecenter.plugin.common.utils.Utils;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BindCardsTask extends HttpAsyncTask
{
  public BindCardsTask(Context paramContext, HttpAsyncTask.HttpListener paramHttpListener)
  {
    super(paramContext, paramHttpListener, true);
  }

  @Override
  protected final String getGetUrl(Context context, String... arrayOfString)
  {
    return null;
  }

  @Override
  protected final Object getHttpResp(JSONObject paramJSONObject)
  {
    // A null reply gives a null result rather than a BindCardsResult, so listeners must handle
    // both.
    if (paramJSONObject == null)
    	return null;
    // A missing error_code becomes -1, which matches the default in BindCardsResult.
    int i = paramJSONObject.optInt("error_code", -1);
    String str = paramJSONObject.optString("error_msg");
    Object localObject = null;
    // Cards are parsed only on error_code 0. Any other code leaves the card list null.
    if (i == 0)
    {
      JSONArray  localJSONArray = paramJSONObject.optJSONArray("cards");
      localObject = null;
      if (localJSONArray != null)
      {
        int j = localJSONArray.length();
        // Sized to the array length, but entries for which BankCardInfo.fromJson returns null are
        // skipped. For example, a three-item array with one such entry yields two cards.
        localObject = new ArrayList(j);
        for (int k = 0; k < j; ++k)
        {
          BankCardInfo bankCardInfo = BankCardInfo.fromJson(localJSONArray.optJSONObject(k));
          if (bankCardInfo != null)
          {
            ((ArrayList)localObject).add(bankCardInfo);
          }
        }
        SdkLog.debug("OAGetBindCardsTask","bindCards=" + ((ArrayList)localObject).toString());
      }
    }

    // Built whenever the JSON was present, so an error reply still carries its code and message.
    BindCardsResult bindCardsResult = new BindCardsResult();
    bindCardsResult.errorCode = i;
    bindCardsResult.errorMsg = str;
    bindCardsResult.cards = (ArrayList)localObject;
    return bindCardsResult;
  }

  @Override
  protected final Map getPostParams(Context context, String... params) {
    String userId = getParam(0, params);
    TreeMap localObject = null;
    // An empty or absent user id skips all building and returns a null map.
    if (!TextUtils.isEmpty(userId)) {
      localObject = new TreeMap();
      localObject.put("user_id", userId);
      localObject.put("app_key", Utils.getAppKey(context));
      // The timestamp is in milliseconds since the epoch, taken at the moment the parameters are
      // built.
      localObject.put("t", String.valueOf(System.currentTimeMillis()));
      String quickInfo = CreditUtil.getQuickInfo(context);
      // quick_info and risk_control are added only when their helpers return non-empty text.
      if (!TextUtils.isEmpty(quickInfo)) {
        localObject.put("quick_info", quickInfo);
      }
      String riskControlInfo = CreditUtil.getDeviceInfo(context);
      SdkLog.debug("OAGetBindCardsTask", "riskControl=" + riskControlInfo);
      if (!TextUtils.isEmpty(riskControlInfo)) {
        localObject.put("risk_control", riskControlInfo);
      }
      Utils.getSignedParams(localObject, Utils.getPrivateKey(context));
      SdkLog.debug("OAGetBindCardsTask", getPostUrl());
    }
    return localObject;
  }

	@Override
	protected final String getPostUrl() {
		return "https://openapi.360.cn/quickpay/get_bind_cards.json";
	}
}
