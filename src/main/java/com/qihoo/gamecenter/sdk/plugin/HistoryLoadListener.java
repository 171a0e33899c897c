/*
 * Callback that HistoryRecordTask invokes once its history request has finished.
 */
package com.qihoo.gamecenter.sdk.plugin;

public interface HistoryLoadListener {

	/**历史记录加载完成*/
	void onLoaded();
}
