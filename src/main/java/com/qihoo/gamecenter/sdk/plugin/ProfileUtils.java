/*
 * Static helpers for the profile feature: saving a returned bitmap, building the signed URLs for
 * the user-info and head-shot requests, and launching the system crop activity. It also keeps
 * per-account head-shot flags and copies an asset into the cache. Both URL builders sort their
 * parameters, join them without separators, append a fixed key and digest the result into a sig
 * parameter, but they sort and encode differently. startPhotoCrop asks for the cropped image to
 * come back as the "data" extra, which is what saveBitmapFromIntent reads.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public final class ProfileUtils {
    /**
     * This stores the "data" Bitmap extra as a JPEG at quality 90 and returns its absolute path.
     * It returns null when the intent has no extras or no "data" bitmap, or the file cannot be
     * opened.
     */
    public static String saveBitmapFromIntent(Intent data, File bitmapFile) {
    	FileOutputStream fos = null;
    	Bitmap bitmap = null;
    	String bitmapPath = null;
    	// data must be non-null, because getExtras is called on it unconditionally.
    	Bundle extras = data.getExtras();
    	if (extras != null) {
	    	bitmap = extras.getParcelable("data");
	    	if (bitmap == null) {
	    		return null;
	    	}
	    	try {
	    		fos = new FileOutputStream(bitmapFile);
	    		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
	    		bitmapPath = bitmapFile.getAbsolutePath();
	    	} catch (FileNotFoundException e) {
	    		AppLog.error("ProfileUtils", "setPicToView exception is " + e.getLocalizedMessage());
	    	} finally {
	    		try {
		    		// Runs whether or not compressing succeeded; a failed open leaves fos null and
		    		// bitmapPath null.
		    		if (fos != null) {
		    			fos.flush();
		    			fos.close();
		    			fos = null;
		    		}
	    		} catch (IOException e) {
	    			AppLog.error("ProfileUtils", "setPicToView exception is " + e.getLocalizedMessage());
	    		}
	    	}
    	}
    	return bitmapPath;
    }

    public static String buildModifyHeadShotUrl(String srcType) {
    	// Parameters for the sig digest; sig itself is appended to this list only after signing,
    	// so it is not part of the signed text.
    	ArrayList<NameValuePair> headShotParams = new ArrayList<NameValuePair>();
		String url = "http://login.example/intf.php?";
		
	    headShotParams.add(new BasicNameValuePair("head_type", srcType));
	    headShotParams.add(new BasicNameValuePair("method", "UserIntf.modifyUserHeadShot"));
	    headShotParams.add(new BasicNameValuePair("from", LoginConfig.getChannel()));
	    headShotParams.add(new BasicNameValuePair("v", "0.6"));
	    headShotParams.add(new BasicNameValuePair("format", "json"));
	    
	    ArrayList<String> ret = new ArrayList<String>();
	    for (int i=0;i<headShotParams.size();i++){
	    	// BasicNameValuePair.toString yields name=value, so entries sort by parameter name in
	    	// plain String order; for example, format=json comes before from=... because 'o'
	    	// precedes 'r'.
	    	ret.add(headShotParams.get(i).toString());
	    }
	    Collections.sort(ret);
	    
	    StringBuilder sb = new StringBuilder();
	    Iterator<String> it = ret.iterator();
	    while (it.hasNext()) {
	    	// Entries are joined with no separator, as in format=jsonfrom=..., and that raw,
	    	// unencoded text is what gets signed.
	    	sb.append(it.next());
	    }
	    
	    String streamTostring = sb.toString();
	    String sig = encodeSignature(streamTostring, "YOUR_SIGN_SECRET");
	    headShotParams.add(new BasicNameValuePair("sig", sig));
	    // The URL carries the parameters in insertion order, URL-encoded, with sig last, so its
	    // order differs from the sorted text that was signed.
	    url += URLEncodedUtils.format(headShotParams, "UTF-8");
	    AppLog.info("ProfileUtils", "getModifyUserHeadShotUrl " + url);
	    
		return url;
    }

    /**
     * Unlike the head-shot builder, this sorts with the locale Collator and URL-encodes only the
     * account value, leaving the other parameters as written.
     */
    public static String buildUserInfoUrl(String account, String srcType) {
    	AppLog.info("ProfileUtils", "account = "+account);
    	
	    List<String> list = new ArrayList<String>();
		list.add("account=" + account);
		list.add("head_type=" + srcType);
		list.add("fields=nickname,head_pic");
		list.add("sec_fields=secmobile");
		list.add("method=CommonAccount.getAccountInfo");
		list.add("from=" + LoginConfig.getChannel());
		list.add("v=0.6");
		list.add("format=json");
		// After sorting, account=... comes first and v=0.6 last, since their initial letters are
		// the lowest and highest among the entries.
		Collections.sort(list, new CollatorComparator2());
		StringBuilder stringBuilder = new StringBuilder();
		StringBuilder stringBuilder2 = new StringBuilder();
		
		Iterator<String> localIterator = list.iterator();
		while (true) {
			if (!localIterator.hasNext()) break;
			String str = (String)localIterator.next();
			// stringBuilder2 collects the raw entries for signing, while stringBuilder collects
			// the query text with a leading & before each entry.
			stringBuilder2.append(str);
			if (str.startsWith("account=")) {
				// Only the account value is URL-encoded in the query; the signed text keeps it
				// raw.
				stringBuilder.append("&account=" + urlEncode(account));
				continue;
			}
			stringBuilder.append("&" + str);
		}
		stringBuilder.append("&sig=" + encodeSignature(stringBuilder2.toString(), "YOUR_SIGN_SECRET"));
		// Drops the & added before the first entry.
		stringBuilder.delete(0, 1);
		String url = "http://login.example/intf.php?" + stringBuilder.toString();
		AppLog.info("check", url + "\n" + stringBuilder2.toString());
		return url;
	}

    public static void startPhotoCrop(Activity activity, Uri uri) {
    	try {
	    	AppLog.debug("ProfileUtils", "startPhotoZoom uri is " + uri.toString());
	    	// System crop action with a 1:1 aspect ratio and 150x150 output; return-data asks for
	    	// the cropped bitmap in the "data" extra rather than in a file.
	    	Intent intent = new Intent("com.android.camera.action.CROP");
	    	intent.setDataAndType(uri, "image/*");
	    	intent.putExtra("crop", "true");
	    	intent.putExtra("aspectX", 1);
	    	intent.putExtra("aspectY", 1);
	    	intent.putExtra("outputX", 150);
	    	intent.putExtra("outputY", 150);
	    	intent.putExtra("return-data", true);
	    	// The result arrives in the activity's onActivityResult with request code 3.
	    	activity.startActivityForResult(intent, 3);
    	} catch(ActivityNotFoundException e){  
    		// No activity handles the crop action, so a short toast is shown instead.
    		PluginString noGallery = PluginString.profile_modify_headshot_toast_no_gallery;
    		ToastUtil2.showToast(
    				activity, null, StringResolver.getString(noGallery), Toast.LENGTH_SHORT, Gravity.BOTTOM);
    	} catch (Exception e) {
    		// Other failures, such as a null uri reaching toString above, are only logged.
    		AppLog.error("ProfileUtils", "selectPic exception is " + e.getLocalizedMessage());
    	}
    }

    public static void saveHeadshotFlag(Context ctx, String account, boolean uploaded) {    	
    	// The key appends the account to a fixed prefix, so each account keeps its own uploaded
    	// flag.
    	PrefsStore.setSharedBoolean(ctx, "gamecenter_sdk_plugin_key_headshot" + account, uploaded);
    }

    public static boolean getHeadshotFlag(Context ctx, String account) {    	
    	return PrefsStore.getSharedBoolean(ctx, "gamecenter_sdk_plugin_key_headshot" + account);
    }

    public static File copyAssetToCache(Context ctx, String asset) {
    	/*目标文件*/
		File cacheFileDir = new File(ctx.getCacheDir(), "head_pic");
		if (!cacheFileDir.exists()) {
			cacheFileDir.mkdirs();
		}
		
		// Every call writes to the same upload_temp file, replacing earlier contents, and the file
		// is scheduled for deletion when the VM exits.
		File targetFile = new File(cacheFileDir, "upload_temp");
		targetFile.deleteOnExit();
		
		InputStream is = null;
		OutputStream os = null;

		try {
			is = ctx.getAssets().open(asset);
			targetFile.createNewFile();
			os = new FileOutputStream(targetFile);
			byte[] buffer = new byte[1024];
			int len = 0;
	        // Copies in 1024-byte chunks until read reports the end of the stream.
	        while ((len = is.read(buffer)) > 0) {
	        	os.write(buffer, 0, len);
	        }
		} catch (IOException e) {
			// On failure the target file is still returned, possibly empty or partly written.
			e.printStackTrace();
		} finally {
			try {
				if (os != null) {
					os.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return targetFile;
	}

    private static String urlEncode(String string) {
		try {
			string = URLEncoder.encode(string, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// If the encoding is rejected, the original string is returned unencoded.
			e.printStackTrace();
		}
		return string;
	}

    /**
     * Digests the text with the key appended, URL-encodes the digest and lower-cases it; a null or
     * empty input yields an empty signature.
     */
    private static String encodeSignature(String str, String paramString) {
		String signature = "";
		if (!TextUtils.isEmpty(str)) {
			try {
				signature = URLEncoder.encode(SdkSession.digest(str + paramString), "UTF-8")
						.toLowerCase();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return signature;
	}
}
