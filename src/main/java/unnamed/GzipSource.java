/*
 * GZIPInputStream subclass whose constructor reads the gzip header at once, so non-gzip input
 * fails with an IOException during construction.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

/** Decompresses a gzip-encoded source. */
public final class GzipSource extends GZIPInputStream {
    public GzipSource(InputStream source) throws IOException {
        super(source);
    }
}
