/*
 * Writes each prepared explanation to shared preferences through savePayExplain, off the caller's
 * thread. An exception ends the loop and leaves later entries unsaved; it is only printed.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;

import java.util.Map;

final class PayExplainSaveTask implements Runnable {
	
	final Map<String,GarvoTorType> needSaveMap;
	final Context context;
	
	
	PayExplainSaveTask(Map<String,GarvoTorType> needSaveMap,Context context){
		this.needSaveMap = needSaveMap;
		this.context = context;
	}
	
	@Override
    public final void run() {
        try {
        	for(GarvoTorType payType : needSaveMap.values()){
        		PayExplainHelper.savePayExplain(context,payType);
        	}
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
