/*
 * Supports the payment flow around the Alipay app: it checks whether the app is installed, copies
 * a bundled asset to a file, asks a remote endpoint whether a version needs updating and downloads
 * the update. getUpdateUrl builds its request through buildUpdateRequest, which sends it with
 * postRequest. downloadApk is called separately once a URL is known. The listener field is read by
 * AlipayInstallTask and must be set by callers in this package first.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.qihoo.gamecenter.plugin.common.http.HttpExecutor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public final class AlipaySecureHelper {
    public Context context = null;
    /**
     * Package-private and never assigned in this class; AlipayInstallTask calls hideProgress on it
     * in onPostExecute.
     */
    PayExplainCallback listener;

    public AlipaySecureHelper(Context context) {
        this.context = context;
    }

    /**
     * Posts {"action":"update","data":{"platform":"android","version":...,"partner":""}}; a null
     * or empty version leaves the version key out, and a JSON error returns null.
     */
    private JSONObject buildUpdateRequest(String str) {
        JSONObject jSONObject2 = null;
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("action", "update");
            JSONObject jSONObject3 = new JSONObject();
            jSONObject3.put("platform", "android");
            if (!TextUtils.isEmpty(str)) {
                jSONObject3.put("version", str);
            }
            jSONObject3.put("partner", "");
            jSONObject.put("data", jSONObject3);
            jSONObject2 = postRequest(jSONObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jSONObject2;
    }

    private JSONObject postRequest(String str) {
        HttpExecutor newInstance = HttpExecutor.newInstance(this.context);
        JSONObject jSONObject;
        // Posts are serialized on this helper, so concurrent update checks wait for each other;
        // any network or parse failure returns null instead of throwing.
        synchronized (this) {
            try {
                ArrayList arrayList = new ArrayList();
                arrayList.add(new BasicNameValuePair("requestData", str));
                String doPost = newInstance.doPost("https://msp.alipay.com/x.htm", new UrlEncodedFormEntity(arrayList, "UTF-8"));
                SdkLog.debug("GarvoTorMobileSecurePayHelper", "sendRequest --> " + doPost);
                jSONObject = new JSONObject(doPost);
            } catch (Exception e) {
                e.printStackTrace();
                jSONObject = null;
            }
        }
        return jSONObject;
    }

    /**
     * Replaces the target file with the asset's bytes, copied in 2048-byte chunks. Returns true
     * only when every write and the flush succeed, and both streams are closed either way.
     */
    public static boolean copyAssetToFile(Context context2, String str, String str2) {
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        boolean z = false;
        try {
            inputStream = context2.getAssets().open(str);
            File file = new File(str2);
            // Deleting first makes the copy overwrite the old file; the results of delete and
            // createNewFile are not checked, so a failure shows up when the stream opens.
            file.delete();
            file.createNewFile();
            fileOutputStream = new FileOutputStream(file);
            byte[] bArr = new byte[2048];
            while (true) {
                int read = inputStream.read(bArr);
                if (read <= 0) {
                    break;
                }
                fileOutputStream.write(bArr, 0, read);
            }
            fileOutputStream.flush();
            z = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
        }
        return z;
    }

    /**
     * Returns false both when the package is absent, which throws NameNotFoundException, and when
     * the returned package name does not match.
     */
    public final boolean isAlipayInstalled() {
        boolean z = false;
        PackageManager packageManager = this.context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo("com.alipay.android.app", 0);
            if (packageInfo != null) {
                if ("com.alipay.android.app".equalsIgnoreCase(packageInfo.packageName)) {
                    z = true;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return z;
    }

    /**
     * The string that download returns must parse as JSON with error_code 0 and content equal to
     * "success", ignoring case, for a true result; an empty reply or any exception gives false.
     */
    public final boolean downloadApk(String str, String str2) {
        boolean z = false;
        try {
            String download = HttpExecutor.newInstance(this.context).download(str, str2);
            if (!TextUtils.isEmpty(download)) {
                JSONObject jSONObject = new JSONObject(download);
                if (jSONObject.getInt("error_code") == 0) {
                    String optString = jSONObject.optString("content");
                    if (!TextUtils.isEmpty(download) && ("success".equalsIgnoreCase(optString) ? true : z)) {
                        z = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return z;
    }

    /**
     * Returns content.updateUrl only when the reply has content.needUpdate set to true; a null
     * package info sends no version, and any failure or missing field gives null.
     */
    public final String getUpdateUrl(PackageInfo packageInfo) {
        String str = null;
        try {
            JSONObject buildUpdateRequest = buildUpdateRequest(packageInfo != null ? packageInfo.versionName : null);
            if (buildUpdateRequest != null) {
                JSONObject jSONObject = buildUpdateRequest.optJSONObject("content");
                if (jSONObject != null && jSONObject.optBoolean("needUpdate", false)) {
                    str = jSONObject.getString("updateUrl");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }
}
