// Stand-in for React Native's NetworkingModule (its Android artifact can't be had here): the
// members NetworkResponseHandler calls. It keeps the requests in flight and the response handlers,
// and streams a body's text to JS in chunks.
package com.facebook.react.modules.network;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AbstractResponseBody;
import unnamed.ResponseHandler;

public class NetworkingModule {
  private static final int CHUNK_CHARS = 8192;

  private final ReactApplicationContext reactContext;
  public volatile boolean shuttingDown;
  public final List<ResponseHandler> responseHandlers = new ArrayList<>();
  public final Set<Integer> requestIds = ConcurrentHashMap.newKeySet();

  public NetworkingModule(ReactApplicationContext reactContext) {
    this.reactContext = reactContext;
  }

  public void removeRequest(int requestId) {
    requestIds.remove(requestId);
  }

  /** Sends the body's text as it is read, each chunk with the bytes read so far and the total. */
  public void readWithProgress(int requestId, String devToolsRequestId, AbstractResponseBody body) throws IOException {
    long total = body.contentLength();
    long progress = 0;
    char[] buffer = new char[CHUNK_CHARS];
    // Always decodes as UTF-8, unlike React Native, which takes the charset from the response's
    // content type and falls back to UTF-8.
    try (Reader reader = new InputStreamReader(body.source(), StandardCharsets.UTF_8)) {
      int read;
      while ((read = reader.read(buffer)) != -1) {
        String chunk = new String(buffer, 0, read);
        progress += chunk.getBytes(StandardCharsets.UTF_8).length;
        WritableMap event = Arguments.createMap();
        event.putInt("requestId", requestId);
        event.putString("id", devToolsRequestId);
        event.putString("data", chunk);
        event.putDouble("progress", progress);
        event.putDouble("total", total);
        reactContext.emitDeviceEvent("didReceiveNetworkIncrementalData", event);
      }
    }
  }
}
