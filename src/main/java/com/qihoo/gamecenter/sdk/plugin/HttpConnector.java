/*
 * Builds a fresh Apache HttpClient for each request and sends GETs, url-encoded form POSTs and
 * multipart file uploads, returning the raw HttpResponse for the caller to read and release. Each
 * public method calls createClient with the target URL. For https URLs, createClient sets up a TLS
 * socket factory using the platform's default trust and a browser-compatible hostname verifier on
 * port 443. Every request gets 15-second connect and read timeouts, the SDK User-Agent built in
 * the constructor, and the current cookie from CookieUtils2. Only upload follows redirects and
 * skips encodeUrl; the other methods disable redirects and pass the URL through encodeUrl first.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.http.entity.mime.MultipartEntity;
import com.qihoo.http.entity.mime.content.FileBody;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;

public final class HttpConnector {

    /**
     * Shared by all instances and added only by upload, to ask the server for a gzip-compressed
     * response.
     */
    private static final Header acceptEncodingHeader = new BasicHeader("Accept-Encoding", "gzip");

    TrustManager[] trustManagers = new TrustManager[] { new TrustAllManager(this) };

    private Context context;
    
    public String userAgent;

    public HttpConnector(Context context,String appKey) {
        this.context = context;
        // Sent as User-Agent on every request; for example, appKey "abc" yields "Qhopensdk-abc;"
        // followed by the device info from ViewUtils.
        this.userAgent = "Qhopensdk-" + appKey + ";" + ViewUtils.getUserAgentInfo(context);
    }

    /**
     * Passing null key and trust managers to init makes the context use the platform defaults.
     * Returns null if TLS is unavailable or init fails, and the error is only printed.
     */
    private SSLSocketFactory createSslSocketFactory() {

        SSLSocketFactory sslFactory = null;
        SSLContext sslContext;

        try {

            sslContext = SSLContext.getInstance("TLS");
            // 使用系统默认的证书信任
            sslContext.init(null, null, new SecureRandom());
            sslFactory = sslContext.getSocketFactory();

        } catch (NoSuchAlgorithmException e) {

            e.printStackTrace();

        } catch (KeyManagementException e) {

            e.printStackTrace();

        }

        return sslFactory;
    }

    /**
     * Percent-encodes only the non-ASCII parts of a URL. Spaces become %20, characters that take
     * one byte in the default charset are kept as they are (reserved ones such as /, ?, & and %
     * included), and any longer character is URL-encoded as UTF-8. For example, "a b中" becomes
     * "a%20b%E4%B8%AD".
     */
    private static String encodeUrl(String input) throws UnsupportedEncodingException {
        AppLog.debug("HttpConnectionFactory", "uri = "+input);
        // Spaces are replaced first because the single-byte branch below would otherwise keep them
        // unchanged; the inserted % signs are single-byte and pass through untouched.
        input = input.replaceAll(" ", "%20");
        StringBuffer resultStr = new StringBuffer();
        for (int i = 0; i < input.length(); i++) {
            char tempchar = input.charAt(i);
            byte[] bt = String.valueOf(tempchar).getBytes();
            if (bt == null || bt.length <= 0) {
                throw new UnsupportedEncodingException();
            }
            if (bt.length == 1) {
                //一个字节的字符，不需要再处理
                resultStr.append(tempchar);
                continue;
            }
            String s = new String(bt);
            String encodedStr = URLEncoder.encode(s, "UTF-8");
            resultStr.append(encodedStr);
        }
        return resultStr.toString();
    }
    /**
     * Returns a new client for every request; if any step throws, the exception is printed and
     * null is returned.
     */
    private HttpClient createClient(String url) {
        HttpClient httpClient = null;
        try {
            if (url.startsWith("https://")) {

                SSLSocketFactory sslFactory = createSslSocketFactory();

                org.apache.http.conn.ssl.SSLSocketFactory sslSocketFactory =
                        new org.apache.http.conn.ssl.SSLSocketFactory(sslFactory, org.apache.http.conn.ssl.SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
                sslSocketFactory.setHostnameVerifier(org.apache.http.conn.ssl.SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

                DefaultHttpClient httpCli = new DefaultHttpClient();

                ClientConnectionManager clientConnectionManager = httpCli.getConnectionManager();
                SchemeRegistry schemeRegistry = clientConnectionManager.getSchemeRegistry();
                // Registers the https scheme in this connection manager so connections on port 443
                // use the TLS factory built above.
                schemeRegistry.register(new Scheme("https", sslSocketFactory, 443));


                HttpParams httpParams = new BasicHttpParams();
                httpParams.setParameter("http.connection.timeout", 15000);
                httpParams.setParameter("http.socket.timeout", 15000);

                // The returned client is built on the connection manager that holds the registered
                // scheme; the first DefaultHttpClient only serves to obtain that manager. Its
                // 15-second timeouts are set again by every caller anyway.
                httpClient = new DefaultHttpClient(clientConnectionManager, httpParams);
            } else {

                httpClient = new DefaultHttpClient();

            }
            AppLog.debug("HttpConnectionFactory", "httpClient create succ!");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return httpClient;
    }

    /**
     * Redirects are disabled, so a 3xx response is returned to the caller instead of being
     * followed.
     */
    public final HttpResponse get(String uri) throws IOException, TimeoutException {

        HttpClient client = createClient(uri);

        HttpParams params = client.getParams();
        // 连接超时时间
        HttpConnectionParams.setConnectionTimeout(params, 15000);
        // 读取超时时间
        HttpConnectionParams.setSoTimeout(params, 15000);
        HttpClientParams.setRedirecting(params, false);
        HttpGet get = new HttpGet(encodeUrl(uri));

        get.setHeader("Content-Type", "application/x-www-form-urlencoded");
        get.setHeader("Charset", HTTP.UTF_8);
        // The cookie is read at call time, so a cookie change takes effect on the next request.
        get.setHeader("Cookie", CookieUtils2.getCookie2());
        get.setHeader("User-Agent", userAgent);

        return client.execute(get);

    }

    /**
     * Same as get, but after the standard headers it sets one more header named agent with the
     * given value. Because setHeader replaces any header of that name, passing "User-Agent" or
     * "Cookie" overrides the default.
     */
    public final HttpResponse getWithHeader(String agent,String value, String uri) throws IOException, TimeoutException {

        HttpClient client = createClient(uri);

        HttpParams params = client.getParams();
        // 连接超时时间
        HttpConnectionParams.setConnectionTimeout(params, 15000);
        // 读取超时时间
        HttpConnectionParams.setSoTimeout(params, 15000);
        HttpClientParams.setRedirecting(params, false);
        HttpGet get = new HttpGet(encodeUrl(uri));

        get.setHeader("Content-Type", "application/x-www-form-urlencoded");
        get.setHeader("Charset", HTTP.UTF_8);
        get.setHeader("Cookie", CookieUtils2.getCookie2());
        get.setHeader("User-Agent", userAgent);
        get.setHeader(agent, value);

        return client.execute(get);

    }

    /**
     * 上传Form表单
     *
     * @param formparams 表单参数
     * @param uri        地址
     */
    public final HttpResponse postForm(ArrayList formparams, String uri) throws IOException, TimeoutException {

        // A null list sends the POST with no body; otherwise the list is url-encoded as UTF-8. Its
        // items must be name-value pairs, as UrlEncodedFormEntity requires.
        boolean isOnlyFormEntity = false;

        if (formparams != null)
            isOnlyFormEntity = true;

        HttpClient client = createClient(uri);

        HttpParams params = client.getParams();
        // 连接超时时间
        HttpConnectionParams.setConnectionTimeout(params, 15000);
        // 读取超时时间
        HttpConnectionParams.setSoTimeout(params, 15000);
        HttpClientParams.setRedirecting(params, false);
        HttpPost post = new HttpPost(encodeUrl(uri));
        post.setHeader("Content-Type", "application/x-www-form-urlencoded");
        post.setHeader("Charset", HTTP.UTF_8);
        post.setHeader("Cookie", CookieUtils2.getCookie2());
        post.setHeader("User-Agent", userAgent);

        if (isOnlyFormEntity) {
            HttpEntity httpEntity = new UrlEncodedFormEntity(formparams, "utf-8");
            post.setEntity(httpEntity);

        }
        return client.execute(post);
    }

    /**
     * 上传文件
     *
     * @param uri        地址
     * @param filePath   文件路径
     * @param uploadName 参数名
     */
    public final HttpResponse upload(String uri, String filePath, String uploadName) throws IOException, TimeoutException {

        // Unlike the form methods, this follows redirects and uses the URI without passing it
        // through encodeUrl.
        HttpClient client = createClient(uri);
        HttpParams params = client.getParams();
        // 连接超时时间
        HttpConnectionParams.setConnectionTimeout(params, 15000);
        // 读取超时时间
        HttpConnectionParams.setSoTimeout(params, 15000);
        HttpClientParams.setRedirecting(params, true);
        HttpPost post = new HttpPost(uri);
        MultipartEntity reqEntity = new MultipartEntity();

        // If the path is empty or not a regular file, the request still goes out with an empty
        // multipart body.
        if (!TextUtils.isEmpty(filePath)) {

            File uploadFile = new File(filePath);
            if (uploadFile.isFile()) {

                // The MIME type comes from the text after the last dot in the path, compared
                // case-insensitively. "a/b.PNG" gives image/png, while an unknown or missing
                // extension, as in "photo", falls back to image/jpeg.
                String typeStr = "image/jpeg";
                int dotIndex = filePath.lastIndexOf(".");
                String name = dotIndex >= 0 ? filePath.substring(dotIndex) : "";
                if (".jpeg".equalsIgnoreCase(name) || ".jpg".equalsIgnoreCase(name))
                    typeStr = "image/jpeg";
                else if (".png".equalsIgnoreCase(name))
                    typeStr = "image/png";
                else if (".gif".equalsIgnoreCase(name))
                    typeStr = "image/gif";

                FileBody fileBody = new FileBody(uploadFile, typeStr);
                reqEntity.addPart(uploadName, fileBody);
            }

        }
        // No Content-Type header is set here, so the multipart entity's own type, which includes
        // its boundary, is sent.
        post.setHeader("Charset", HTTP.UTF_8);
        post.setHeader("Cookie", CookieUtils2.getCookie2());
        post.setHeader("User-Agent", userAgent);

        post.setEntity(reqEntity);
        // The response is returned without any decompression here, so the caller may receive a
        // gzip-compressed body.
        post.addHeader(acceptEncodingHeader);
        return client.execute(post);

    }

    /**
     * UTF-8编码的表单数据
     *
     * @param formparams 表单参数
     * @param uri        地址
     */
    public final HttpResponse postFormEncoded(ArrayList formparams, String uri) throws IOException, TimeoutException {

        // Builds the same request as postForm: a null list means no body, otherwise the pairs are
        // url-encoded as UTF-8.
        boolean isOnlyFormEntity = false;

        if (formparams != null)
            isOnlyFormEntity = true;

        HttpClient client = createClient(uri);

        HttpParams params = client.getParams();
        // 连接超时时间
        HttpConnectionParams.setConnectionTimeout(params, 15000);
        // 读取超时时间
        HttpConnectionParams.setSoTimeout(params, 15000);
        HttpClientParams.setRedirecting(params, false);
        HttpPost post = new HttpPost(encodeUrl(uri));
        post.setHeader("Content-Type", "application/x-www-form-urlencoded");
        post.setHeader("Charset", HTTP.UTF_8);
        post.setHeader("Cookie", CookieUtils2.getCookie2());
        post.setHeader("User-Agent", userAgent);

        if (isOnlyFormEntity) {
            HttpEntity httpEntity = new UrlEncodedFormEntity(formparams, "utf-8");
            post.setEntity(httpEntity);
        }

        return client.execute(post);
    }

}
