/*
 * Installs the bundled account-center APK when it is missing or when the caller forces it. The APK
 * is copied out of the app's assets into the app's "apks" directory, and chmod makes the directory
 * and file readable outside the app. A VIEW intent then hands the file to the system package
 * installer. The check, copy and install run under a lock on the instance, and a failed copy shows
 * a toast instead.
 */
package com.qihoo.gamecenter.plugin.common.account;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;

import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.utils.RuntimeUtil;
import com.qihoo.gamecenter.plugin.common.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AccountInstaller {
	private static final String TAG = "AccountInstaller"; 
	
	private static final String TEMP_APK = "ac_temp.apk";
	private Context mContext = null;
	
	public AccountInstaller(Context context) {
		mContext = context;
	}
	
	/**
	 * 
	 * @param context
	 * @param srcFile 源文件
	 * @param destFile 目标文件
	 */
	private static boolean copyFromAssets(Context context, String srcFile, String destFile) {
		boolean flag = false;
		InputStream is = null;	
		FileOutputStream fos = null;
		try {
			is = context.getAssets().open(srcFile);  
			try {  
				File f = new File(destFile); 
				// Deleting and recreating the file drops any stale contents before the copy. flag
				// becomes true only after the whole asset has been written and flushed.
				f.delete();
				f.createNewFile();
				fos = new FileOutputStream(f);  
				int n;
				byte[] buf = new byte[4096];
				// Copies in 4096-byte chunks until read returns -1 at the end of the stream.
				while ((n = is.read(buf)) > 0) {
					fos.write(buf, 0, n);
				}
				fos.flush();
				flag = true;
			} catch  (IOException ioE) {
				ioE.printStackTrace();
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} catch  (IOException ioE) {
			ioE.printStackTrace();     
		}finally{
			if(fos != null){
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return flag;
	}

	//返回内部存储器路径
	private static final int MIN_AVAILABLE_BLOCKS = 1024;

	/**
	 * Builds the full path for fileName inside the "apks" directory, which getDir creates if
	 * needed. Mode 705 lets processes outside the app's user list and enter that directory.
	 */
	private static String createTempFullName(Context context, String fileName) {
		File tempdir = context.getDir("apks", Context.MODE_WORLD_READABLE);
		RuntimeUtil.chmod("705", tempdir.getAbsolutePath());

		String readyDir = tempdir.getAbsolutePath();
		
		return readyDir + File.separator + fileName; 
	}
	
	/**
	 * 安装应用程序 
	 * 
	 * @param fileName 安装的资源文件名
	 */
	private static void installApk(Context context, String fileName) {
		RuntimeUtil.chmod("604", fileName);

		Intent mIntent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK is needed because the stored context may not be an Activity.
		mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
		mIntent.setDataAndType(Uri.parse("file://" + fileName), 
				"application/vnd.android.package-archive"); 
		context.startActivity(mIntent);
	}
	
	//供外部调用..
	public void ensureInstallFromAssets(boolean forceInstall) {
		synchronized (this) {
			boolean exist = AccountUtils.isAccountCenterInstalled(mContext);
			String tempfile = createTempFullName(mContext, TEMP_APK);
			// Any earlier temp copy is deleted on every call, even when no install follows.
			new File(tempfile).delete();
			if (!exist || forceInstall) {
				// forceInstall reinstalls even when AccountUtils reports the package as already
				// present.
				boolean cp = copyFromAssets(mContext, AccountConstants.ACCOUNT_CENTER_APK_NAME, tempfile);
				if(cp) {
					installApk(mContext, tempfile);
				} else {
					ToastUtil.show(mContext, OutRes.getString(OutRes.string.install_failed_cos_io), 1, Gravity.BOTTOM);
				}
			}
		}
	}
}
