/*
 * Watches the bind-phone result for a PayResultView, and when the "result" JSON reports errno 0 it
 * sends code 65285, which PayFlowController handles by returning the result and finishing the
 * activity.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.plugin.common.utils.JsonUtil;

import java.util.Map;

import org.json.JSONObject;

final class PayResultCallback2
  implements BindCallback
{
  final PayResultView resultView;
  
  PayResultCallback2(PayResultView paramPayResultView)
  {
    this.resultView = paramPayResultView;
  }
  
  @Override
  public final void onBindResult(Map paramMap)
  {
    if (paramMap != null)
    {
      JSONObject localJSONObject = JsonUtil.toJSONObject((String)paramMap.get("result"));
      // A missing errno counts as -1, so incomplete or unparsable replies leave the view open.
      if ((localJSONObject != null) && (localJSONObject.optInt("errno", -1) == 0) && (this.resultView.listener != null)) {
        this.resultView.listener.onViewAction(65285, null);
      }
    }
  }
}
