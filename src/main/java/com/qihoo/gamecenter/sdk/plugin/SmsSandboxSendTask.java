/*
 * Sends the built SMS content to a sandbox payment endpoint over HTTP in place of a real text
 * message. GoSmsPayTask starts it when its sandbox flag is set. It uses that task's context for
 * the HTTP agent and the app key.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.os.AsyncTask;

import com.qihoo.gamecenter.plugin.common.http.HttpServerAgent;
import com.qihoo.gamecenter.plugin.common.http.HttpServerAgentImpl;
import com.qihoo.gamecenter.plugin.common.utils.Utils;

final class SmsSandboxSendTask extends AsyncTask<Void, Void, String> {

	final String cpId;
	final String cpParam;
	final String cpServiceId;
	final String consumerCode;
	final GoSmsPayTask outer;
	SmsSandboxSendTask(GoSmsPayTask goSmsPayTask,String cpId,String cpServiceId,String consumerCode,String cpParam){
		outer = goSmsPayTask;
		this.cpId = cpId;
		this.cpServiceId = cpServiceId;
		this.consumerCode = consumerCode;
		this.cpParam = cpParam;
		
	}
	@Override
	protected final String doInBackground(Void... params) {
		HttpServerAgent agent = HttpServerAgentImpl.getInstance(outer.context);
		String responseData = null;
		// No request is made unless all four values are non-empty. In that case the result is
		// null.
		if(SmsPayUtil.isAllNotEmpty(cpId, cpServiceId, consumerCode, cpParam)) {
			String sms = SmsPayUtil.buildSmsContent(cpId, cpServiceId, consumerCode, cpParam);
			String testUrl = "http://paycenter.sandbox.openapi.360.cn/payment/sandbox/index?bank_code=SMS&sms=" + sms + "&app_key=" + Utils.getAppKey(outer.context);
			SdkLog.debug("GoSmsPayTask", "send sms, test url = " + testUrl);
			responseData = agent.doGetHttpResp(testUrl);
		}
		return responseData;
	}

	@Override
	protected final void onPostExecute(String result) {
		// The sandbox response is not used
	}

}
