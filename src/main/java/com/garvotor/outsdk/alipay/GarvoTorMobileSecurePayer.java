package com.garvotor.outsdk.alipay;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;

import com.alipay.android.app.IAlixPay;
import com.alipay.android.app.IRemoteServiceCallback;
import com.qihoo.gamecenter.sdk.plugin.AlixPayRemoteCallback;
import com.qihoo.gamecenter.sdk.plugin.AlixPayStub;
import com.qihoo.gamecenter.sdk.plugin.AlipayServiceWaiter;

/**
 * Binds the IAlixPay service and hands the payment to an AlipayServiceWaiter thread, which waits
 * on lock until onServiceConnected has set alixPay.
 */
public class GarvoTorMobileSecurePayer implements ServiceConnection {
    static String TAG = "MobileSecurePayer";
    public Integer lock = 0;
    public IAlixPay alixPay = null;
    public boolean started = false;
    public Activity activity = null;
    
    public IRemoteServiceCallback callback = new AlixPayRemoteCallback(this);
    
    /**
     * 跳转到支付宝进行支付
     * @param handle 用于与导航界面的通信
     * @param activity 导航界面
     */
    public final boolean pay(final String strInfo,final Handler handle,Activity activity) {
    	
        // Only one payment per instance: started is set here and never cleared in this class, so
        // later calls return false.
        if (started) {
            return false;
        }
        
        // bind the service.
        	started = true;
        	this.activity = activity;
        	
        // An existing binding is reused; bindService is issued only while no interface is held.
        if (alixPay == null) {
            // The application context is used for binding so the connection does not depend on the
            // activity's lifetime; the wallet's package makes the intent explicit, as Android 5+ requires.
            this.activity.getApplicationContext().bindService(
                    new Intent(IAlixPay.class.getName()).setPackage("com.alipay.android.app"), this,
                    Context.BIND_AUTO_CREATE);
        }
        
        //启动一个线程，等待Alipay服务绑定完成后启动
        // Wait for the service bind operation to complete,
        // then we can get the IAlixPay Object.
        new Thread(new AlipayServiceWaiter(this,strInfo,handle)).start();
        return true;
    }
    /**
     * IAlixPay服务连接后的回调
     */
	@Override
	public void onServiceConnected(ComponentName className, IBinder service) {
        // Setting alixPay and notifying under the same monitor lets the waiter thread wake only
        // after the interface is assigned.
        synchronized (lock) {
            alixPay = AlixPayStub.asInterface(service);
            lock.notify();
        }
    }
	 /**
     * IAlixPay服务断开时的回调方法
     */
    @Override
    public void onServiceDisconnected(ComponentName className) {
        // Clearing alixPay makes the next pay call bind again.
        alixPay = null;
    }

    
}
