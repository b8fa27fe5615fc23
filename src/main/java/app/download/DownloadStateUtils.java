package app.download;

/**
 * Helpers for kinds that are kept as plain int codes: the code of a kind is its ordinal plus one, so
 * 0 stands for no kind.
 */
public final class DownloadStateUtils {

    private DownloadStateUtils() {
    }

    /**
     * Ordinal (0-based position) of the kind with the given code.
     */
    public static int ordinal(int code) {
        return code - 1;
    }

    /**
     * Ordinal of the direction kind with the given code (MultiAdapter's arrows along a path).
     */
    public static int getDirection(int code) {
        return ordinal(code);
    }

    /**
     * Codes of all {@code count} kinds of one set, in order: 1 to count.
     */
    public static int[] values(int count) {
        int[] codes = new int[count];
        for (int i = 0; i < count; i++) {
            codes[i] = i + 1;
        }
        return codes;
    }

    /**
     * Whether the kind with the given code is the active one, given the active kind's code (0 when
     * none is): RangeSeekBar draws a thumb pressed while it is the one being dragged.
     */
    public static boolean isActive(int code, int activeCode) {
        return code == activeCode;
    }

    /**
     * Hash of the kind with the given code, as a generated hashCode() takes it: equal codes give
     * equal hashes.
     */
    public static int hashOf(int code) {
        return Integer.hashCode(code);
    }
}
