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
import java.util.regex.Pattern;

/**
 * Handles one network call's outcome and keeps the set of per-request listeners; the Object fields
 * are cast to different types depending on which role is in use.
 */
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

        // Locking on module keeps the map and the set in step, so a listener never has two live
        // entries.
        synchronized (this.module) {
            final ListenerEntry listenerEntry = (ListenerEntry) ((HashMap) this.eventName).remove(requestListener);
            if (listenerEntry != null) {
                // The old entry is disabled before it is dropped, so any delivery it has already
                // queued does nothing.
                listenerEntry.enabled.set(false);
                ((CopyOnWriteArraySet) this.responseType).remove(listenerEntry);
            }
            addedListener = new ListenerEntry((AtomicReference) this.context, executor, requestListener);
            ((HashMap) this.eventName).put(requestListener, addedListener);
            ((CopyOnWriteArraySet) this.responseType).add(addedListener);
        }
        // Starting happens outside the lock, so the executor's work never runs while the registry
        // is held.
        addedListener.start(0);
    }

    @Override
    public void removeListener(RequestListener requestListener) {
        synchronized (this.module) {
            final ListenerEntry listenerEntry = (ListenerEntry) ((HashMap) this.eventName).remove(requestListener);
            if (listenerEntry != null) {
                // Same disabling as in addListener; removing an unknown listener does nothing.
                listenerEntry.enabled.set(false);
                ((CopyOnWriteArraySet) this.responseType).remove(listenerEntry);
            }
        }
    }

    @Override
    public void onResponse(Call call, Response body) {
        Headers headers = body.headers;
        String responseType = (String) this.responseType;
        ReactApplicationContext reactContext = (ReactApplicationContext) this.context;
        String cookieHeader = (String) this.eventName;
        int requestId = this.requestId;
        AbstractResponseBody body2 = body.body;
        Request request = body.request;
        NetworkingModule networkingModule = (NetworkingModule) this.module;
        // Nothing is sent once the module is shutting down. The request is removed before any
        // event fires, so handlers see it as finished.
        if (!networkingModule.shuttingDown) {
            networkingModule.removeRequest(requestId);
            // A missing body reports a length of 0 here, then becomes an error just below.
            NetworkEvents.onResponseReceived((ReactApplicationContext) this.context, this.requestId, cookieHeader, ((RequestBody) request.url).url, body.code, NetworkEvents.headersToMap(headers), (body2 != null) ? body2.contentLength() : 0L);
            try {
                if (body2 == null) {
                    NetworkEvents.onRequestError(reactContext, requestId, cookieHeader, "Response body is null", null);
                } else {
                    String headers2 = headers.get("Content-Encoding");
                    // Wrap gzip-encoded bodies in a decompressing source
                    if ("gzip".equalsIgnoreCase((headers2 == null) ? null : headers2)) {
                        String s = "Content-Type";
                        GzipSource source = new GzipSource(body2.source());
                        String contentType = headers.get(s);
                        if (contentType == null) {
                            contentType = null;
                        }
                        // An unparseable Content-Type leaves the media type null instead of
                        // failing the response.
                        MediaType parse = null;
                        if (contentType != null) {
                            final Pattern PATTERN = MediaType.PATTERN;
                            try {
                                parse = MediaTypeParser.parse(contentType);
                            } catch (final IllegalArgumentException ex2) {
                            }
                        }
                        final BufferedSource bufferedSource = new BufferedSource(source);
                        // The length is -1 because the decompressed size is unknown until the data
                        // is read.
                        body2 = new ResponseBody(bufferedSource, parse, -1L);
                    }
                    // Only a "blob" response type is claimed by a handler. The first handler
                    // returns, and any other type falls through to the text or base64 paths.
                    Iterator<ResponseHandler> iterator = networkingModule.responseHandlers.iterator();
                    ResponseHandler next;
                    while (true) {
                        if (!iterator.hasNext()) {
                            // Incremental text streams chunks through readWithProgress instead of
                            // sending one data event.
                            if (this.useIncrementalUpdates && Objects.equals(responseType, "text")) {
                                networkingModule.readWithProgress(requestId, cookieHeader, body2);
                                NetworkEvents.onRequestCompleted(reactContext, requestId, cookieHeader, body2.contentLength());
                                return;
                            }
                            // Any type other than text or base64 sends an empty string as its
                            // data.
                            final String s2 = "";
                            String headers3 = s2;
                            if (Objects.equals(responseType, "text")) {
                                try {
                                    headers3 = body2.string();
                                } catch (IOException ex3) {
                                    final String httpMethod = (String) request.method;
                                    // HEAD responses have no body, so a read failure is not reported
                                    if (!Objects.equals(httpMethod, "HEAD")) {
                                        NetworkEvents.onRequestError(
                                                reactContext, requestId, cookieHeader, ex3.getMessage(), (Throwable) ex3);
                                    }
                                }
                            } else if (Objects.equals(responseType, "base64")) {
                                // Flag 2 is Base64.NO_WRAP, so the output has no line breaks.
                                headers3 = Base64.encodeToString(body2.bytes(), 2);
                            }
                            NetworkEvents.onDataReceived(reactContext, requestId, cookieHeader, headers3, responseType);
                            NetworkEvents.onRequestCompleted(reactContext, requestId, cookieHeader, body2.contentLength());
                            return;
                        }
                        next = iterator.next();
                        ((BlobResponseHandler) next).getClass();
                        responseType.getClass();
                        if (responseType.equals("blob")) {
                            final byte[] blob = body2.bytes();
                            NetworkEvents.onBlobDataReceived(reactContext, requestId, cookieHeader, ((BlobResponseHandler) next).toResponseData(blob), blob);
                            NetworkEvents.onRequestCompleted(reactContext, requestId, cookieHeader, body2.contentLength());
                            return;
                        }
                    }
                }
            } catch (IOException ex) {
                NetworkEvents.onRequestError(reactContext, requestId, cookieHeader, ex.getMessage(), (Throwable) ex);
            } catch (OutOfMemoryError outOfMemoryError) {
                // A body too large for memory becomes an ordinary request error instead of
                // crashing the app.
                NetworkEvents.onRequestError(reactContext, requestId, cookieHeader, "Out of memory while processing network response", null);
            }
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        int requestId = this.requestId;
        NetworkingModule networkingModule = (NetworkingModule) this.module;
        if (!networkingModule.shuttingDown) {
            networkingModule.removeRequest(requestId);
            String message = e.getMessage();
            String errorMessage = message;
            // Some IOExceptions have no message. The class name is used instead, e.g. "Error while
            // executing request: SocketTimeoutException".
            if (message == null) {
                StringBuilder builder = new StringBuilder();
                builder.append("Error while executing request: ");
                builder.append(e.getClass().getSimpleName());
                errorMessage = builder.toString();
            }

            NetworkEvents.onRequestError((ReactApplicationContext) this.context, requestId, (String) this.eventName, errorMessage, (Throwable) e);
        }
    }
}
