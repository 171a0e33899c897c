/*
 * Builds the file paths for the pro plugin jar and resource files. Each path is keyed by a version
 * number, under either an external-storage base or an internal base from CommonConstants.
 */
package com.qihoo.gamecenter.sdk.buildin;

import android.content.Context;
import android.os.Environment;

import com.qihoo.gamecenter.sdk.common.CommonConstants;

import java.io.File;

public final class ProStorage {
    private static String proDir, cachedPath, cachedName, cachedDir, baseDir;
    
    public static String getProDir() {
        // The directory is built on first use and cached. Later changes to external storage are
        // not picked up.
        if (proDir == null) {
            StringBuilder buf = new StringBuilder();
            if (baseDir == null) {
                // Ends with a separator, so the names appended later need no leading one.
                baseDir = Environment.getExternalStorageDirectory().toString() + File.separator + "qhopensdk" + File.separator + "download" + File.separator;
            }
            
            buf.append(baseDir);
            buf.append("pro");
            buf.append(File.separator);
            proDir = buf.toString();
        }
        
        return proDir;
    }
    
    /**
     * 内置存储中的基础目录
     * @param ctx
     */
    public static String getProInternalStorageBase(Context ctx) {
        return CommonConstants.getProInternalStorageBase(ctx);
    }

    public static String getPluginJarPath(int proVersion) {
        // For version 5, this gives the external base, then pro/5/qihoo_plugin.jar.
        return getProDir() + proVersion + File.separator + "qihoo_plugin.jar";
    }

	public static String getPluginJarPathInStorage(Context ctx, int proVersion) {
		return getProInternalStorageBase(ctx) + proVersion + File.separator + "qihoo_plugin.jar";
	}

    public static String getResZipPath(int proVersion) {
        return getProDir() + proVersion + File.separator + "res.zip";
    }

    /**
     * Unlike the other path methods, this result ends with a separator, ready for file names.
     */
    public static String getResDirPath(Context ctx, int proVersion) {
		return getProInternalStorageBase(ctx) + proVersion + File.separator + "res" + File.separator;
    }

    public static String getProVersionDir(int proVersion) {
        // Returns no trailing separator, so callers must add one before a file name.
        return getProDir() + proVersion;
    }

	public static String getResZipPathInStorage(Context ctx, int proVersion) {
		return getProInternalStorageBase(ctx) + proVersion + File.separator + File.separator +"res.zip";
	}

	public static String getProVersionDirInStorage(Context ctx, int proVersion) {
		return getProInternalStorageBase(ctx) + proVersion;
	}
}
