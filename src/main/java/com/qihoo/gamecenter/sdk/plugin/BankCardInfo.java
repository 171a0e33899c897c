/*
 * Turns one bound bank card from a JSON object into a simple value holder. fromJson builds a card
 * only when both bindid and cardlastno are non-empty. The two private flags are read back as
 * booleans through isActive and isHighRisk, and toString prints every field for logging.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.TextUtils;

import org.json.JSONObject;

public final class BankCardInfo
{
  public String bankName;
  public String bankType;
  public String bindId;
  public String cardLastNo;
  private int active;
  private int highRisk;

  public static BankCardInfo fromJson(JSONObject paramJSONObject)
  {
    // Null input, or a missing bind id or last digits, gives null instead of a partly filled card.
    if (paramJSONObject != null)
    {
      String str1 = paramJSONObject.optString("bindid");
      String str2 = paramJSONObject.optString("cardlastno");
      if ((!TextUtils.isEmpty(str1)) && (!TextUtils.isEmpty(str2)))
      {
        String str3 = paramJSONObject.optString("bank");
        String str4 = paramJSONObject.optString("banktype");
        // A missing active value defaults to 0 and a missing highrisk value to -1, so both
        // predicates return false unless the JSON holds exactly 1.
        int i = paramJSONObject.optInt("active", 0);
        int j = paramJSONObject.optInt("highrisk", -1);
        BankCardInfo localBankCardInfo = new BankCardInfo();
        localBankCardInfo.bindId = str1;
        localBankCardInfo.cardLastNo = str2;
        localBankCardInfo.bankName = str3;
        localBankCardInfo.bankType = str4;
        localBankCardInfo.highRisk = j;
        localBankCardInfo.active = i;
        return localBankCardInfo;
      }
    }
    return null;
  }

  public final boolean isActive()
  {
    return active == 1;
  }

  public final boolean isHighRisk()
  {
    return highRisk == 1;
  }

  @Override
  public final String toString()
  {
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append("bindId=").append(bindId);
    localStringBuilder.append(",cardLastNo=").append(cardLastNo);
    localStringBuilder.append(",bankName=").append(bankName);
    localStringBuilder.append(",bankType=").append(bankType);
    localStringBuilder.append(",highRisk=").append(highRisk);
    localStringBuilder.append(",active=").append(active);
    return localStringBuilder.toString();
  }
}
