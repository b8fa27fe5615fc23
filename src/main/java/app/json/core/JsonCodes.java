package app.json.core;

import java.util.Arrays;

/**
 * Static lookup tables indexed by character or byte value.
 */
public abstract class JsonCodes {

    public static final char[] HEX_CHARS = "0123456789ABCDEF".toCharArray();

    public static final byte[] HEX_BYTES;
    static {
        final int len = HEX_CHARS.length;
        HEX_BYTES = new byte[len];
        for (int i = 0; i < len; ++i) {
            // All hex digits are ASCII, so the cast to byte keeps their values.
            HEX_BYTES[i] = (byte) HEX_CHARS[i];
        }
    }

    /**
     * Lookup table for characters that need special handling inside quoted text:
     * control characters get -1, quote and backslash get 1.
     */
    public final static int[] ESCAPE_CODES;
    static {
        int[] table = new int[256];

        for (int i = 0; i < 32; ++i) {
            table[i] = -1;
        }

        table['"'] = 1;
        table['\\'] = 1;

        ESCAPE_CODES = table;
    }

    /**
     * Same as ESCAPE_CODES, with bytes 128 - 255 holding the length of the
     * UTF-8 sequence they start (-1 for invalid start bytes).
     */
    public final static int[] UTF8_CODES;
    static {
        // Cloned so that filling the upper half does not alter `ESCAPE_CODES`.
        int[] table = ESCAPE_CODES.clone();

        for (int c = 128; c < 256; ++c) {
            int code;

            // We'll add number of bytes needed for decoding
            if ((c & 0xE0) == 0xC0) { // 2 bytes (0x0080 - 0x07FF)
                code = 2;
            } else if ((c & 0xF0) == 0xE0) { // 3 bytes (0x0800 - 0xFFFF)
                code = 3;
            } else if ((c & 0xF8) == 0xF0) { // 4 bytes; double-char with surrogates and all...
                code = 4;
            } else { // Invalid UTF-8 start byte
                code = -1;
            }
            table[c] = code;
        }
        UTF8_CODES = table;
    }

    /**
     * Lookup table for characters of unquoted names: 0 marks a name
     * character, -1 anything else. Space and tab are not included.
     */
    public final static int[] NAME_CODES;
    static {
        int[] table = new int[256];
        // Default is "not a name char", mark ones that are
        Arrays.fill(table, -1);
        // Starting at 33 keeps space and all control characters at -1. `isJavaIdentifierPart`
        // accepts some control characters.
        for (int i = 33; i < 256; ++i) { // skip space, tab
            if (Character.isJavaIdentifierPart((char)i)) {
                table[i] = 0;
            }
        }
        // also allow these
        table['@'] = 0;
        table['#'] = 0;
        table['*'] = 0;
        table['-'] = 0;
        table['+'] = 0;
        NAME_CODES = table;
    }

    /**
     * Copy of NAME_CODES.
     */
    public final static int[] NAME_CODES_LATIN1;
    static {
        int[] table = new int[256];
        System.arraycopy(NAME_CODES, 0, table, 0, 256);
        // The range 128..128 is empty, so the table stays an exact copy of `NAME_CODES`.
        Arrays.fill(table, 128, 128, 0);
        NAME_CODES_LATIN1 = table;
    }

    /**
     * Lookup table for handling of white space and line ends; bytes from
     * 128 take the UTF-8 lengths.
     */
    public final static int[] WS_CODES;
    static {
        final int[] table = new int[256];

        // Bytes from 128 take their UTF-8 lengths. Bytes 32-127 stay 0, which includes the space.
        System.arraycopy(UTF8_CODES, 128, table, 128, 128);

        // control characters are invalid unless set below
        Arrays.fill(table, 0, 32, -1);

        table['\t'] = 0;
        // Newline, carriage return and '*' map to their own character codes, so the reader can
        // switch on the value.
        table['\n'] = '\n';
        table['\r'] = '\r';
        table['*'] = '*';

        WS_CODES = table;
    }

    static {
        // table for white space inside comments; it is built but not kept
        final int[] table = new int[256];

        System.arraycopy(UTF8_CODES, 128, table, 128, 128);

        Arrays.fill(table, 0, 32, -1);

        table[' '] = 1;
        table['\t'] = 1;
        table['\n'] = '\n';
        table['\r'] = '\r';
        table['/'] = '/';
        table['#'] = '#';
    }

    /**
     * Lookup table used for determining which input characters
     * need special handling when contained in text segment.
     */
    public final static int[] ESCAPE_OUT_CODES;
    static {
        // Only 128 entries, so callers must handle characters from 128 up separately.
        final int[] table = new int[128];
        for (int i = 0; i < 32; ++i) {
            table[i] = -1;
        }

        table['"'] = '"';
        table['\\'] = '\\';
        // Set after the control-character fill, so these short escapes replace -1. Other control
        // characters keep -1.
        table[8] = 'b';
        table[9] = 't';
        table[12] = 'f';
        table[10] = 'n';
        table[13] = 'r';
        ESCAPE_OUT_CODES = table;
    }

    // values of hex digit characters, -1 for others
    public final static int[] HEX_VALUES;
    static {
        final int[] table = new int[256];
        // set defaults
        Arrays.fill(table, -1);
        // then significant ones
        for (int i = 0; i < 10; ++i) { // 0 to 9, inclusive
            table['0'+i] = i;
        }
        for (int i = 0; i < 6; ++i) { // a-f, A-F
            int v = 10 + i;  // ten plus offset
            table['a'+i] = v;
            table['A'+i] = v;
        }
        HEX_VALUES = table;
    }

    /**
     * Returns the escape table with `ch` also escaped. `ch` must be below 128, the size of the
     * cache.
     */
    public static int[] codesForChar(int ch)
    {
        final int[] currMap = ESCAPE_OUT_CODES;
        // First, if escaping given char, no problem
        if (ch == '"') {
            return currMap;
        }

        // otherwise reuse a map created earlier for this char
        final int[][] maps = JsonCache.INSTANCE.blocks;
        // Cached tables are shared between callers and must not be modified.
        final int[] def = maps[ch];

        if (def == null) { // not yet constructed
            // copy of the default map that also escapes 'ch'
            int[] ncm = Arrays.copyOf(currMap, 128);
            // Characters that already have an escape, such as '\\' or control characters, keep
            // their existing code.
            if (ncm[ch] == 0) {
                ncm[ch] = -1;
            }
            maps[ch] = ncm;
            return ncm;
        }

        return def;
    }
}
