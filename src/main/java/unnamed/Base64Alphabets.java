package unnamed;

/**
 * Base64 alphabet bytes. The URL-safe alphabet is built as well but not kept.
 */
public abstract class Base64Alphabets {
    public static final byte[] STANDARD_ALPHABET;

    static {
        // Loads the byte block class before the alphabets are built.
        ByteBlock defaultBlock = ByteBlock.DEFAULT;
        // Only the standard alphabet is kept; the URL-safe one uses '-' and '_' for its last two
        // characters.
        STANDARD_ALPHABET = ByteBlocks.fromUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").data;
        ByteBlocks.fromUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }
}
