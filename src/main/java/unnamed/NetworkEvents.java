/*
 * Builds the event maps for the networking device events and emits them through the React context.
 * Every event starts from a base map with requestId and the devtools id, then adds its own fields.
 * The response event adds url, status, headers and length. Data events add text or a blob
 * reference. Completion adds either a length or an error message. headersToMap prepares the
 * headers map for the response event.
 */
package unnamed;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;

import java.util.Map;

/** Sends a request's progress to JS as React Native's networking device events. */
public final class NetworkEvents {
    private NetworkEvents() {
    }

    public static void onResponseReceived(ReactApplicationContext reactContext, int requestId, String devToolsRequestId, String url, int code, WritableMap headers, long length) {
        WritableMap event = event(requestId, devToolsRequestId);
        event.putString("url", url);
        event.putInt("status", code);
        event.putMap("headers", headers);
        // WritableMap has no long setter, so the length travels as a double; values up to 2^53
        // stay exact, and -1 stays -1.
        event.putDouble("length", length);
        reactContext.emitDeviceEvent("didReceiveNetworkResponse", event);
    }

    public static void onDataReceived(ReactApplicationContext reactContext, int requestId, String devToolsRequestId, String data, String responseType) {
        WritableMap event = event(requestId, devToolsRequestId);
        event.putString("data", data);
        event.putString("responseType", responseType);
        reactContext.emitDeviceEvent("didReceiveNetworkData", event);
    }

    public static void onBlobDataReceived(ReactApplicationContext reactContext, int requestId, String devToolsRequestId, WritableMap data, byte[] raw) {
        WritableMap event = event(requestId, devToolsRequestId);
        event.putMap("data", data);
        // The blob reference map, such as BlobResponseHandler's {blobId, offset, size}, is nested
        // under data in place of text.
        reactContext.emitDeviceEvent("didReceiveNetworkData", event);
    }

    public static void onRequestCompleted(ReactApplicationContext reactContext, int requestId, String devToolsRequestId, long length) {
        WritableMap event = event(requestId, devToolsRequestId);
        event.putDouble("length", length);
        reactContext.emitDeviceEvent("didCompleteNetworkResponse", event);
    }

    public static void onRequestError(ReactApplicationContext reactContext, int requestId, String devToolsRequestId, String message, Throwable error) {
        WritableMap event = event(requestId, devToolsRequestId);
        // Uses the same event name as a successful completion; this map carries error instead of
        // length.
        event.putString("error", message);
        reactContext.emitDeviceEvent("didCompleteNetworkResponse", event);
    }

    /** The headers as a map; repeated names are joined with ", ". */
    public static WritableMap headersToMap(Headers headers) {
        WritableMap map = Arguments.createMap();
        Map<String, Object> values = map.toHashMap();
        // Headers are visited in their stored order, one putString per pair.
        for (Map.Entry<String, String> header : headers) {
            Object previous = values.get(header.getKey());
            map.putString(header.getKey(), previous == null ? header.getValue() : previous + ", " + header.getValue());
        }
        return map;
    }

    private static WritableMap event(int requestId, String devToolsRequestId) {
        WritableMap event = Arguments.createMap();
        // Every event carries requestId and id, and each call builds a fresh map, so no two events
        // share one.
        event.putInt("requestId", requestId);
        event.putString("id", devToolsRequestId);
        return event;
    }
}
