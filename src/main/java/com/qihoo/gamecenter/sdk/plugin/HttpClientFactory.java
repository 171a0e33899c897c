/*
 * Wraps an HttpConnector in a process-wide singleton that sends GET and form POST requests and
 * turns each response into a string. Each public method asks the connector for an HttpResponse,
 * reads the entity through readBytes or readString, and logs the outcome. get, postForm and
 * getWithHeader return raw text or null and print the exceptions they catch. postFormWithRetry and
 * getWithParam map caught exceptions to numeric status codes and messages, switch them to the WAP
 * status when the network is WAP, and wrap everything with JsonResponseBuilder.buildCallbackJson.
 * The context passed to the first getInstance call is the one kept for that WAP check.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.concurrent.TimeoutException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONException;
import org.json.JSONObject;

public final class HttpClientFactory implements RequestSender {

    private static String TAG = "HttpImageAgentImpl";
    /**
     * Set once by the first getInstance call; later calls return it and ignore their own context
     * and chl arguments.
     */
    private static RequestSender instance;
    private HttpConnector httpRequester;
    // 网络异常时用于判断当前是否走wap接入点
    private Context context;

    private HttpClientFactory(Context context, String chl) {
        httpRequester = new HttpConnector(context, chl);
        this.context = context;
    }

    /**
     * Synchronized so two threads racing on the first call cannot each build their own instance
     * and connector.
     */
    public static synchronized RequestSender getInstance(Context context, String chl) {

        if (null == instance) {
            instance = new HttpClientFactory(context, chl);
        }
        return instance;
    }

    /**
     * Reads until read() returns 0 or less. An IOException part way through is passed on to the
     * caller. An empty stream gives an empty array.
     */
    private static byte[] readBytes(InputStream is) throws IOException {
        // Starts with zero capacity and grows as each chunk of up to 1024 bytes is appended.
        ByteArrayBuffer baf = new ByteArrayBuffer(0);
        int read = 0;
        int bufSize = 1024;
        byte[] buffer = new byte[bufSize];
        while (true) {
            read = is.read(buffer);
            if (read <= 0) {
                break;
            }
            baf.append(buffer, 0, read);
        }
        return baf.toByteArray();
    }

    /**
     * Joins lines with a single '\r', so any mix of \n or \r\n endings becomes '\r' and a trailing
     * line break is dropped: "a\nb\n" gives "a\rb". The reader uses the platform default charset,
     * and closing it in finally also closes the given stream.
     */
    private static String readString(InputStream is) throws IOException {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder sb = new StringBuilder();
            for (String line = null; (line = reader.readLine()) != null; ) {
                // The separator goes only before the second and later lines, so a one-line body
                // gets no '\r'.
                if (sb.length() != 0) {
                    sb.append('\r');
                }
                sb.append(line);
            }
            String string = sb.toString();
            return string;
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
    }

    @Override
    public final String get(String url) {
        String content = null;
        InputStream is = null;
        try {
            HttpResponse response = httpRequester.get(url);
            if (response != null) {
                int code = response.getStatusLine().getStatusCode();
                Logger.debug(TAG, "st --> " + code);
                // The status only decides whether cookies are saved; the body is read and returned
                // for any status, so an error page comes back as content too.
                if (code == HttpURLConnection.HTTP_OK) {
                    CookieUtils2.saveCookieFromResponse(response);
                }
                is = response.getEntity().getContent();
                // Decoded as UTF-8 whatever charset the response declares.
                content = new String(readBytes(is), "UTF-8");
            }
        } catch (SSLHandshakeException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        } finally {
            // Closed in finally because readBytes can throw part way through and leave the stream
            // open.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // content is still null here when the connector returned no response or one of the caught
        // exceptions was thrown.
        Logger.debug(TAG, "doGetHttpResp result --> " + content + " " + url);
        return content;
    }

    /**
     * Uses the connector's postFormEncoded and neither checks the status code nor saves cookies,
     * so the body is returned for any status.
     */
    @Override
    public final String postForm(ArrayList formlist, String url) {
        String content = null;
        InputStream is = null;
        try {
            HttpResponse response = httpRequester.postFormEncoded(formlist, url);
            if (response != null) {
                is = response.getEntity().getContent();
                content = new String(readBytes(is), "UTF-8");
            }
        } catch (SSLHandshakeException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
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
        Logger.debug(TAG, "doPostHttpResp result --> " + content + " " + url);
        return content;

    }

    /**
     * In the shown code retry is not used as a count: 2 and 3 select how a 302 redirect is parsed,
     * and 2 also allows a 401 body to be returned.
     */
    @Override
    public final String postFormWithRetry(ArrayList formlist, String url, int retry) {

        Logger.debug(TAG, "--> into doGetLoginInfo");

        // Starts empty rather than null, so a response with an unhandled status, such as a 500,
        // yields an empty result inside the callback JSON.
        String result = "";
        InputStream is = null;
        // 0 means no caught failure; 2 is I/O, 3 SSL handshake, 4 timeout, -1 any other exception
        // and 5 a WAP network. A JSONException leaves it at 0.
        int status = 0;
        String msg = "";
        try {
            JSONObject json = null;
            Matcher m;
            HttpResponse response = httpRequester.postForm(formlist, url);
            if (response != null) {
                int st = response.getStatusLine().getStatusCode();
                Logger.debug(TAG, "st = " + st);
                // For retry 2, the auth code and state are pulled from the redirect target: a
                // Location ending in ?code=ab12&state=x_1 gives {"code":"ab12","state":"x_1"}.
                if (st == HttpURLConnection.HTTP_MOVED_TEMP && retry == 2) {
                    json = new JSONObject();
                    // getFirstHeader returns null when there is no Location header, so getValue
                    // throws a NullPointerException, which ends in the generic catch with status
                    // -1.
                    String redirectLocation = response.getFirstHeader("Location").getValue();
                    String regexCode = "[?&]code=([0-9a-zA-Z]*)";
                    String regexState = "[?&]state=([0-9a-zA-Z_]*)";
                    Pattern p = Pattern.compile(regexCode);
                    m = p.matcher(redirectLocation);
                    Pattern p2 = Pattern.compile(regexState);
                    Matcher m2 = p2.matcher(redirectLocation);
                    String code = "";
                    String state = "";
                    // Each loop keeps the last match, so a repeated parameter yields its final
                    // value; no match leaves "". The character classes stop at the first other
                    // character, so "ab-12" gives "ab".
                    while (m.find())
                        code = m.group(1);
                    while (m2.find())
                        state = m2.group(1);
                    json.put("code", code);
                    json.put("state", state);
                    result = json.toString();
                } else if (st == HttpURLConnection.HTTP_MOVED_TEMP && retry == 3) {
                    json = new JSONObject();
                    String redirectLocation = response.getFirstHeader("Location").getValue();
                    // For retry 3 the token may follow '?' or '#', so a fragment like
                    // #access_token=t9&state=s matches, and the token is still stored under the
                    // key "code".
                    String regexCode = "[?#]access_token=([0-9a-zA-Z]*)";
                    String regexState = "[?&]state=([0-9a-zA-Z_]*)";
                    Pattern p = Pattern.compile(regexCode);
                    m = p.matcher(redirectLocation);
                    Pattern p2 = Pattern.compile(regexState);
                    Matcher m2 = p2.matcher(redirectLocation);
                    String code = "";
                    String state = "";
                    while (m.find())
                        code = m.group(1);
                    while (m2.find())
                        state = m2.group(1);
                    json.put("code", code);
                    json.put("state", state);
                    result = json.toString();
                } else if (st == HttpURLConnection.HTTP_UNAUTHORIZED && retry == 2) {
                    is = response.getEntity().getContent();
                    result = new String(readBytes(is), "UTF-8");
                } else if (st == HttpURLConnection.HTTP_OK) {
                    is = response.getEntity().getContent();
                    result = new String(readBytes(is), "UTF-8");
                    // Cookies are saved after the body is read, and only for a 200.
                    CookieUtils2.saveCookieFromResponse(response);
                }
            }
        } catch (SSLHandshakeException e) {
            e.printStackTrace();
            status = 3;
            msg = ResourceLookup.getString(PluginString.ssl_exception);
        } catch (IOException e) {
            e.printStackTrace();
            status = 2;
            msg = ResourceLookup.getString(PluginString.io_exception);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
            status = 4;
            msg = ResourceLookup.getString(PluginString.time_out);
        } catch (Exception e) {
            e.printStackTrace();
            status = -1;
            msg = "";
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Runs after the catch blocks have set status, so any failure on a WAP network is
            // reported as 5 with the WAP tip, replacing the specific error.
            if (status != 0 && NetworkUtils.isWapNetwork(context)) {
                status = 5;
                msg = ResourceLookup.getString(PluginString.apn_wap_tips);
            }
        }

        // the result may carry an auth code or access token, so only its length is logged
        Logger.debug(TAG, "doGetLoginInfo result length --> " + result.length());
        return JsonResponseBuilder.buildCallbackJson(status, msg, result);
    }

    /**
     * Sends vt as the "vt_guid" header; on a 200 the body bytes are Base64-encoded under "bitmap".
     * Any other status leaves result null. There is no generic catch here, so runtime exceptions
     * reach the caller after the finally block.
     */
    @Override
    public final String getWithParam(String url, String vt) {
        InputStream is = null;
        int status = 0;
        String msg = "";
        String result = null;
        try {
            HttpResponse response = httpRequester.getWithHeader("vt_guid", vt, url);
            if (response != null) {
                int st = response.getStatusLine().getStatusCode();
                Logger.debug(TAG, "st --> " + st);

                if (st == HttpURLConnection.HTTP_OK) {
                    JSONObject jsonObject = new JSONObject();

                    Header[] headerSC = response.getHeaders("sc");
                    // Only the first "sc" header is used; when there is none the key is left out
                    // of the JSON.
                    if (headerSC.length > 0)
                        jsonObject.put("sc", headerSC[0].getValue());
                    is = response.getEntity().getContent();
                    jsonObject.put("bitmap", Base642.encodeToString(readBytes(is)));
                    result = jsonObject.toString();
                }
            }
        } catch (SSLHandshakeException e) {
            e.printStackTrace();
            status = 3;
            msg = ResourceLookup.getString(PluginString.ssl_exception);
        } catch (IOException e) {
            e.printStackTrace();
            status = 2;
            msg = ResourceLookup.getString(PluginString.io_exception);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
            status = 4;
            msg = ResourceLookup.getString(PluginString.time_out);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Same WAP override as in postFormWithRetry: any nonzero status becomes 5.
            if (status != 0 && NetworkUtils.isWapNetwork(context)) {
                status = 5;
                msg = ResourceLookup.getString(PluginString.apn_wap_tips);
            }
        }
        Logger.debug(TAG, "doGetVerifyBitmap result --> " + result);
        return JsonResponseBuilder.buildCallbackJson(status, msg, result);
    }

    /**
     * Calls the connector's upload with vt and sc, and on a 200 returns the body as text,
     * decompressed when gzip encoded; any other status or caught exception gives null.
     */
    @Override
    public final String getWithHeader(String url, String vt, String sc) {
        String result = null;
        try {
            HttpResponse response = httpRequester.upload(url, vt, sc);
            if (response != null) {
                int status = response.getStatusLine().getStatusCode();
                if (status == HttpURLConnection.HTTP_OK) {
                    InputStream is = null;
                    HttpEntity entity = response.getEntity();

                    // Gzip is detected in two steps: the content-encoding elements are first
                    // searched for a name exactly equal to "gzip", then the header's raw value
                    // must contain "gzip" before the stream is wrapped.
                    boolean gzipContent = false;
                    Header ceheader = entity.getContentEncoding();
                    if (ceheader != null) {
                        HeaderElement[] codecs = ceheader.getElements();
                        for (HeaderElement codec : codecs) {
                            if ("gzip".equals(codec.getName())) {
                                gzipContent = true;
                                break;
                            }
                        }
                    }

                    if (gzipContent) {
                        is = entity.getContent();
                        if (is != null) {
                            Header contentEncoding = entity.getContentEncoding();
                            if (contentEncoding != null) {
                                String contentEncodingType = contentEncoding.getValue();
                                if (contentEncodingType != null) {
                                    if (contentEncodingType.contains("gzip")) {
                                        is = new GZIPInputStream(is);
                                    }
                                }
                            }
                        }
                    } else {
                        is = entity.getContent();
                    }
                    // readString closes the stream, including any GZIPInputStream wrapper, so this
                    // method needs no finally block of its own.
                    result = readString(is);
                }
            }
        } catch (SSLHandshakeException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
        // The logged result may be null when the status was not 200 or a caught exception was
        // thrown.
        Logger.debug(TAG, "doPostHeadshotHttpResp result --> " + result + " " + url);
        return result;
    }
}
