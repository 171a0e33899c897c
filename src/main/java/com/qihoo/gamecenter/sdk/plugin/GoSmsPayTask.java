/*
 * Runs an SMS payment in two stages. The constructor builds and signs the order parameters from
 * the Intent extras, and doInBackground posts them as a UTF-8 form. On a successful reply,
 * onPostExecute sends an SMS through the shared SmsSender, or through SmsSandboxSendTask when
 * useSandbox is set. The handler, smsTimeoutTask, smsSender, context and orderId fields are read
 * by SmsSendResultHandler and SmsSendTimeoutTask. Those two close out the send: the result handler
 * reports success or failure, and the timeout task reports failure after 60 seconds.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.qihoo.gamecenter.plugin.common.http.HttpExecutor;
import com.qihoo.gamecenter.plugin.common.task.BaseAsyncTask;
import com.qihoo.gamecenter.plugin.common.utils.ToastUtil;
import com.qihoo.gamecenter.plugin.common.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public final class GoSmsPayTask extends BaseAsyncTask {
	Context context;
	SmsSender smsSender;
	/**
	 * Posted on the handler when an SMS is sent. SmsSendResultHandler removes it once a send
	 * result arrives.
	 */
	Runnable smsTimeoutTask = new SmsSendTimeoutTask(this);
	/**
	 * A Handler built with no arguments binds to the looper of the thread that constructs the
	 * task.
	 */
	Handler handler = new Handler();
	/**
	 * Set just before an SMS is sent. SmsSendTimeoutTask reads it to decide whether to show a
	 * failure toast.
	 */
	String orderId;
	private boolean useSandbox = false;
	private HttpExecutor httpExecutor;
	private ArrayList params;
	private Intent intent;

	public GoSmsPayTask(Context paramContext, Intent paramIntent) {
		super(paramContext, paramIntent);
		this.context = paramContext;
		this.intent = paramIntent;
		this.httpExecutor = HttpExecutor.newInstance(paramContext);
		// SmsSender.instance is created lazily and shared by every GoSmsPayTask, so the callback
		// it holds is replaced by each new send.
		if (SmsSender.instance == null)
			SmsSender.instance = new SmsSender();
		this.smsSender = SmsSender.instance;
		
		TreeMap orderParams = new TreeMap();
		orderParams.put("access_token", paramIntent.getStringExtra("access_token"));
		orderParams.put("amount", paramIntent.getStringExtra("amount"));
		orderParams.put("app_key", Utils.getAppKey(paramContext));
		orderParams.put("app_uid", paramIntent.getStringExtra("app_user_id"));
		orderParams.put("app_ext1", paramIntent.getStringExtra("app_ext_1"));
		orderParams.put("app_ext2", paramIntent.getStringExtra("app_ext_2"));
		orderParams.put("app_order_id", paramIntent.getStringExtra("app_order_id"));
		orderParams.put("app_uname", paramIntent.getStringExtra("app_user_name"));
		orderParams.put("bank_code", "SMS");
		orderParams.put("notify_uri", paramIntent.getStringExtra("notify_uri"));
		// The three extras are joined with no separator. A missing extra is concatenated as the
		// text null.
		orderParams.put("pay_info1", 
				paramIntent.getStringExtra("cp_id")
				+ paramIntent.getStringExtra("cp_serviceid")
				+ paramIntent.getStringExtra("consumer_code"));
		orderParams.put("pay_mode", "21");
		orderParams.put("platform_id", "2");
		orderParams.put("product_id", paramIntent.getStringExtra("product_id"));
		orderParams.put("product_name", paramIntent.getStringExtra("product_name"));
		orderParams.put("sign_type", "md5");
		orderParams.put("src", Utils.getUserAgent(paramContext));
		orderParams.put("user_id", paramIntent.getStringExtra("qihoo_user_id"));
		orderParams.put("sign_attr", "1");
		// The map is signed with the private key before being copied, so the pair list reflects
		// whatever the map holds after signing.
		Utils.getSignedParams(orderParams, Utils.getPrivateKey(paramContext));
		this.params = new ArrayList();
		// The pairs follow the TreeMap's sorted key order.
		Iterator iterator = orderParams.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry localEntry = (Map.Entry) iterator.next();
			if (localEntry == null)
				continue;
			params.add(new BasicNameValuePair((String) localEntry.getKey(),
					(String) localEntry.getValue()));
			// The access token is masked in the log
			SdkLog.debug("GoSmsPayTask", "Param key = " + (String) localEntry.getKey() + ", value = "
					+ ("access_token".equals(localEntry.getKey()) ? "***" : (String) localEntry.getValue()));
		}
	}

	@Override
	protected final String doInBackground(String... paramArrayOfString) {
		String result = null;
		try {
			result = 
					this.httpExecutor.doPost("https://openapi.360.cn/internal/mobile_pay.json?", new UrlEncodedFormEntity(this.params, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public final void onPostExecute(String paramString) {
		SdkLog.debug("GoSmsPayTask", "task's result = " + paramString);
		JSONObject localJSONObject = null; 
		if (!TextUtils.isEmpty(paramString)) {
			try {
				localJSONObject = new JSONObject(paramString);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (localJSONObject != null) {
			try {
				// optInt with no default returns 0 when error_code is missing, so such a reply
				// takes the success branch.
				int i = localJSONObject.optInt("error_code");
				if (i == 0) {
					// A missing content object makes the next line throw. The outer catch takes
					// that, and no SMS is sent.
					JSONObject contentObject = localJSONObject.optJSONObject("content");
					String orderId = contentObject.optString("order_id");
					String cpParam = contentObject.optString("cp_param");
					// Sending is skipped only when the context is an Activity that is finishing.
					if (this.context == null || !(context instanceof Activity) || !((Activity)context).isFinishing()) {
						String cpId = this.intent.getStringExtra("cp_id");
						String cpServiceId = this.intent.getStringExtra("cp_serviceid");
						String consumerCode = this.intent.getStringExtra("consumer_code");
						if (this.useSandbox) {
							new SmsSandboxSendTask(this,cpId,cpServiceId,consumerCode,cpParam).execute(new Void[0]);
						} else if (SmsPayUtil.isAllNotEmpty(cpId,cpServiceId,consumerCode,cpParam)) {
		                    try {
		                        this.orderId = orderId;
		                        SmsSender sender = this.smsSender;
		                        Context context = this.context;
		                        String smsContent = SmsPayUtil.buildSmsContent(cpId, cpServiceId, consumerCode, cpParam);
		                        // The callback is set before sending so that SmsSender can route
		                        // the send result to this order.
		                        sender.callback = new SmsSendResultHandler(this, orderId);
		                        // When no content is built, no receivers are registered, no
		                        // timeout is posted and nothing is reported.
		                        if (smsContent != null) {
		                            PendingIntent sentIntent = PendingIntent.getBroadcast(context, 0,
		                                    new Intent("ACTION_SMS_SEND"), 0);
		                            PendingIntent deliveredIntent = PendingIntent.getBroadcast(context, 0,
		                                    new Intent("ACTION_SMS_DELIVERED"), 0);
		                            // Receivers are registered and the 60000 ms timeout is posted
		                            // before sending, so that sent or delivered broadcasts
		                            // arriving right after the send are caught.
		                            sender.registerReceivers(context);
		                            this.handler.postDelayed(this.smsTimeoutTask, 60000L);
		                            sender.smsManager.sendTextMessage("106588992", null, smsContent, sentIntent, deliveredIntent);
		                        }
		                    } catch (Exception e) {
		                        e.printStackTrace();
		                    }
						} else {
							ToastUtil.show(this.context, "短信支付参数不合法", 0, 80);
						}
					}
				} else {
					// On a non-zero code, a toast appears only when the server message is
					// non-empty.
					String errorMsg = localJSONObject.optString("error_msg");
					if (!TextUtils.isEmpty(errorMsg))
					{
						ToastUtil.show(this.context, errorMsg, 0, 80);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
