/*
 * Base for response bodies: subclasses supply the length and the stream, and bytes() and string()
 * read that stream to its end and close it.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** A response body: its length (-1 when unknown) and its bytes, read from {@link #source()}. */
public abstract class AbstractResponseBody {
    public abstract long contentLength();

    public abstract InputStream source() throws IOException;

    /** Reads the whole body and closes the source. */
    public byte[] bytes() throws IOException {
        // Try-with-resources closes the stream even when reading throws.
        try (InputStream in = source()) {
            return in.readAllBytes();
        }
    }

    /** The whole body as UTF-8 text. */
    public String string() throws IOException {
        // Malformed UTF-8 sequences decode to U+FFFD rather than throwing.
        return new String(bytes(), StandardCharsets.UTF_8);
    }
}
