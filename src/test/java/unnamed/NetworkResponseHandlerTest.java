/*
 * Tests the networking response handler against a React context that records the events it emits.
 * handler builds a handler for request 7, registers that id with the module and clears earlier
 * events. The response helpers wrap a body in a status-200 response for a fixed URL. Tests read
 * event names and payloads to check event order, data per response type, gzip decoding, body and
 * stream failures, HEAD requests, silence during shutdown, and that finished requests leave the
 * module's id set. The last test drives the same class's listener registry with unrelated field
 * values.
 */
package unnamed;

import static org.junit.Assert.*;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.network.NetworkingModule;

import java.io.*;
import java.net.SocketTimeoutException;
import java.util.*;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkResponseHandlerTest {
    /**
     * Order for a full text response: the response event with headers, then data, then completion.
     */
    private static final String TEXT_EVENTS = "didReceiveNetworkResponse,didReceiveNetworkData,didCompleteNetworkResponse";
    private final ReactApplicationContext ctx = new ReactApplicationContext(RuntimeEnvironment.getApplication());
    private final NetworkingModule module = new NetworkingModule(ctx);

    private NetworkResponseHandler handler(String type, boolean incremental) {
        NetworkResponseHandler h = new NetworkResponseHandler();
        h.module = module;
        h.context = ctx;
        h.responseType = type;
        h.useIncrementalUpdates = incremental;
        h.requestId = 7;
        // Marks the id as in flight, so tests can check that finishing removes it.
        module.requestIds.add(7);
        // Drops events from earlier handlers in the same test, so event indexes start at 0.
        ctx.getEmittedEvents().clear();
        return h;
    }

    private static Response response(String method, AbstractResponseBody body, String... headers) {
        return new Response(new Request(new RequestUrl("http://h/a"), method), 200, new Headers(headers), body);
    }

    private static Response response(byte[] b, String... headers) {
        return response("GET", new ResponseBody(new BufferedSource(new ByteArrayInputStream(b)), null, b.length), headers);
    }

    private String names() {
        return ctx.getEmittedEvents().stream().map(Map.Entry::getKey).collect(Collectors.joining(","));
    }

    private Map<String, Object> event(int i) {
        return ((WritableMap) ctx.getEmittedEvents().get(i).getValue()).toHashMap();
    }

    /**
     * Event 1 is the data event, following the response event at 0.
     */
    private Object dataFor(String type, byte[] b, String... headers) {
        handler(type, false).onResponse(null, response(b, headers));
        return event(1).get("data");
    }

    @Test
    public void textResponseSendsEventsInOrder() {
        handler("text", false).onResponse(null, response("abc".getBytes(), "Content-Type", "text/plain"));
        assertEquals(TEXT_EVENTS, names());
        Map<String, Object> r = event(0);
        // Length is reported as a double: 3.0 for three bytes.
        assertEquals(List.of("http://h/a", 200, 3.0), List.of(r.get("url"), r.get("status"), r.get("length")));
        assertEquals(Map.of("Content-Type", "text/plain"), ((WritableMap) r.get("headers")).toHashMap());
        assertEquals(List.of("abc", 3.0), List.of(event(1).get("data"), event(2).get("length")));
        // A completed response removes its id from the module.
        assertTrue(module.requestIds.isEmpty());
        handler("text", true).onResponse(null, response("abc".getBytes()));
        // Incremental updates replace the data event with the incremental data event; the other
        // two events stay the same.
        assertEquals(TEXT_EVENTS.replace("Data", "IncrementalData"), names());
    }

    @Test
    public void dataDependsOnResponseType() throws IOException {
        byte[] bytes = new byte[60];
        // The 60 zero bytes come back as their base64 encoding.
        assertEquals(Base64.getEncoder().encodeToString(bytes), dataFor("base64", bytes));
        BlobResponseHandler blobs = new BlobResponseHandler();
        // With a blob handler registered, the blob type stores the bytes and sends a reference
        // with offset 0 and the full size instead of the data.
        module.responseHandlers.add(blobs);
        Map<String, Object> blob = ((WritableMap) dataFor("blob", bytes)).toHashMap();
        assertEquals(List.of(0, 60), List.of(blob.get("offset"), blob.get("size")));
        assertArrayEquals(bytes, blobs.blobs.get(blob.get("blobId")));
        assertEquals("", dataFor("json", bytes));
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (OutputStream out = new GZIPOutputStream(zipped)) {
            out.write("unzipped".getBytes());
        }
        // The encoding header is matched without regard to case, and the body is unzipped even
        // though the content type is not valid.
        assertEquals("unzipped", dataFor("text", zipped.toByteArray(), "content-encoding", "GZIP", "Content-Type", "bad"));
    }

    @Test
    public void responseErrors() {
        // A null body still sends a response event with length 0, followed by an error event.
        handler("text", false).onResponse(null, response("GET", null));
        assertEquals(List.of(0.0, "Response body is null"), List.of(event(0).get("length"), event(1).get("error")));
        AbstractResponseBody failing = new AbstractResponseBody() {
            public long contentLength() { return 1; }
            public InputStream source() throws IOException { throw new IOException("boom"); }
        };
        handler("text", false).onResponse(null, response("GET", failing));
        assertEquals("boom", event(1).get("error"));
        // A HEAD request completes without reading the failing body: the full text sequence is
        // sent and no error event.
        handler("text", false).onResponse(null, response("HEAD", failing));
        assertEquals(TEXT_EVENTS, names());
        NetworkResponseHandler h = handler("text", false);
        // While the module is shutting down, neither a response nor a failure emits anything.
        module.shuttingDown = true;
        h.onResponse(null, response(new byte[1]));
        h.onFailure(null, new IOException());
        assertEquals("", names());
    }

    @Test
    public void failureReportsMessageOrExceptionName() {
        handler("text", false).onFailure(null, new IOException("refused"));
        assertEquals("refused", event(0).get("error"));
        assertTrue(module.requestIds.isEmpty());
        handler("text", false).onFailure(null, new SocketTimeoutException());
        // An exception without a message is reported by its simple class name.
        assertEquals("Error while executing request: SocketTimeoutException", event(0).get("error"));
    }

    @Test
    public void registryDeliversStateToLiveListenersOnTheirExecutor() {
        NetworkResponseHandler h = new NetworkResponseHandler();
        // The registry reuses the handler's fields: responseType holds the live listeners and
        // context holds the state delivered to them.
        h.module = new Object();
        h.eventName = new HashMap<>();
        h.responseType = new CopyOnWriteArraySet<>();
        h.context = new AtomicReference<>("ready");
        List<Runnable> queue = new ArrayList<>();
        List<Object> got = new ArrayList<>();
        RequestListener listener = got::add;
        // Adding the same listener twice still delivers the state once, and only when the
        // executor's queue is drained.
        h.addListener(queue::add, listener);
        h.addListener(queue::add, listener);
        assertTrue(got.isEmpty());
        queue.forEach(Runnable::run);
        assertEquals(List.of("ready"), got);
        h.addListener(queue::add, listener);
        // After removal, running every queued task again adds nothing and the listener set is
        // empty.
        h.removeListener(listener);
        queue.forEach(Runnable::run);
        assertEquals(List.of("ready"), got);
        assertTrue(((Set<?>) h.responseType).isEmpty());
    }
}
