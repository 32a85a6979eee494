/*
 * Handles one network request for a React Native networking module. Listener registration keeps a
 * map from each listener to its entry and a concurrent set of the same entries, both updated under
 * one lock. The response callbacks turn an HTTP response or failure into NetworkEvents calls.
 * Every field is typed loosely and each method casts it to the role it needs, so an instance must
 * be filled for the methods it will serve or the casts throw ClassCastException. On a response the
 * request is removed from the module, the headers are reported, the body is delivered in one form,
 * and then completion or an error is reported.
 */
package unnamed;

import android.util.Base64;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.network.NetworkingModule;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public final class NetworkResponseHandler implements ResponseCallback, ListenerRegistry {
    public Object module;
    public Object context;
    public Object eventName;
    public Serializable responseType;
    public boolean useIncrementalUpdates;
    public int requestId;

    @Override
    public void addListener(Executor executor, RequestListener requestListener) {
        final ListenerEntry addedListener;

        // The map and the set change together under the lock on module, so both always hold the
        // same entries. Adding a listener that is already registered replaces its old entry: the
        // old entry's enabled flag is cleared before it is dropped from the set.
        synchronized (this.module) {
            final ListenerEntry listenerEntry = (ListenerEntry) ((HashMap) this.eventName).remove(requestListener);
            if (listenerEntry != null) {
                listenerEntry.enabled.set(false);
                ((CopyOnWriteArraySet) this.responseType).remove(listenerEntry);
            }
            addedListener = new ListenerEntry((AtomicReference) this.context, executor, requestListener);
            ((HashMap) this.eventName).put(requestListener, addedListener);
            ((CopyOnWriteArraySet) this.responseType).add(addedListener);
        }
        // start is called after the lock is released, once the new entry is already in both the
        // map and the set.
        addedListener.start(0);
    }

    @Override
    public void removeListener(RequestListener requestListener) {
        // Removing a listener that is not registered does nothing; a registered one is disabled
        // and dropped from both collections.
        synchronized (this.module) {
            final ListenerEntry listenerEntry = (ListenerEntry) ((HashMap) this.eventName).remove(requestListener);
            if (listenerEntry != null) {
                listenerEntry.enabled.set(false);
                ((CopyOnWriteArraySet) this.responseType).remove(listenerEntry);
            }
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        Headers headers = response.headers;
        String responseType = (String) this.responseType;
        ReactApplicationContext reactContext = (ReactApplicationContext) this.context;
        String devToolsRequestId = (String) this.eventName;
        AbstractResponseBody body = response.body;
        Request request = response.request;
        NetworkingModule networkingModule = (NetworkingModule) this.module;
        // Once the module is shutting down, the response is dropped without any event.
        if (!networkingModule.shuttingDown) {
            networkingModule.removeRequest(requestId);
            // A null body reports a length of 0 here and then an error just below.
            NetworkEvents.onResponseReceived(reactContext, requestId, devToolsRequestId, request.url.url, response.code, NetworkEvents.headersToMap(headers), (body != null) ? body.contentLength() : 0L);
            try {
                if (body == null) {
                    NetworkEvents.onRequestError(reactContext, requestId, devToolsRequestId, "Response body is null", null);
                } else {
                    String contentEncoding = headers.get("Content-Encoding");
                    // Wrap gzip-encoded bodies in a decompressing source
                    if ("gzip".equalsIgnoreCase(contentEncoding)) {
                        GzipSource source = new GzipSource(body.source());
                        String contentType = headers.get("Content-Type");
                        MediaType mediaType = null;
                        if (contentType != null) {
                            try {
                                mediaType = MediaTypeParser.parse(contentType);
                            } catch (final IllegalArgumentException ex2) {
                            }
                        }
                        // The length is -1 because the decompressed size is not known in advance;
                        // a Content-Type that fails to parse leaves the media type null instead of
                        // failing the response.
                        body = new ResponseBody(new BufferedSource(source), mediaType, -1L);
                    }
                    // Handlers are used only for "blob": if any handler is present, the first one
                    // is cast to BlobResponseHandler and given the full bytes. For any other type
                    // the loop runs out and falls through to the text or base64 path.
                    Iterator<ResponseHandler> iterator = networkingModule.responseHandlers.iterator();
                    ResponseHandler next;
                    while (true) {
                        if (!iterator.hasNext()) {
                            // Incremental text is read in chunks by readWithProgress instead of
                            // being sent in a single onDataReceived.
                            if (this.useIncrementalUpdates && Objects.equals(responseType, "text")) {
                                networkingModule.readWithProgress(requestId, devToolsRequestId, body);
                                NetworkEvents.onRequestCompleted(reactContext, requestId, devToolsRequestId, body.contentLength());
                                return;
                            }
                            // Types other than text and base64 send an empty string. If reading
                            // the text fails, the error is sent, and the empty string and
                            // completion are still sent after it.
                            String data = "";
                            if (Objects.equals(responseType, "text")) {
                                try {
                                    data = body.string();
                                } catch (IOException ex3) {
                                    // HEAD responses have no body, so a read failure is not reported
                                    if (!Objects.equals(request.method, "HEAD")) {
                                        NetworkEvents.onRequestError(
                                                reactContext, requestId, devToolsRequestId, ex3.getMessage(), ex3);
                                    }
                                }
                            } else if (Objects.equals(responseType, "base64")) {
                                // NO_WRAP, so the output has no line breaks.
                                data = Base64.encodeToString(body.bytes(), Base64.NO_WRAP);
                            }
                            NetworkEvents.onDataReceived(reactContext, requestId, devToolsRequestId, data, responseType);
                            NetworkEvents.onRequestCompleted(reactContext, requestId, devToolsRequestId, body.contentLength());
                            return;
                        }
                        next = iterator.next();
                        if (responseType.equals("blob")) {
                            final byte[] blob = body.bytes();
                            NetworkEvents.onBlobDataReceived(reactContext, requestId, devToolsRequestId, ((BlobResponseHandler) next).toResponseData(blob), blob);
                            NetworkEvents.onRequestCompleted(reactContext, requestId, devToolsRequestId, body.contentLength());
                            return;
                        }
                    }
                }
            } catch (IOException ex) {
                // Covers read failures such as body.bytes(), and reports the exception's own
                // message.
                NetworkEvents.onRequestError(reactContext, requestId, devToolsRequestId, ex.getMessage(), ex);
            } catch (OutOfMemoryError outOfMemoryError) {
                // An out-of-memory error is reported with a fixed message and no throwable.
                NetworkEvents.onRequestError(reactContext, requestId, devToolsRequestId, "Out of memory while processing network response", null);
            }
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        NetworkingModule networkingModule = (NetworkingModule) this.module;
        if (!networkingModule.shuttingDown) {
            networkingModule.removeRequest(requestId);
            String errorMessage = e.getMessage();
            if (errorMessage == null) {
                // For example, a SocketTimeoutException with no message gives "Error while
                // executing request: SocketTimeoutException".
                errorMessage = "Error while executing request: " + e.getClass().getSimpleName();
            }

            NetworkEvents.onRequestError((ReactApplicationContext) this.context, requestId, (String) this.eventName, errorMessage, e);
        }
    }
}
