/*
 * Tests the disk-backed event queue and its upload. One test writes three events to a SqliteList
 * file, then reopens the file to check that their order and properties were kept, then removes the
 * first two. Another queues five events through EventUploader against a LocalServer, flushes them,
 * and waits until the events file in the data dir is empty. It then parses each recorded request
 * into its path, top-level keys and event names. The last test makes the server answer 503 and
 * expects send to throw IOException.
 */
package io.ralnetro.android.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The SQLite event queue and its upload in batches. */
@RunWith(RobolectricTestRunner.class)
public class EventQueueTest {
  private final Context context = RuntimeEnvironment.getApplication();

  @Before public void setUp() throws Exception {
    Log2.debugEnabled = false;
    // The same reflective init as RalneTroCoreTest clears the singleton, so every test starts from
    // a newly built RalneTroCore; debug logging is switched off first.
    RalneTroCoreTest.init(context);
  }

  /**
   * Handles both forms an event takes here: Event objects read from the queue, and the maps
   * JsonReader returns for an uploaded events array, where the name sits under the key name. Any
   * other element type fails the cast.
   */
  private static List<String> names(List<?> events) {
    List<String> names = new ArrayList<String>();
    for (Object event : events) {
      names.add(event instanceof Event ? ((Event) event).name : (String) ((Map) event).get("name"));
    }
    return names;
  }

  @Test public void theQueueKeepsEventsInOrderAcrossReopeningAndDropsTheLeadingOnes() {
    File file = new File(context.getCacheDir(), "queue");
    SqliteList queue = new SqliteList(file, Event.factory);
    for (String name : new String[] {"a", "b", "c"}) {
      queue.add(Event.instant("custom", name, new JsonPayload("{\"n\":1}")));
    }
    // A second SqliteList on the same file reads what the first one wrote, so the order must
    // survive reopening.
    SqliteList reopened = new SqliteList(file, Event.factory);
    assertEquals("[a, b, c]", names(reopened).toString());
    Event b = (Event) reopened.get(1);
    // Item 1 read through the new list must equal the one from the first list, and so must its
    // properties map.
    assertEquals(queue.get(1), b);
    assertEquals(((Event) queue.get(1)).properties, b.properties);
    // Dropping two leading items removes a and b; a third list opened on the file checks that only
    // c is left on disk.
    reopened.removeLeading(2);
    assertEquals("[c]", names(new SqliteList(file, Event.factory)).toString());
  }

  @Test public void anUploadSendsEachRunOfEventsWithOneTypeAndSnapshotAsOneBatch() throws Exception {
    LocalServer server = new LocalServer();
    try {
      EventUploader uploader = new EventUploader(server.client("/api/app/t5/"));
      for (String event : new String[] {"custom a", "custom b", "app c", "custom d"}) {
        uploader.enqueue(Event.instant(event.split(" ")[0], event.split(" ")[1], null));
      }
      // The batch user param holds 2 only while e is queued, so e carries a different user
      // snapshot from d and goes in its own batch, although both are custom.
      BaseApiRequest.setUserParam("batch", "2");
      uploader.enqueue(Event.instant("custom", "e", null));
      BaseApiRequest.setUserParam("batch", null);
      uploader.flush();
      final File file = new File(RalneTroCore.getDataDir(context), "events");
      // The upload finishes asynchronously, so the test polls the events file, idling the main
      // looper between checks, until every event has been removed.
      LocalServer.await(() -> new SqliteList(file, Event.factory).isEmpty());
      List<String> batches = new ArrayList<String>();
      for (String request : server.requests) {
        // Each record reads METHOD path body, so cutting at the first brace leaves only the JSON
        // body.
        String body = request.substring(request.indexOf('{'));
        Map params = JsonReader.fromString(body).readMap();
        // The first space at or after index 5 ends the path, because POST and its space take
        // indexes 0 to 4: POST /api/app/t5/events/custom {... gives POST
        // /api/app/t5/events/custom.
        batches.add(request.substring(0, request.indexOf(' ', 5)) + " " + params.keySet() + names((List) params.get("events")));
      }
      // Four batches are expected. a and b go together, c is alone because the type changes, and d
      // is alone because e's snapshot differs. Every body lists info, app, user and events in that
      // order.
      assertEquals("[POST /api/app/t5/events/custom [info, app, user, events][a, b], POST /api/app/t5/events/app [info, app, user, events][c],"
          + " POST /api/app/t5/events/custom [info, app, user, events][d], POST /api/app/t5/events/custom [info, app, user, events][e]]",
          batches.toString());
    } finally {
      server.stop();
    }
  }

  @Test public void aReplyOtherThan2xxFailsTheSend() throws Exception {
    LocalServer server = new LocalServer();
    // One status is used for every reply, so this request gets 503.
    server.status = 503;
    EventsRequest request = new EventsRequest();
    List<Event> events = new ArrayList<Event>();
    events.add(Event.instant("custom", "a", null));
    request.setEvents(events);
    try {
      // The path / is enough because only the status matters here; reaching fail() would mean send
      // accepted a 503.
      server.client("/").send(request);
      fail();
    } catch (IOException expected) {
    } finally {
      server.stop();
    }
  }
}
