/*
 * Wraps a byte array without copying it; DEFAULT is one shared empty block.
 */
package unnamed;

/**
 * A block of bytes.
 */
public final class ByteBlock {
    public static final ByteBlock DEFAULT = new ByteBlock(new byte[0]);

    public final byte[] data;

    public ByteBlock(byte[] data) {
        this.data = data;
    }
}
