package app.crypto;

/**
 * State container for SHA-1 based generator.
 */
public final class DigestState {

    /**
     * Standard constructor for {@code DigestState} object
     */
    public DigestState() {
        words = new int[WORDS_TOTAL];
        savedWords = new int[SAVED_WORDS_TOTAL];
        digestBytes = new byte[DIGEST_SIZE_BYTES];
        bufferPos = DIGEST_SIZE_BYTES;
        words[HASH_OFFSET] = H0;
        words[HASH_OFFSET + 1] = H1;
        words[HASH_OFFSET + 2] = H2;
        words[HASH_OFFSET + 3] = H3;
        words[HASH_OFFSET + 4] = H4;
    }

    /**
     * State words.
     */
    public final int[] words;

    /**
     * number of bytes, mod 2^64
     */
    public long byteCount;

    /**
     * state (0 initialized, 1 processing, 2 digested)
     */
    public int state;

    /**
     * Saved words for special cases
     */
    public final int[] savedWords;

    /**
     * Digest block counter
     */
    public long blockCounter;

    /**
     * Buffer of bytes not yet written to digest
     */
    public final byte[] digestBytes;

    // Index into digest buffer of the last retrieved byte
    public int bufferPos;

    /**
     * Data length => SHA-1-digest => 5 int = 20 bytes = 160 bits
     */
    private static final int DIGEST_SIZE_BYTES = 5 * 4;
    // Size of state words
    private static final int WORDS_TOTAL = 82 + 5;
    // Size of saved words
    private static final int SAVED_WORDS_TOTAL = 16 + 5 + 16;
    // masks, shifts
    public static final int[] BIT_FLAGS = {0x80000000, 0x800000, 0x8000, 0x80};
    public static final int[] BYTE_SHIFTS_HIGH = {0, 40, 48, 56};
    public static final int[] BYTE_SHIFTS_LOW = {0, 8, 8 + 8, 8 + 8 + 8};
    public static final int[] REVERSE_SHIFTS = {0, 24, 24 - 8, 24 - 8 - 8};
    public static final int[] BYTE_MASKS = {0xFFFFFFFF,
            (0xFF << (8 + 8)) | (0xFF << 8) | 0xFF,
            (0xFF << 8) | 0xFF, 0xFF};
    // Index of the first of five hash words
    private static final int HASH_OFFSET = 82;
    // Initial hash value 1
    private static final int H0 = 0x67452301;
    // Initial hash value 2
    private static final int H1 = 0xefcdab89;
    // Initial hash value 3
    private static final int H2 = 0x98badcfe;
    // Initial hash value 4
    private static final int H3 = 0x10325476;
    // Initial hash value 5
    private static final int H4 = 0xc3d2e1f0;

}
