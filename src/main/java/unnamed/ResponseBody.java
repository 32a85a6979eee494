/*
 * Concrete body whose source() returns the same buffered stream every time. Reading it through
 * bytes() or string() closes that stream, so the body can be read only once, and mediaType may be
 * null.
 */
package unnamed;

/** A response body over a buffered source, with its media type (may be null) and length. */
public final class ResponseBody extends AbstractResponseBody {
    private final BufferedSource source;
    public final MediaType mediaType;
    private final long contentLength;

    public ResponseBody(BufferedSource source, MediaType mediaType, long contentLength) {
        this.source = source;
        this.mediaType = mediaType;
        this.contentLength = contentLength;
    }

    @Override
    public long contentLength() {
        return contentLength;
    }

    @Override
    public BufferedSource source() {
        return source;
    }
}
