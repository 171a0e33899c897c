/*
 * Sends the plugin's HTTP requests with the current user's cookies attached, and returns response
 * bodies as strings or as small JSON strings built from headers and body. getInstance lazily
 * creates one shared instance that keeps the Context from its first call. Each GET or POST builds
 * a new HttpExecutor, while the headshot upload drives SingleHttpClient directly. The login GET
 * saves response cookies back into CurrentUser on status 200, and in authorization-code mode it
 * reads code and state from a 302 redirect. The deprecated IgnoreLocal wrappers take the "content"
 * object out of a JSON envelope and may show an error toast on the Activity's UI thread.
 */
package com.qihoo.gamecenter.plugin.common.http;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qihoo.gamecenter.plugin.common.account.CurrentUser;
import com.qihoo.gamecenter.plugin.common.utils.Base64;
import com.qihoo.gamecenter.plugin.common.utils.LogUtil;
import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.qihoo.http.entity.mime.MultipartEntity;
import com.qihoo.http.entity.mime.content.FileBody;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpServerAgentImpl implements HttpServerAgent {
    static String TAG = "HttpImageAgentImpl";

    /**
     * Modes for doGetLoginInfo. In this class only MODEL_AUTHORIZATIONCODE changes behaviour, and
     * only when the status is 302.
     */
    public static final int MODEL_NORMAL = 0;
    public static final int MODEL_LOGIN = 1;
    public static final int MODEL_AUTHORIZATIONCODE = 2;

    /**
     * Synchronized so that two first calls cannot build two instances. The Context from the first
     * call is kept, and the context passed to any later call is ignored.
     */
    public static synchronized HttpServerAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new HttpServerAgentImpl(context);
        }

        return sInstance;
    }


    @Override
    public String doGetHttpResp(String url) {
        // A new executor per call takes the cookies CurrentUser holds at that moment, so cookies
        // saved by an earlier login are sent here.
        HttpExecutor executor = HttpExecutor.newInstance(mContext);
        executor.setCookies(CurrentUser.getCookieArray());
        return executor.doGet(url);
    }

    @Override
    public String doGetLoginInfo(final String url, final int mode) {
        LogUtil.d(TAG, "doGetLoginInfo " + url);
        HttpExecutor executor = HttpExecutor.newInstance(mContext);
        executor.setCookies(CurrentUser.getCookieArray());
        return executor.doGet(url, new HttpExecutor.ResponseHandler() {
            @Override
            public String handleResponse(HttpResponse httpResponse, int stCode) {
                String result = null;
                LogUtil.d(TAG, "stCode=" + stCode);
                LogUtil.d(TAG, "mode=" + mode);
                if (httpResponse != null) {
                    InputStream is = null;
                    try {
                        // Any 302 in another mode falls through to the body-reading branch. That
                        // branch does not save cookies, because the status is not 200.
                        if (stCode == 302 && mode == MODEL_AUTHORIZATIONCODE) {
                            Header header = httpResponse.getFirstHeader("Location");
                            // If the response has no Location header, this throws, the outer catch
                            // logs it, and the result stays null.
                            String location = header.getValue();
                            // Code values may contain only letters and digits, and state values
                            // may also contain underscores. For example, "cb?code=ab12&state=x_1"
                            // gives code "ab12" and state "x_1".
                            final String codePattern = "[?&]code=([0-9a-zA-Z]*)";
                            Pattern p1 = Pattern.compile(codePattern);
                            Matcher m1 = p1.matcher(location);

                            final String statePattern = "[?&]state=([0-9a-zA-Z_]*)";
                            Pattern p2 = Pattern.compile(statePattern);
                            Matcher m2 = p2.matcher(location);

                            String code = "";
                            String state = "";
                            // The loop keeps the last match, so a repeated parameter yields its
                            // later value. With no match, the value stays empty.
                            while (m1.find()) {
                                code = m1.group(1);
                            }

                            while (m2.find()) {
                                state = m2.group(1);
                            }

                            // A JSON failure here is caught locally and leaves the result null.
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("code", code);
                                jsonObject.put("state", state);

                                result = jsonObject.toString();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            is = HttpHelper.getUnzippedContent(httpResponse.getEntity());
                            result = HttpHelper.stream2String(is);
                            // Cookies are stored only from a 200 response, so error pages cannot
                            // replace the saved session.
                            if (stCode == 200) {
                                CurrentUser.saveCookies(HttpHelper.getHttpCookie(httpResponse));
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Runs for both branches. In the redirect branch the stream is never
                        // opened, so it stays null.
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                return result;
            }
        });
    }

    @Override
    public String doPostHttpResp(ArrayList params, String url) {
        HttpExecutor executor = HttpExecutor.newInstance(mContext);
        executor.setCookies(CurrentUser.getCookieArray());

        String result = null;
        try {
            // If doPost cannot encode the params, the exception is logged below and the method
            // returns null.
            result = executor.doPost(url, params);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public String doGetCaptcha(String url) {
        HttpExecutor executor = HttpExecutor.newInstance(mContext);
        executor.setCookies(CurrentUser.getCookieArray());
        return executor.doGet(url, new HttpExecutor.ResponseHandler() {
            @Override
            public String handleResponse(HttpResponse httpResponse, int stCode) {
                String result = null;
                // A result comes back only for status 200 with at least one non-null "sc" header.
                // In every other case the method returns null.
                if (httpResponse != null) {
                    {
                        if (stCode == 200) {
                            InputStream is = null;
                            try {
                                Header[] headers = httpResponse.getHeaders("sc");
                                Header header = null;
                                // Takes the first non-null header named "sc" and ignores any later
                                // ones.
                                for(Header h: headers){
                                    if(h != null){
                                        header = h;
                                        break;
                                    }
                                }

                                if (header != null) {
                                    String decodedSc = header.getValue();
                                    // The value is URL-decoded twice to undo double encoding. For
                                    // example, "%2541" becomes "%41" and then "A".
                                    decodedSc = URLDecoder.decode(decodedSc, "UTF-8");
                                    decodedSc = URLDecoder.decode(decodedSc, "UTF-8");
                                    LogUtil.d(TAG, "decodedSc=" + decodedSc);
                                    is = HttpHelper.getUnzippedContent(httpResponse.getEntity());
                                    byte[] bitmapByte = HttpHelper.stream2Bytes(is);

                                    // The raw image bytes are Base64-encoded so they can travel as
                                    // a string field inside the JSON result.
                                    String bitmap = Base64.encodeToString(bitmapByte, 23);
                                    // The result looks like {"sc": decoded header, "bitmap":
                                    // base64 image}.
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("sc", decodedSc);
                                    jsonObject.put("bitmap", bitmap);

                                    result = jsonObject.toString();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                if (is != null) {
                                    try {
                                        is.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                        }
                    }
                }

                return result;
            }
        });

    }

    @Override
    public String doPostHeadshotHttpResp(String url, String headshotPath) {
        InputStream input = null;
        String result = null;
        try {
            HttpClient client = SingleHttpClient.newInstance(null);
            if (client != null) {
                HttpParams params = client.getParams();
                if (params != null) {
                    // Connect and read timeouts are 30*1000 = 30000 ms each, and redirects are
                    // followed. These are set on the params object returned by this client.
                    HttpConnectionParams.setConnectionTimeout(params, 30*1000);
                    HttpConnectionParams.setSoTimeout(params, 30*1000);
                    HttpClientParams.setRedirecting(params, true);
                    HttpPost post = new HttpPost(url);
                    File file = new File(headshotPath);
                    MultipartEntity entity = new MultipartEntity();
                    FileBody fileBody = new FileBody(file, "image/jpeg");
                    // The file is sent in the multipart field "head_shot", always labelled as
                    // image/jpeg.
                    entity.addPart("head_shot", fileBody);
                    post.setHeader("Charset", "UTF-8");
                    post.setHeader("Cookie", CurrentUser.getCookie());
                    post.setEntity(entity);
                    HttpResponse httpResponse = client.execute(post);
                    if (httpResponse != null) {
                        int statusCode = httpResponse.getStatusLine().getStatusCode();
                        // Only a 200 body is read, and it is read without gzip handling. Any other
                        // status leaves the result null.
                        if (statusCode == HttpStatus.SC_OK) {
                            input = httpResponse.getEntity().getContent();
                            result = inputStreamToString(input);
                        }
                    }
                }
            }
        } catch (SSLHandshakeException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(input != null) {
                try{
                    input.close();
                } catch(IOException e) {
                    e.printStackTrace();
                }
            }
        }

        LogUtil.d(TAG, "doPostHeadshotHttpResp result --> " + result + " " + url);
        return result;
    }

    /**
     * Reads the stream line by line, using the platform default charset. Lines are joined with
     * '\r' and the final terminator is dropped, so "a\nb\n" becomes "a\rb". A read error yields
     * null.
     */
    private String inputStreamToString(InputStream in) {
        String line = null;
        BufferedReader reader = null;
        StringBuilder builder = null;
        try {
            reader = new BufferedReader(new InputStreamReader(in));
            builder = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                if (builder.length() != 0) {
                    builder.append('\r');
                }
                builder.append(line);
            }
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Unwraps a JSON envelope. The result is null for empty text, text that is not valid JSON, or
     * a missing "content" object. For example, {"error_code":5,"error_msg":"x","content":{"a":1}}
     * shows a toast and returns {"a":1}.
     */
    private String getContentResp(String httpResp, boolean ignoreLocal) {
        String resp = null;
        if (!TextUtils.isEmpty(httpResp)) {
            JSONObject jObj = null;
            try {
                jObj = new JSONObject(httpResp);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            if (jObj != null) {
                // A missing error_code counts as 0, which the toast method below treats as no
                // error.
                int errorCode = jObj.optInt("error_code", 0);
                // A toast is offered whenever ignoreLocal is true. Otherwise it is offered only
                // for error code 5.
                if (ignoreLocal || errorCode == 5) {
                    String errorMsg = jObj.optString("error_msg");
                    showLocalErrorToast(mContext, errorCode, errorMsg);
                }

                JSONObject contentJObj = jObj.optJSONObject("content");
                if (contentJObj != null) {
                    resp = contentJObj.toString();
                }
            }
        }

        return resp;
    }

    /**
     * 显示本地Toast提示信息
     */
    private void showLocalErrorToast(final Context context, final int errorStatus, final String errorMsg) {
        // A toast is shown only for a non-zero status with a non-empty message on an Activity
        // context. The instanceof check also rejects a null context.
        if (errorStatus != 0 && !TextUtils.isEmpty(errorMsg) && context != null
                && context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Utils.netErrorToast(context, errorStatus, errorMsg, true);
                }
            });

        }
    }

    /**
     * Http Get 请求，返回响应中的 content 字段，有错误信息时提示
     */
    @Override
    @Deprecated
    public String doGetHttpRespIgnoreLocal(String url) {
        String resp = doGetHttpResp(url);

        // Passes true, so any non-zero error code with a message triggers a toast.
        return getContentResp(resp, true);
    }

    @Override
    @Deprecated
    public String doGetHttpRespIgnoreLocal(String url, boolean ignoreLocal) {
        String resp = doGetHttpResp(url);
        return getContentResp(resp, ignoreLocal);
    }

    /**
     * Http Post 提交数据，返回响应中的 content 字段
     */
    @Override
    @Deprecated
    public String doPostHttpRespIgnoreLocal(ArrayList params, String url) {
        String resp = doPostHttpResp(params, url);
        // Passes false, so only error code 5 triggers a toast.
        return getContentResp(resp, false);
    }

    /**
     * Written only inside the synchronized getInstance.
     */
    private static HttpServerAgent sInstance;

    /**
     * Used to build every HttpExecutor and as the toast target. Toasts appear only when this is an
     * Activity.
     */
    private Context mContext;

    /**
     * The constructor is private, so instances can only be created through getInstance.
     */
    private HttpServerAgentImpl(Context context) {
        mContext = context;
    }

}
