/*
 * BufferedInputStream subclass that gives buffered sources their own type; mark and reset come
 * with it.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.InputStream;

/** A buffered source of bytes. */
public final class BufferedSource extends BufferedInputStream {
    public BufferedSource(InputStream source) {
        super(source);
    }
}
