/*
 * Sends an ApiRequest over HttpURLConnection and returns the request's parse of the JSON reply.
 * The URL joins the scheme and port chosen by sslPort with the host, the base path and the request
 * path. Client headers are set first, then request headers, which replace any with the same name.
 * The connection is always disconnected, and the reply stream always closed, whether parse
 * succeeds or throws.
 */
package io.ralnetro.android.internal;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The API endpoint: host, port (HTTPS on the SSL port once one is set), base path and headers sent
 * with every request. A non-2xx reply throws an IOException.
 */
public final class HttpClient extends ApiClient {
  private final String host;
  private final int port;
  /**
   * 0 until set; any positive value switches every request to HTTPS on that port.
   */
  private int sslPort;
  private String path = "/";
  private final Map headers = new LinkedHashMap();

  public HttpClient(String name, String host, int port) {
    this.host = host;
    this.port = port;
  }

  public void setSslPort(int sslPort) {
    this.sslPort = sslPort;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public void setHeader(String name, String value) {
    headers.put(name, value);
  }

  public ApiClient build() {
    return this;
  }

  @Override public Object send(ApiRequest request) throws IOException {
    // The base path and the request path are joined as they are: "/api" + "v1/x" gives "/apiv1/x",
    // so one of them must supply the slash.
    URL url = new URL(sslPort > 0 ? "https" : "http", host, sslPort > 0 ? sslPort : port, path + request.getPath());
    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
    try {
      HttpMethod method = (HttpMethod) request.getMethod();
      connection.setRequestMethod(method.name());
      for (Object entry : headers.entrySet()) {
        connection.setRequestProperty((String) ((Map.Entry) entry).getKey(), (String) ((Map.Entry) entry).getValue());
      }
      for (Object header : request.getHeaders()) {
        connection.setRequestProperty(((org.apache.http.Header) header).getName(), ((org.apache.http.Header) header).getValue());
      }
      // GET sends no body and no Content-Type.
      if (method != HttpMethod.GET) {
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", request.getContentType());
        Writer out = new OutputStreamWriter(connection.getOutputStream(), JsonEncoding.DEFAULT_CHARSET);
        JsonStreamWriter json = new JsonStreamWriter(out);
        json.value(request.getParams());
        json.flush();
        out.close();
      }
      int code = connection.getResponseCode();
      // Integer division: 200 to 299 give 2 and pass, while 304 gives 3 and 404 gives 4, and both
      // throw.
      if (code / 100 != 2) {
        throw new IOException("HTTP " + code + " from " + url);
      }
      InputStream in = connection.getInputStream();
      try {
        JsonReader reader = JsonReader.fromStream(in);
        // Relative URLs in the reply resolve against the request URL.
        reader.put("BASE_URI", URI.create(url.toString()));
        // parse runs while the stream is still open, so it must read everything it needs before it
        // returns.
        return request.parse(reader);
      } finally {
        Closeables.closeQuietly(in);
      }
    } finally {
      connection.disconnect();
    }
  }
}
