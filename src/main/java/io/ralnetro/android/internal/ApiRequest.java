/*
 * Describes one API call and runs it. Subclasses supply the method, path, content type and parse.
 * execute sends through the static HttpConfig.client, and run does the same on an executor,
 * passing the result or any Throwable to a LoadListener.
 */
package io.ralnetro.android.internal;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * One API call. The path is relative to the client's base path; the body is the JSON of getParams
 * and the JSON reply is read by parse.
 */
public abstract class ApiRequest extends HttpConfig {
  /** An HttpMethod. */
  public abstract Object getMethod();

  /** A new list of org.apache.http.Header on each call. */
  public List getHeaders() {
    return new ArrayList();
  }

  public abstract String getContentType();

  /** A new map on each call. */
  public Map getParams() {
    return new LinkedHashMap();
  }

  public abstract String getPath();

  /** Sends this request with the shared client. */
  protected Object execute() throws IOException {
    // Uses the static client, so the client must be set before any request runs.
    return client.send(this);
  }

  protected abstract Object parse(JsonReader reader);

  /** Executes this request on the executor and reports the result or failure to the listener. */
  public final void run(final LoadListener listener, Executor executor) {
    executor.execute(() -> {
      Object result;
      try {
        result = execute();
      } catch (Throwable t) {
        listener.onError(this, t);
        return;
      }
      // Called outside the try, so an exception thrown by onSuccess is never reported to onError.
      listener.onSuccess(this, result);
    });
  }
}
