/*
 * Encodes a string as UTF-8 and wraps the bytes in a new ByteBlock.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

/**
 * Makes byte blocks.
 */
public final class ByteBlocks {
    private ByteBlocks() {
    }

    public static ByteBlock fromUtf8(String text) {
        // An empty string gives a new empty block, not DEFAULT; null text throws
        // NullPointerException.
        return new ByteBlock(text.getBytes(StandardCharsets.UTF_8));
    }
}
