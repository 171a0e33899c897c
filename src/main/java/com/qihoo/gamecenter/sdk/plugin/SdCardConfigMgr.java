/*
 * Persists login data as small JSON files in a hidden .360gamecentersdk folder on external
 * storage. The config file holds the QT account, passed through PasswordEncoder.encode, under key
 * p, with the named preference qt_login_account as fallback when the card cannot be written or
 * read; getQtAccount caches what it finds until saveQtAccount clears the cache. The config2 file
 * holds account, token and device id under a, t and i, each encrypted with SdkSession.encrypt
 * using a fixed key and then Base64-encoded, and readAccountInfo reverses those two steps. All
 * card access first checks that the storage state is mounted.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.nio.CharBuffer;

import org.json.JSONObject;

public final class SdCardConfigMgr {
  /**
   * Memo for getQtAccount; an empty or null value is never served, so a miss rereads the card each
   * time.
   */
  private static String cachedQtAccount = null;

  private static String getQtAccount(Context context) {
    FileReader reader = null;
    String account = null;
    Logger.debug("SDCardCfgMgr", "get QT account entry");
    if (!TextUtils.isEmpty(cachedQtAccount)) {
      account = cachedQtAccount;
      Logger.debug("SDCardCfgMgr", "get qt account from cache: " + account);
      return account;
    }

    try {
      if (Environment.getExternalStorageState().equals("mounted")) {
        String path = Environment.getExternalStorageDirectory() + "/.360gamecentersdk/config";
        File file = new File(path);
        if (file.exists()) {
          long length = file.length();
          Logger.debug("SDCardCfgMgr", "file len: " + Long.toString(length));
          // Files over 50 bytes are refused; the buffer is sized from the byte length, which
          // bounds the characters read.
          if (length <= 50) {
            reader = new FileReader(file);
            CharBuffer buffer = CharBuffer.allocate((int) file.length());
            reader.read(buffer);
            JSONObject json = new JSONObject(new String(buffer.array()));
            account = json.optString("p", "");
            Logger.debug("SDCardCfgMgr", "read qt account: " + account);
          } else {
            Logger.debug("SDCardCfgMgr", "file too long!");
          }
        } else {
          Logger.debug("SDCardCfgMgr", "qt account not exist in sdcard");
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (reader != null) {
        try {
          reader.close();
        } catch (Exception e) {
        }
      }
    }
    // An empty p, a missing or oversized file, an unmounted card or any exception all end in the
    // preference fallback.
    if (TextUtils.isEmpty(account)) {
      account = PrefsStore.getSharedString(context, "qt_login_account");
      Logger.debug("SDCardCfgMgr", "get from sdcard read preference: " + account);
    }
    cachedQtAccount = account;

    return account;
  }

  public static JSONObject readAccountInfo() {
    FileReader reader = null;
    JSONObject info = null;
    try {
      if (!Environment.getExternalStorageState().equals("mounted")) {
        Logger.debug("SDCardCfgMgr", "sdcard not mounted!");
      } else {
        String path = Environment.getExternalStorageDirectory() + "/.360gamecentersdk/config2";
        File file = new File(path);
        if (!file.exists()) {
          Logger.debug("SDCardCfgMgr", "file not exist!");
        } else {
          long length = file.length();
          Logger.debug("SDCardCfgMgr", "file len: " + Long.toString(length));
          // The limit is 102400 bytes, that is 100 × 1024; a larger file yields null.
          if (length > 102400) {
            Logger.debug("SDCardCfgMgr", "file too long!");
          } else {
            reader = new FileReader(file);
            CharBuffer buffer = CharBuffer.allocate((int) file.length());
            reader.read(buffer);
            String content = new String(buffer.array());
            Logger.debug("SDCardCfgMgr", "info length: " + content.length());
            JSONObject stored = new JSONObject(content);
            String account = stored.optString("a", "");
            String token = stored.optString("t", "");
            String deviceId = stored.optString("i", "");
            // Both a and t must be non-empty before decryption and again after, otherwise null is
            // returned; i is optional and dropped if it decodes empty.
            if ((!TextUtils.isEmpty(account)) && (!TextUtils.isEmpty(token))) {
              byte[] bytes = account.getBytes();
              bytes = Base642.decode(bytes, 0);
              String key = "CHANGEME";
              // Decryption must reverse saveAccountInfo exactly: Base64 decode first, then
              // SdkSession.decrypt with the same key string.
              bytes = SdkSession.decrypt(bytes, key.getBytes());
              account = new String(bytes);
              bytes = token.getBytes();
              bytes = Base642.decode(bytes, 0);
              bytes = SdkSession.decrypt(bytes, "CHANGEME".getBytes());
              token = new String(bytes);
              if ((!TextUtils.isEmpty(account)) && (!TextUtils.isEmpty(token))) {
                // info is assigned before i is decoded, so an exception there still returns an
                // object holding a and t.
                info = new JSONObject();
                info.put("a", account);
                info.put("t", token);
                if (!TextUtils.isEmpty(deviceId)) {
                  bytes = deviceId.getBytes();
                  bytes = Base642.decode(bytes, 0);
                  bytes = SdkSession.decrypt(bytes, "CHANGEME".getBytes());
                  deviceId = new String(bytes);
                  if (!TextUtils.isEmpty(deviceId)) {
                    info.put("i", deviceId);
                  }
                }
                Logger.debug("SDCardCfgMgr", "out info ready");
              }
            }
          }
        }
      }
    } catch (Exception e) {
      Logger.error("SDCardCfgMgr", "get info exception", e);
    } finally {
      if (reader != null) {
        try {
          reader.close();
        } catch (Exception e) {
        }
      }
    }
    return info;
  }

  public static void saveQtAccount(Context context, String account)
  {
    boolean saved = false;

    Logger.debug("SDCardCfgMgr", "saveQTLoginAccount Entry account : " + account);
    // Empty or null accounts skip encoding and are written as given.
    if (!TextUtils.isEmpty(account))
    {
      account = PasswordEncoder.encode(account);
      Logger.debug("SDCardCfgMgr", "encode: " + account);
    }
    try
    {
      if (Environment.getExternalStorageState().equals("mounted"))
      {
        String path = Environment.getExternalStorageDirectory() + "/.360gamecentersdk";
        File dir = new File(path);
        if ((!dir.exists()) || (dir.isFile())) {
          dir.mkdirs();
        }
        path = path + "/config";
        File file = new File(path);
        // Deleting first and writing with append false means the file holds only the newest JSON.
        if (file.exists()) {
          file.delete();
        }
        // If createNewFile fails or throws, saved stays false and the account goes to the
        // preference instead.
        file.createNewFile();
        if (file.exists())
        {
          JSONObject json = new JSONObject();
          json.put("p", account);
          FileOutputStream stream = new FileOutputStream(file, false);
          stream.write(json.toString().getBytes());
          stream.close();
          saved = true;
          Logger.debug("SDCardCfgMgr", "save qt account in sdcard ok!");
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    if (!saved)
    {
      Logger.debug("SDCardCfgMgr", "save qt account in sdcard failed, save at preference!");
      // The preference is written only on this failure path; after a successful card write it may
      // keep an older value, which getQtAccount ignores while the card file has a p.
      PrefsStore.setSharedString(context, "qt_login_account", account);
    }
    // Clearing the memo makes the next getQtAccount reread the value just saved.
    cachedQtAccount = null;
  }

  public static void saveAccountInfo(Context context, String token, String account) {
    // Nothing is written, and no fallback is used, unless both token and account are non-empty.
    if ((!TextUtils.isEmpty(token)) && (!TextUtils.isEmpty(account))) {
      try {
        if (Environment.getExternalStorageState().equals("mounted")) {
          String path = Environment.getExternalStorageDirectory() + "/.360gamecentersdk";
          File dir = new File(path);
          if ((!dir.exists()) || (dir.isFile())) {
            dir.mkdirs();
          }
          path = path + "/config2";
          File file = new File(path);
          if (file.exists()) {
            file.delete();
          }
          file.createNewFile();
          if (file.exists()) {
            JSONObject json = new JSONObject();
            byte[] tokenBytes = token.getBytes();
            tokenBytes = SdkSession.encrypt(tokenBytes, "CHANGEME".getBytes());
            tokenBytes = Base642.encode(tokenBytes, 0);
            String encodedToken = new String(tokenBytes);
            byte[] accountBytes = account.getBytes();
            accountBytes = SdkSession.encrypt(accountBytes, "CHANGEME".getBytes());
            accountBytes = Base642.encode(accountBytes, 0);
            String encodedAccount = new String(accountBytes);
            // The device id comes from LoginUtils2.getDeviceId and goes through the same
            // encrypt-then-encode steps as account and token.
            String str = LoginUtils2.getDeviceId(context);
            byte[] deviceIdBytes = str.getBytes();
            deviceIdBytes = SdkSession.encrypt(deviceIdBytes, "CHANGEME".getBytes());
            deviceIdBytes = Base642.encode(deviceIdBytes, 0);
            str = new String(deviceIdBytes);
            json.put("a", encodedAccount);
            json.put("t", encodedToken);
            json.put("i", str);
            // An exception after createNewFile leaves config2 present but incomplete, which
            // readAccountInfo then rejects with null.
            FileOutputStream stream = new FileOutputStream(file, false);
            stream.write(json.toString().getBytes());
            stream.close();
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  public static void clearAccountInfo() {
    Logger.debug("SDCardCfgMgr", "clear infos");
    try {
      if (Environment.getExternalStorageState().equals("mounted")) {
        String str = Environment.getExternalStorageDirectory() + "/.360gamecentersdk/config2";
        File file = new File(str);
        // Only config2 is removed; the QT account in config stays.
        if (file.exists())
          file.delete();
      }
    } catch (Exception e) {
      Logger.error("SDCardCfgMgr", "clear info exception", e);
    }
  }

  public static boolean matchesQtAccount(Context context, String account) {
    boolean bool = false;
    // The candidate is encoded the same way saveQtAccount encodes it before comparing, and the
    // match ignores case; an empty input or no stored account gives false.
    if (!TextUtils.isEmpty(account)) {
      String encoded = PasswordEncoder.encode(account);
      String str = getQtAccount(context);
      if (!TextUtils.isEmpty(str)) {
        bool = encoded.equalsIgnoreCase(str);
      }
    }
    return bool;
  }

  public static String getUserCacheFolder() {
    Logger.debug("SDCardCfgMgr", "getUserCacheFolder Entry!");
    try {
      if (Environment.getExternalStorageState().equals("mounted"))
      {
        // Returns the path without creating the folder, or null when the card is not mounted.
        String str = Environment.getExternalStorageDirectory() + "/.360gamecentersdk";
        return str;
      }
    } catch (Exception e) {
      Logger.error("SDCardCfgMgr", "getUserCacheFolder exception", e);
    }
    return null;
  }
}
