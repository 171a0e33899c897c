/*
 * Callbacks through which NameSetManager and its tasks report progress, success, error numbers and
 * suggested user names.
 */
package com.qihoo.gamecenter.sdk.plugin;

import java.util.List;

public interface NameCheckListener {
	public void onError(int errorNo);
	public void onSuccess();
	public void onHideProgress();
	public void onShowProgress();
	public void onSuggestions(List list);
}
