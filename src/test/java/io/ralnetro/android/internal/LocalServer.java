package io.ralnetro.android.internal;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

/** An HTTP server on 127.0.0.1 for tests: records "METHOD path body" and answers by path. */
final class LocalServer {
  /**
   * Synchronized because the server's handler thread appends while the test thread reads.
   */
  final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
  final Map<String, byte[]> replies = new ConcurrentHashMap<String, byte[]>();
  volatile int status = 200;
  private final HttpServer server;

  LocalServer() throws IOException {
    // Port 0 lets the system choose a free port, which client reads back; a backlog of 0 means the
    // system default.
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    // A single context on / sends every path to handle.
    server.createContext("/", this::handle);
    server.start();
  }

  HttpClient client(String path) {
    HttpClient client = new HttpClient("test", "127.0.0.1", server.getAddress().getPort());
    client.setPath(path);
    client.setHeader("X-RalneTro-Key", "key5");
    return client;
  }

  void reply(String path, String json) {
    replies.put(path, json.getBytes(StandardCharsets.UTF_8));
  }

  void stop() {
    server.stop(0);
  }

  private void handle(HttpExchange x) throws IOException {
    ByteArrayOutputStream body = new ByteArrayOutputStream();
    Streams.copy(x.getRequestBody(), body);
    String path = x.getRequestURI().getPath();
    // The request is logged before the reply is written, so a request still leaves a record when
    // its reply fails.
    requests.add(x.getRequestMethod() + " " + path + " " + body.toString("UTF-8"));
    // The lookup uses the path alone, without the query string.
    byte[] reply = replies.containsKey(path) ? replies.get(path) : "{}".getBytes(StandardCharsets.UTF_8);
    x.sendResponseHeaders(status, reply.length);
    x.getResponseBody().write(reply);
    x.close();
  }

  /** Runs the main looper until the condition holds (10 s at most). */
  static void await(BooleanSupplier condition) throws InterruptedException {
    // 1000 rounds, each idling the main looper and sleeping 10 ms, make the 10 s limit; idling
    // runs tasks that other threads posted to the main looper.
    for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    // A final idle runs anything posted during the last sleep before the last check.
    shadowOf(Looper.getMainLooper()).idle();
    if (!condition.getAsBoolean()) {
      throw new AssertionError("timed out");
    }
  }
}
