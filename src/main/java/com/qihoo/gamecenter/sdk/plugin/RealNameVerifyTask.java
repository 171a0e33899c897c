/*
 * Background request that sends a name and an ID number for real-name authentication and hands the
 * response to a RealNameRegisterMainLayout. doInBackground picks the qid, builds the query string
 * and performs a GET through HttpImageAgentImpl. onPostExecute runs on the UI thread; it passes
 * the returned string to the layout, then dismisses its progress and re-enables dismissal.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.os.AsyncTask;

import com.qihoo.gamecenter.sdk.plugin.register.realname.RealNameRegisterMainLayout;

import java.net.URLEncoder;

public final class RealNameVerifyTask extends AsyncTask {
	
	final RealNameRegisterMainLayout layout;
	final String name;
	final String id;
	
	public RealNameVerifyTask(RealNameRegisterMainLayout layout, String name, String id) {
		this.layout = layout;
		this.name = name;
		this.id = id;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		StringBuilder sBuilder = new StringBuilder();
		String reqParam;
		String qiHooId = "1000";
		// When the layout's check-register switch is on, a fixed qid is sent instead of the
		// qihoo_user_id intent extra.
		if (RealNameRegisterMainLayout.isCheckRegisterSwitch(layout)) {
			reqParam = qiHooId;
		} else {
			reqParam = RealNameRegisterMainLayout.getIntent(layout).getStringExtra("qihoo_user_id");
		}
		Logger.debug("RealNameRegisterMainLayout", "get qid = " + RealNameRegisterMainLayout.getIntent(layout).getStringExtra("qihoo_user_id"));
		String API_REALNAME_REGISTER_URL = "https://openapi.example/internal/authentication.json?";
		// The name goes through URLEncoder, so spaces and non-ASCII characters are escaped; the
		// query reads qid=<qid>&name=<encoded name>&id=<id>.
		sBuilder.append("qid=" + reqParam).append("&name=" + URLEncoder.encode(name)).append("&id=" + id);
		String url = API_REALNAME_REGISTER_URL + sBuilder.toString();
		Logger.debug("RealNameRegisterMainLayout", "real name register url is " + url);
		return HttpImageAgentImpl.getInstance(RealNameRegisterMainLayout.getActivity(layout), ViewUtils.getVersion()).get(url);
	}

	@Override
	protected final void onPostExecute(Object result) {
		String resultJson = (String) result;
		Logger.debug("RealNameRegisterMainLayout", "real name register result is " + resultJson);
		// The returned string is passed on unchanged, and the progress is dismissed afterwards
		// whatever the response says.
		RealNameRegisterMainLayout.handleResultJson(layout, resultJson);
		layout.dismissProgress(false);
		RealNameRegisterMainLayout.enableDismiss(layout);
	}
}
