/*
 * Fetches an image by URL through a disk cache in the app's cache directory under remote_pic,
 * downloading only when no decodable cached copy exists. Each call first purges files older than
 * seven days, then names the cache entry by passing the URL through PasswordEncoder.encode.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public final class RemoteBitmapLoader {
  public static Bitmap loadRemoteBitmap(Context context, String url) {
    File cacheDir = new File(context.getCacheDir(), "remote_pic");
    if (!cacheDir.exists()) {
      cacheDir.mkdirs();
    }
    deleteExpiredFiles(cacheDir);
    String fileName = PasswordEncoder.encode(url);
    File cacheFile = new File(cacheDir, fileName);
    String cachePath = cacheFile.getAbsolutePath();
    Bitmap bitmap = null;
    if (cacheFile.exists()) {
      bitmap = BitmapFactory.decodeFile(cachePath);
      Logger.debug("Utils.RemoteBitmap", "loadPic from cache : " + cachePath);
    }
    // A cached file that fails to decode leaves bitmap null and falls through to a fresh download
    // over it.
    if (bitmap != null) {
      return bitmap;
    }
    Logger.debug("Utils.RemoteBitmap", "loadPic from url begin : " + url);
    // The download lands in a _temp sibling and is renamed into place afterwards; if no temp file
    // exists the call returns null.
    String tempPath = cacheFile.getAbsolutePath() + "_temp";
    File tempFile = new File(tempPath);
    try {
      URL remoteUrl = new URL(url);
      URLConnection connection = remoteUrl.openConnection();
      connection.connect();
      InputStream input = connection.getInputStream();
      FileUtils.saveStream(input, tempFile);
    } catch (Exception e) {
      Logger.error("Utils.RemoteBitmap", "loadPic from url error : " + e.getMessage(), e);
    }
    if (!tempFile.exists()) {
      return null;
    }
    tempFile.renameTo(cacheFile);
    return BitmapFactory.decodeFile(cachePath);
  }

  // removes cached files older than seven days
  private static void deleteExpiredFiles(File dir) {
    File[] files = dir.listFiles();
    long now = System.currentTimeMillis();
    int i = 0;
    while (i < files.length) {
      File file = files[i];
      // 604800000 ms is 7 × 24 × 3600 × 1000; temp files are files too and expire the same way.
      if (file.isFile() && file.exists() && now > file.lastModified() + 604800000L) {
        Logger.debug("Utils.RemoteBitmap", "delete  cache : " + file);
        file.delete();
      }
      i += 1;
    }
  }
}
