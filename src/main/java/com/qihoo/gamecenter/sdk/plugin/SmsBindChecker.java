/*
 * Binds a phone number by an upstream SMS. verifySmsBind creates a random code, sends an SMS
 * carrying it, and then polls the passport checkSmsOpRes method until the server gives a final
 * errno or about 30 seconds pass. Every outcome is packed into a map with a single "result" key
 * holding the JSON built by buildResultJson. Because verifySmsBind blocks for up to the timeout,
 * BindThread runs it and posts the map back through the handler field to callback, and context
 * must be set before that thread starts.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.telephony.SmsManager;
import android.text.TextUtils;

import com.qihoo.gamecenter.plugin.common.http.HttpServerAgent;
import com.qihoo.gamecenter.plugin.common.http.HttpServerAgentImpl;
import com.qihoo.gamecenter.plugin.common.quc.QucIntfUtil;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.security.SecureRandom;

import org.json.JSONException;
import org.json.JSONObject;

public final class SmsBindChecker {
	private static final String BINDPHONETAG = "UpLineSmsBindPhoneNumber";
	/**
	 * Total polling budget: once 30000 ms have passed since the SMS was sent, no new check is
	 * started.
	 */
	private static final long CHECK_TIMEOUT_MSEC = 30000L;
	/**
	 * Pause between checks, which allows about six requests within the timeout, at roughly 0, 5,
	 * 10, 15, 20 and 25 seconds.
	 */
	private static final long CHECK_INTERVAL_MSEC = 5000L;

	public Context context;
	public Intent intent;
	public BindCallback callback;
	/**
	 * The no-argument constructor binds this Handler to the Looper of the thread that constructs
	 * the checker. That thread must have a Looper, and bind results are delivered on it.
	 */
	Handler handler = new Handler();
	
	/**
	 * The message text is the fixed op tag, the random code and the app's QUC from value, joined
	 * with "##".
	 */
	private String buildSmsContent(String randCode) {
        String smsContent = String.format("%s##%s##%s", "BDSJ",
                randCode, QucIntfUtil.getQucFrom(AppIdReader.getAppId(context)));
        try {
            String enc = "UTF-8";
            smsContent = new String(smsContent.getBytes(enc),"GB2312");
            AppLog.debug(BINDPHONETAG, "转码 -> UTF-8 -> GB2312");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        AppLog.debug(BINDPHONETAG, "upline sms bind = " + smsContent);
        return smsContent;
    }
	
	/**
	 * Encodes an outcome as JSON. isBindSuccess is "yes" only for errno 0, mobile is always empty,
	 * and the random code and errno are echoed back. On a JSONException it returns null, which
	 * then becomes the map value.
	 */
	private static String buildResultJson(String randcode, int errno) {
		String result = null;
		try {
			JSONObject jo = new JSONObject();
			
			if(errno == 0) {
				jo.put("isBindSuccess", "yes");
			} else {
				jo.put("isBindSuccess", "no");
			}
			jo.put("mobile", "");
			jo.put("randcode", randcode);
			jo.put("errno", errno);
			
			result = jo.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	final Map verifySmsBind() {
        Map map = new HashMap();
        // The random code is sent as decimal text in the SMS and again as randCode in every check
        // request.
        String random_code = String.valueOf(Math.abs(new SecureRandom().nextInt()));
        
        if (sendSms(buildSmsContent(random_code))) {
            // 发送成功后，开始查询服务器的check url
            Map checkParams = new HashMap();
            // Each check names the same op tag and random code that the SMS carried.
            checkParams.put("method", "CommonAccount.checkSmsOpRes");
            checkParams.put("op", "BDSJ");
            checkParams.put("randCode", random_code);
            String check_url = QucIntfUtil.getPassortUrl(checkParams, AppIdReader.getAppId(context));
            AppLog.debug("BindUtils", "Gen Check sms bind Url: " + check_url);
            AppLog.debug(BINDPHONETAG, "check url: " + check_url);

            HttpServerAgent agent = HttpServerAgentImpl.getInstance(context);
            long startTime = System.currentTimeMillis();
            long curTime = startTime;

            // The deadline is tested only before each request, so a slow final request can finish
            // after 30 seconds.
            while ((curTime - startTime < CHECK_TIMEOUT_MSEC)) {
                boolean getvalid_errno = false;
                String server_ret = agent.doGetHttpRespIgnoreLocal(check_url, false);
                AppLog.debug(BINDPHONETAG, "server_ret: " + server_ret);

                // An empty reply ends polling at once with errno 9999, the same value reported on
                // timeout.
                if (TextUtils.isEmpty(server_ret))
                {
                	map.put("result", buildResultJson(random_code, 9999));
                	return map;
                }
                else {
                    try {
                        JSONObject jab = new JSONObject(server_ret);

                        // A reply with no errno counts as -1 and therefore also ends polling.
                        int errno = jab.optInt("errno", -1);
                        // 除 1020302 以外的 errno 都结束轮询
                        getvalid_errno = errno != 1020302;
                        // errno 0 reports success and any other final errno reports failure; both
                        // return immediately.
                        if (getvalid_errno)
                        {
                        	map.put("result", buildResultJson(random_code, errno));
                        	return map;
                        }
                        
                    } catch (JSONException e) {
                        // Unreadable JSON is not treated as final: the loop sleeps and tries
                        // again.
                        e.printStackTrace();
                    }
                }

                try {
                	Thread.sleep(CHECK_INTERVAL_MSEC);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                curTime = System.currentTimeMillis();
            }

            // Reached only when 30 seconds pass with every reply still 1020302 or unreadable; this
            // is reported as 9999.
            map.put("result", buildResultJson(random_code, 9999));
            
        } else {
        	// A failed send skips polling entirely and reports 9997.
        	map.put("result", buildResultJson(random_code, 9997));
        }
        return map;
    }
	
	/**
	 * Returns false only when getting SmsManager or sendTextMessage throws. No sent or delivery
	 * intents are passed, so true means only that the message was handed over, not that it
	 * arrived.
	 */
	private static boolean sendSms(String smsContent) {

        boolean sendSuccess = true;

        try {
            SmsManager smsManager = SmsManager.getDefault();

            String desAddress = "10690000000";

            smsManager.sendTextMessage(desAddress, null, smsContent, null,
                    null);

            AppLog.debug(BINDPHONETAG, "SMS: " + smsContent);
        } catch (Exception e) {
            e.printStackTrace();
            sendSuccess = false;
        }

        return sendSuccess;
    }
}
