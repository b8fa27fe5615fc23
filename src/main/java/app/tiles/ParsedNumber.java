/*
 * Holds the result of reading a run of decimal digits from a string: the parsed value and the
 * index just past the last digit.
 */
package app.tiles;

public final class ParsedNumber {
    public final int end;
    public final long value;

    /**
     * Example: "ab123x" read from 2 to 6 gives value 123 and end 5. The result is null for an
     * empty range, a non-digit start or a value above Integer.MAX_VALUE.
     */
    public static ParsedNumber parseDigits(int fromIndex, int endIndex, String source) {
        if (fromIndex >= endIndex) {
            return null;
        }
        int index = fromIndex;
        long strings = 0;
        while (true) {
            if (index >= endIndex) {
                break;
            }
            int ch = source.charAt(index);
            if (ch < 48 || ch > 57) {
                break;
            }
            index++;
            strings = (strings * 10) + (ch - 48);
            if (strings > Integer.MAX_VALUE) {
                return null;
            }
        }
        if (index == fromIndex) {
            return null;
        }
        return new ParsedNumber(index, strings);
    }

    public ParsedNumber(int end, long value) {
        this.value = value;
        this.end = end;
    }
}
