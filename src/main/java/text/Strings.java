package text;

/**
 * Small shared builders of messages, each standing for a concatenation that several callers
 * repeat.
 */
public final class Strings {

    private Strings() {
    }

    /**
     * One step of a field-by-field hash, as {@link app.util.StringFormatter#combineHash}: the value's
     * hash added to the running value, the sum multiplied. A null value throws.
     */
    public static int combineHash(int hash, int multiplier, String value) {
        return app.util.StringFormatter.combineHash(value, hash, multiplier);
    }

    /** The two parts joined. */
    public static String concat(String first, Object second) {
        return first + second;
    }

    /** Appends label, value and suffix to the builder and returns the whole text. */
    public static String joinParts(StringBuilder builder, String label, Object value, String suffix) {
        return builder.append(label).append(value).append(suffix).toString();
    }

    // --- mainact: title cropping (DashboardItemBasicView.drawTitle) ---
    /**
     * The text from index start up to, without, its last endCount characters: crop(1, 0, "Speed")
     * gives "Spee".
     */
    public static String crop(int endCount, int start, String text) {
        return text.substring(start, text.length() - endCount);
    }
}
