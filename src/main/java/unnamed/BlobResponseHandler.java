/*
 * Stores each response body in an in-memory map under a fresh random UUID and returns a small map
 * describing it, so JS gets a blob reference instead of the bytes.
 */
package unnamed;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** Handles "blob" responses: keeps each body under a new blob id and sends JS a reference to it. */
public final class BlobResponseHandler implements ResponseHandler {
    public final Map<String, byte[]> blobs = new ConcurrentHashMap<>();

    /** Stores the bytes and answers {blobId, offset: 0, size}. */
    public WritableMap toResponseData(byte[] data) {
        // A new id is made on every call, so two identical bodies are stored as two separate
        // entries.
        String blobId = UUID.randomUUID().toString();
        blobs.put(blobId, data);
        WritableMap blob = Arguments.createMap();
        blob.putString("blobId", blobId);
        // Offset 0 and size data.length make the reference cover the whole array; a 1024-byte body
        // gives {offset: 0, size: 1024}.
        blob.putInt("offset", 0);
        blob.putInt("size", data.length);
        return blob;
    }
}
