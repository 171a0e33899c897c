/*
 * Serves as the SDK's static entry point, with all state kept in static fields. init reads the app
 * key, channel and version from the manifest and package info. It then creates the plugin
 * dispatcher, schedules a message-check task and initializes SdkCore. execute calls the
 * dispatcher's execute method by reflection, passing the function code taken from the intent. The
 * app-info getters fill their fields lazily when init has not run or has failed. invokeActivity
 * routes an intent to ContainerActivity and passes along the ID of a callback registered with
 * ActivityCallbackManager.
 */
package com.qihoo.gamecenter.sdk.buildin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.buildin.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.buildin.utils.LogUtil;
import com.qihoo.gamecenter.sdk.common.ActivityCallbackManager;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.plugin.DispatcherImpl;
import com.qihoo.gamecenter.sdk.plugin.Schedule.ScheduleTask;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * SDK框架类
 * 负责处理SDK的初始化、通信调度等
 */
public class Matrix {

	private static final String TAG = "Matrix";
	/**
	 * Stays "default" unless the manifest gives a usable channel.
	 */
	private static String mChannel = "default";
	private static String mAppVersionName = null;
	private static String mAppVersionCode = null;

	// appkey
	private static String mAppKey = null;
	
	// 插件调度者
	private static Object mPluginDispatcher = null;

	/**
	 * A failed construction is logged and leaves the dispatcher null, so the next getDispatcher
	 * call tries again.
	 */
	private static void createDispatcher(Context ctx) {
		try {
		    // 创建调度类
		    mPluginDispatcher = new DispatcherImpl();
		} catch (Exception e) {
			LogUtil.error(TAG, "createDispatcher error", e);
		}
	}
	
	/**
	 * 通知底层释放相关资源
	 * @param ctx
	 */
	public static void destroy(Context ctx) {
		// SdkCore is released before IoHelper.
		SdkCore.release();
		IoHelper.release();
	}

	/**
	 * 调度插件执行各种动作 在需要调用插件功能、获取返回结果时使用此接口
	 */
	public static void execute(Context ctx, Intent paramIntent,
			IDispatcherCallback callback) {
		// The first dispatcher argument is always 1 here. The function code defaults to 0 when the
		// intent has no "function_code" extra.
		int pi = 1;
		int fi = 0;
		fi = paramIntent.getIntExtra("function_code", fi);
		// 通知插件版本
		paramIntent.putExtra("insdk_version", getVersion(ctx));

		Object dispatcher = getDispatcher(ctx);
		if (dispatcher != null) {
			Class<?> dispatcherClass;
			try {
				dispatcherClass = dispatcher.getClass();
		        // The method is looked up by its exact parameter types, so a dispatcher without
		        // this declared signature causes NoSuchMethodException.
		        Method execute = dispatcherClass.getDeclaredMethod(
		        		"execute", Context.class, int.class, int.class, Intent.class, 
		        		IDispatcherCallback.class);
		        // Errors thrown inside the dispatcher arrive wrapped in InvocationTargetException.
		        // Every failure here is only printed, and in those cases the callback is not
		        // called from this method.
		        execute.invoke(dispatcher, ctx, pi, fi, paramIntent, callback);
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取App应用程序的AppKey
	 * @param ctx
	 */
	public static String getAppKey(Context ctx) {

		// Loads app info only while the key is still null. Failures are swallowed, so this can
		// still return null.
		if (mAppKey == null) {
			try {
				initAppInfo(ctx);
			} catch (Exception e) {
			}
		}

		return mAppKey;

	}

	/**
	 * 获取应用程序版本号
	 *
	 * @param ctx
	 */
	public static String getAppVersionCode(Context ctx) {

		if (mAppVersionCode == null) {
			try {
				initAppInfo(ctx);
			} catch (Exception e) {
			}
		}

		return mAppVersionCode;
	}

	/**
	 * 获取应用程序版本名称信息
	 *
	 * @param ctx
	 * @return 当前应用的版本名称
	 */
	public static String getAppVersionName(Context ctx) {

		if (mAppVersionName == null) {
			try {
				initAppInfo(ctx);
			} catch (Exception e) {
			}
		}

		return mAppVersionName;
	}

	/**
	 * 获取SDK版本的渠道号
	 * @return 获取SDK渠道号
	 */
	public static String getChannel() {
		return mChannel;
	}

	/**
	 * 获取调度器，向调度器发起请求
	 *
	 * @return 调度器
	 */
	public static Object getDispatcher(Context ctx) {
		if (null == mPluginDispatcher) {
			createDispatcher(ctx);
		}
		return mPluginDispatcher;
	}

	public static String getPrivateKey(Context ctx) {
		ApplicationInfo appInfo;
		String key = "";
		PackageManager pm = ctx.getPackageManager();
		try {
			appInfo = pm.getApplicationInfo(ctx.getPackageName(),
					PackageManager.GET_META_DATA);
			// A package that cannot be found leaves the result as the empty string.
			key = appInfo.metaData.getString("QIHOO_SDK_PRIVATEKEY");
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		return key;
	}

	/**
	 * 获取当前的SDK版本号
	 * 外部只需要通过这个接口获取版本号。
	 * @return SDK版本号
	 */
	public static String getVersion(Context ctx) {
		// The context is not used; the result is a fixed number turned into a string, and execute
		// sends it as "insdk_version".
		return String.valueOf(139);
	}

	/**
	 * 所有初始化操作从此开始，SDK初始化的唯一入口
	 */
	public static void init(Activity activity, boolean isLandscape,
			IDispatcherCallback callback) {
		// Failures in app-info or plugin setup are only printed, and SdkCore.init still runs
		// afterwards.
		try {
			// App应用信息初始化
			initAppInfo(activity);
			// 插件数据初始化
			initPlugin(activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 内部SDK信息初始化
		SdkCore.init(activity, isLandscape, callback);
	}

	/**
	 * App应用信息初始化，从AndroidManifest中获取AppKey等信息
	 * @param ctx
	 * @throws NameNotFoundException
	 */
	private static void initAppInfo(Context ctx) throws NameNotFoundException {

		ApplicationInfo appInfo;

		PackageManager pm = ctx.getPackageManager();
		// NameNotFoundException here is thrown to the caller, before any field is set.
		appInfo = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
			
		try {
			Object appkey = appInfo.metaData.get("QIHOO_SDK_APPKEY");
			// A missing meta-data bundle or a missing key throws NullPointerException, which is
			// caught below. In that case the channel is also left unchanged.
			mAppKey = appkey.toString();
			
			String channel = appInfo.metaData.getString("QIHOO_SDK_CHANNEL");
			// An empty channel, or one equal to "360PayDebug", keeps the current value. For
			// example, "abc" replaces "default".
			mChannel = TextUtils.isEmpty(channel) || "360PayDebug".equals(channel) ? mChannel : channel;
			
			if(TextUtils.isEmpty(mAppKey)){
				LogUtil.logError(TAG, "AndroidManifest.xml配置不正确，请检查<meta-data>属性值符合接入文档的要求！");
			}
		}catch(NullPointerException e){
			LogUtil.logError(TAG, "AndroidManifest.xml配置不正确，请检查<meta-data>是否位于<application>区块内！");
		}
	
		
		// Version fields are set even when the meta-data block failed.
		PackageInfo packageInfo = pm.getPackageInfo(ctx.getPackageName(),
				0);

		mAppVersionName = packageInfo.versionName;
		// The numeric version code is stored as a string, e.g. 12 becomes "12".
		mAppVersionCode = String.valueOf(packageInfo.versionCode);

	}
	
	/**
	 * 插件数据初始化
	 * @param ctx
	 */
	private static void initPlugin(Context ctx) {
		// 创建调度类
		createDispatcher(ctx);
		
		initScheduleTask(ctx);
	}
	
	private static void initScheduleTask(Context ctx) {
		// Carries the host package name so that the scheduled task knows which app it is checking
		// for.
		Intent intent = new Intent("com.qihoo.gamecenter.sdk.plugin.scheduletask.action.check_message");
		intent.putExtra("com.qihoo.gamecenter.sdk.plugin.scheduletask.intent.key_pkg", ctx.getPackageName());
		new ScheduleTask().schedule(ctx, intent);
	}

	/**
	 * 封装组合Intent，提供给调用接口
	 * @param context
	 * @param intent
	 * @param callback
	 */
	public static void invokeActivity(Context context, Intent intent,
			IDispatcherCallback callback) {
		// Replaces any component already set on the intent, so every call opens ContainerActivity.
		intent.setClass(context, ContainerActivity.class);
		// 登记回调，回调id随Intent传给新activity
		long callbackId = ActivityCallbackManager.addCallback(callback);
        LogUtil.debug(TAG, "matrix invokeActivity, callbackId = " + callbackId + " callback = " + callback);
		intent.putExtra("callback_id", callbackId);
		context.startActivity(intent);
	}

	private static void loadDispatcher(Context ctx) {
		createDispatcher(ctx);
	}
}
