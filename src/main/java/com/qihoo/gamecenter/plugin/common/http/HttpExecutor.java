/*
 * Sends GET, form POST, multipart upload and download requests, and returns each outcome as
 * JsonUtil.toJSONString of an error code, a message and the handler's text result. Every public
 * request method builds an HttpUriRequest and funnels into execute(request, handler, redirect).
 * That method fills in default headers, runs the request on a SingleHttpClient and closes the
 * client afterwards. It passes the response to a ResponseHandler and maps exceptions to HttpConst
 * codes. Cookies from each response are stored on the instance and attached to its next request,
 * so calls that share a session must reuse one HttpExecutor.
 */
package com.qihoo.gamecenter.plugin.common.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.qihoo.gamecenter.plugin.common.utils.JsonUtil;
import com.qihoo.gamecenter.plugin.common.utils.LogUtil;
import com.qihoo.gamecenter.plugin.common.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.util.ByteArrayBuffer;

public class HttpExecutor {

    private static final String TAG = "HttpExecutor";

    /**
     * BOUNDARY goes bare into the Content-Type header. Each body part starts with MP_BOUNDARY, and
     * the body ends with END_MP_BOUNDARY, whose two trailing dashes mark the last delimiter.
     */
    private static final String MULTIPART_FORM_DATA = "multipart/form-data";
    private static final String BOUNDARY = "7cd4a6d158c";
    private static final String MP_BOUNDARY = "--" + BOUNDARY;
    private static final String END_MP_BOUNDARY = "--" + BOUNDARY + "--";

    private String mUserAgent; // HTTP User-Agent信息
    /**
     * Cookies from the latest non-null response; execute overwrites them each time, and
     * getHttpCookie joins them for the next request.
     */
    private String[] mCookies;
    private Context mContext;

    private HttpExecutor(Context context, final String userAgent) {
        mUserAgent = userAgent;
        mContext = context;
        // A null or empty agent falls back to Utils.getUserAgent for the context.
        if( TextUtils.isEmpty(mUserAgent) ) {
            mUserAgent = Utils.getUserAgent(mContext);
        }
    }

    public static HttpExecutor newInstance(Context context) {
        return newInstance(context, null);
    }

    public static HttpExecutor newInstance(Context context, final String userAgent) {
        return new HttpExecutor(context, userAgent);
    }

    public String doGet(final String url) {
        return doGet(url, new DefaultResponseHandler(), false);
    }

    public String doGet(final String url, final ResponseHandler handler) {
        return doGet(url, handler, false);
    }

    public String doGet(final String url, final ResponseHandler handler, final boolean redirect) {
        HttpGet get = null;
        try {
            // If encodeUrl throws, get stays null and execute reports ERROR_CODE_ILLEGAL_ARGS
            // without sending anything.
            get = new HttpGet(HttpHelper.encodeUrl(url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return execute(get, handler, redirect);
    }

    public String doPost(final String url, final ArrayList<NameValuePair> params)
        throws UnsupportedEncodingException {
        UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
        return doPost(url, entity);
    }

    /**
     *
     * @param url 请求的URL
     * @param entity 请求体
     * @return 返回结果为规范的Json字符串<code_, msg_, data_>
     */
    public String doPost(final String url, final HttpEntity entity) {
        return doPost(url, entity, new DefaultResponseHandler(), false);
    }

    public String doPost(final String url, final HttpEntity entity,
        final ResponseHandler handler) {
        return doPost(url, entity, handler, false);
    }

    public String doPost(final String url, final HttpEntity entity,
        final ResponseHandler handler, final boolean redirect) {
        HttpPost post = null;
        try {
            post = new HttpPost(HttpHelper.encodeUrl(url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if ((post != null) && (entity != null)) {
            post.setEntity(entity);
            // The entity's Content-Type is copied onto the request so that execute's
            // form-urlencoded default does not replace it. With a null entity, the POST goes out
            // without a body.
            Header contentType = entity.getContentType();
            LogUtil.d(TAG, "doPost --> content type = " + (contentType == null ?
                "null" : contentType.getValue()));
            if (contentType != null) {
                post.setHeader(contentType);
            }
        }
        return execute(post, handler, redirect);
    }

    /**
     * Writes the body of a 200 response into the file at save, creating the file if it is missing.
     * The handler result is the string success or fail, and execute wraps it in its JSON like any
     * other body.
     */
    public String download(final String url, final String save) {
        return doGet(url, new ResponseHandler() {
            @Override
            public String handleResponse(HttpResponse response, int statusCode) {
                String result = "fail";
                if (response != null) {
                    InputStream is = null;
                    FileOutputStream fos = null;
                    try {
                        // Any other status leaves the file untouched and yields fail.
                        if (statusCode == HttpStatus.SC_OK) {
                            File file = new File(save);
                            if (!file.exists()) {
                                file.createNewFile();
                            }
                            fos = new FileOutputStream(file);

                            int size = 2048;
                            int len;
                            byte[] temp = new byte[size];

                            HttpEntity entity = response.getEntity();
                            is = HttpHelper.getUnzippedContent(entity);
                            // execute sends Accept-Encoding gzip, deflate, so the stream comes
                            // from getUnzippedContent. It is copied in 2048-byte chunks until read
                            // returns -1.
                            while ((len = is.read(temp)) > 0) {
                                fos.write(temp, 0, len);
                            }

                            result = "success";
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
                        if (fos != null) {
                            try {
                                fos.close();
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

    public String execute(final HttpUriRequest request) {
        return execute(request, false);
    }

    public String execute(final HttpUriRequest request, final ResponseHandler handler) {
        return execute(request, handler, false);
    }

    public String execute(final HttpUriRequest request, final ResponseHandler handler, final boolean redirect) {
        // Starts at ERROR_CODE_FAIL, so a null response keeps that code. Only a non-null response
        // switches it to ERROR_CODE_NORMAL.
        int errorCode = HttpConst.ERROR_CODE_FAIL;
        String errorMsg= HttpRes.getString(HttpRes.string.http_req_fail);
        String response = null;

        SingleHttpClient httpClient = null;

        try {
            // A null request, such as one from a URL that encodeUrl rejected or an upload whose
            // body failed, reaches the first catch as ERROR_CODE_ILLEGAL_ARGS.
            if (request == null || request.getURI() == null) {
                throw new IllegalArgumentException("the 'request' is invalid");
            }

            httpClient = SingleHttpClient.newInstance(null);
            // Redirect handling follows the caller's flag; every overload without the flag passes
            // false.
            HttpClientParams.setRedirecting(httpClient.getParams(), redirect);

            // User-Agent
            if( !request.containsHeader("User-Agent") ) {
                // Each default header is set only when the request lacks it, so the content types
                // set by doPost and upload survive.
                request.setHeader("User-Agent", mUserAgent);
            }
            // Content-Type
            if( !request.containsHeader("Content-Type") ) {
                String contentType = "application/x-www-form-urlencoded";
                LogUtil.d(TAG, "Http Content-Type --> " + contentType);
                request.setHeader("Content-Type", contentType);
            }
            // 是否允许GZIP
            if( !request.containsHeader("Accept-Encoding") ) {
                String allowGzip = "gzip, deflate";
                LogUtil.d(TAG, "Http Accept-Encoding --> " + allowGzip);
                request.setHeader("Accept-Encoding", allowGzip);
            }
            // Cookie携带
            String cookie = getHttpCookie();
            // An empty joined string, meaning no stored cookies or only blank or null entries,
            // adds no Cookie header.
            if( !request.containsHeader("Cookie") && !TextUtils.isEmpty(cookie)) {
                LogUtil.d(TAG, "Http Cookie --> attached");
                request.setHeader("Cookie", cookie);
            }
            int statusCode = -1;
            // If the client returns null, statusCode stays -1, yet the handler is still called
            // with null and -1.
            HttpResponse resp = httpClient.execute(request);
            if (resp != null) {
                statusCode = resp.getStatusLine().getStatusCode();
                mCookies = HttpHelper.getHttpCookie(resp);
                errorCode = HttpConst.ERROR_CODE_NORMAL;
                errorMsg = HttpRes.getString(HttpRes.string.http_req_success);
            }
            LogUtil.d(TAG, "execute --> HttpStatusCode = " + statusCode);
            // With a null handler, the data part is null even on success. An exception thrown by a
            // custom handler falls into the catches below and overrides the NORMAL code.
            if( handler != null ) {
                response = handler.handleResponse(resp, statusCode);
            }
        } catch (IllegalArgumentException e) {
            errorCode = HttpConst.ERROR_CODE_ILLEGAL_ARGS;
            errorMsg = HttpRes.getString(HttpRes.string.http_illegal_args);
        } catch (SSLHandshakeException e) {
            errorCode = HttpConst.ERROR_CODE_SSL;
            errorMsg = HttpRes.getString(HttpRes.string.http_ssl_exception);
        } catch (ConnectTimeoutException e) {
            errorCode = HttpConst.ERROR_CODE_TIME_OUT;
            e.printStackTrace();
            errorMsg = HttpRes.getString(HttpRes.string.http_time_out);
        } catch (SocketTimeoutException e) {
            errorCode = HttpConst.ERROR_CODE_TIME_OUT;
            e.printStackTrace();
            errorMsg = HttpRes.getString(HttpRes.string.http_time_out);
        } catch (Exception e) {
            // Any exception not caught above, including a plain IOException or a runtime error,
            // becomes ERROR_CODE_IO.
            errorCode = HttpConst.ERROR_CODE_IO;
            e.printStackTrace();
            errorMsg = HttpRes.getString(HttpRes.string.http_io_exception);
        } finally {
            if( httpClient != null ) {
                // The client is closed after the handler returns, so handlers must read the entity
                // inside handleResponse.
                httpClient.close();
            }
        }

        if( errorCode != HttpConst.ERROR_CODE_NORMAL ) {
            // Any failure while isMobileWap reports true is relabeled as
            // ERROR_CODE_NOT_SUPPORT_APN_WAP. For example, a timeout on such a connection yields
            // code 5, not 4.
            if( Utils.isMobileWap(mContext) ) {
                errorCode = HttpConst.ERROR_CODE_NOT_SUPPORT_APN_WAP;
                errorMsg = HttpRes.getString(HttpRes.string.http_apn_wap_tips);
            }
        }

        LogUtil.d(TAG, "execute()  --> errorCode = " + errorCode + ",  errorMsg = "
            + errorMsg + ", content = " + response);

        return JsonUtil.toJSONString(errorCode, errorMsg, response);
    }

    public String execute(final HttpUriRequest request, final boolean redirect) {
        return execute(request, new DefaultResponseHandler(), redirect);
    }

    public String[] getCookies() {
        return mCookies;
    }

    public void setCookies(final String[] cookies) {
        this.mCookies = cookies;
    }

    public String upload(final String url, final FileInfo fileInfo) {
        return upload(url, null, fileInfo);
    }

    /**
     * The body is the parameter parts followed by the file part, which also writes the closing
     * boundary. Any exception while building it, including a missing file, key or type, nulls
     * post, so execute returns ERROR_CODE_ILLEGAL_ARGS. With a null fileInfo, no parameters are
     * sent and a bodyless POST goes out.
     */
    public String upload(final String url, final ArrayList<NameValuePair> params,
        final FileInfo fileInfo) {

        HttpPost post = null;
        try {
            post = new HttpPost(HttpHelper.encodeUrl(url));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        if( post != null && fileInfo != null ) {
            post.setHeader("Content-Type", MULTIPART_FORM_DATA + "; boundary=" + BOUNDARY);

            try {
                ByteArrayBuffer baos = new ByteArrayBuffer(0);
                byte[] byteArray = getUploadParamsBytes(params);
                if( byteArray != null ) {
                    baos.append(byteArray, 0, byteArray.length);
                }
                byteArray = getUploadFileBytes(fileInfo);
                if( byteArray != null ) {
                    baos.append(byteArray, 0, byteArray.length);
                }

                byteArray = baos.toByteArray();
                if (byteArray != null && byteArray.length > 0) {
                    post.setEntity(new ByteArrayEntity(byteArray));
                }
            } catch (Exception e) {
                e.printStackTrace();
                post = null;
            }
        }

        return execute(post);
    }

    /**
     * Joins the stored cookies with no spaces. It skips null, empty and literal null entries in
     * any case, and adds a missing trailing semicolon. For example, {"a=1", "NULL", "b=2;"} gives
     * "a=1;b=2;".
     */
    private String getHttpCookie() {
        String httpCookie = "";
        if(mCookies != null && mCookies.length > 0) {
            for( String cookie : mCookies ) {
                if(!TextUtils.isEmpty(cookie) && !cookie.equalsIgnoreCase("null")) {
                    String ck = cookie.endsWith(";") ? cookie : cookie.concat(";");
                    httpCookie = httpCookie.concat(ck);
                }
            }
        }
        LogUtil.d(TAG, "the attached httpCookie length = " + httpCookie.length());
        return httpCookie;
    }

    // 获取待上传的文件信息
    private byte[] getUploadFileBytes(final FileInfo info) {
        // Throws IllegalArgumentException unless the path is an existing regular file and the key
        // and type are non-empty. The part header names the key and the file's base name; for key
        // pic and path /sdcard/a.jpg it reads name="pic"; filename="a.jpg".
        byte[] bitmapBytes = null;
        File file = new File(info.getFilePath());
        if( !file.exists() || !file.isFile() ) {
            throw new IllegalArgumentException("the 'Upload File' is not found");
        }
        String key = info.getFileKey();
        if(TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("the 'Upload Key' is undefined");
        }
        String type = info.getFileType();
        if(TextUtils.isEmpty(type)) {
            throw new IllegalArgumentException("the 'file type' is undefined");
        }

        StringBuilder buf = new StringBuilder();
        buf.append(MP_BOUNDARY).append("\r\n");
        buf.append("Content-Disposition: form-data; ");
        buf.append("name=\"").append(key).append("\"; "); // 元素名称
        buf.append("filename=\"").append(file.getName()).append("\"\r\n"); // 输入的文件名称
        buf.append("Content-Type: ").append(type); // 文件类型
        buf.append("\r\n\r\n");

        // getBytes() here and below uses the platform default charset.
        byte[] bytes = buf.toString().getBytes();
        ByteArrayBuffer baos = new ByteArrayBuffer(0);
        if( bytes != null ) {
            baos.append(bytes, 0, bytes.length);
        }

        // The bytes sent are not the raw file. The file is decoded through
        // Utils.getCompressedBitmap(path, 480, 800) and re-encoded by bitmap2bytes, while the
        // header keeps info's type. If the result is null, the part has no body and the closing
        // boundary follows the headers directly.
        Bitmap bitmap = Utils.getCompressedBitmap(info.getFilePath(), 480, 800);
        bitmapBytes = HttpHelper.bitmap2bytes(bitmap);
        if( bitmapBytes != null ) {
            baos.append(bitmapBytes, 0, bitmapBytes.length);
            bytes = "\r\n\r\n".getBytes();
            baos.append(bytes, 0, bytes.length);
        }

        // The closing delimiter is written here, so this part must come last in the body.
        bytes = END_MP_BOUNDARY.getBytes();
        baos.append(bytes, 0, bytes.length);
        return baos.toByteArray();
    }

    // 获取上传的参数信息
    private byte[] getUploadParamsBytes(final ArrayList<NameValuePair> params) {
        // Returns null for a null or empty list, and upload skips it. Null entries and empty names
        // are dropped. For ("uid", "7"), it writes MP_BOUNDARY, CRLF, the content-disposition line
        // with name="uid", a blank line, then 7 and CRLF. A null value is written as the text
        // null.
        byte[] byteArray = null;
        if (params != null && !params.isEmpty()) {
            ByteArrayBuffer baos = new ByteArrayBuffer(0);
            for (NameValuePair element : params) {
                if (element != null) {
                    String name = element.getName();
                    if (!TextUtils.isEmpty(name)) {
                        StringBuilder buf = new StringBuilder();
                        buf.append(MP_BOUNDARY).append("\r\n");
                        buf.append("content-disposition: form-data; name=\"").append(name)
                            .append("\"\r\n\r\n");
                        buf.append(element.getValue()).append("\r\n");
                        byte[] bytes = buf.toString().getBytes();
                        if( bytes != null ) {
                            baos.append(bytes, 0, bytes.length);
                        }
                    }
                }
            }
            byteArray = baos.toByteArray();
        }

        return byteArray;
    }

    /**
     * Turns the response into the data text of execute's result. It may receive null and -1, and
     * it runs before the client is closed.
     */
    public interface ResponseHandler {
        /**
         *
         * @param response 返回的 HTTP回应数据
         * @param statusCode HTTP回调数据中的状态码
         * @return 处理后的结果
         */
        String handleResponse(HttpResponse response, int statusCode);
    }

    /**
     * Reads the whole body whatever the status, so error pages come back as data. It returns null
     * for a null response or when reading fails.
     */
    public static final class DefaultResponseHandler implements ResponseHandler {

        @Override
        public final String handleResponse(HttpResponse response, int statusCode) {

            String result = null;
            if (response != null) {
                InputStream is = null;
                try {
                    is = HttpHelper.getUnzippedContent(response.getEntity());
                    result = HttpHelper.stream2String(is);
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

            return result;
        }
    }

}
