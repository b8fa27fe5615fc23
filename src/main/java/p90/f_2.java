package p90;

/** Parsing of numbers stored as texts in the parameters of geo objects. */
public final class f_2 {

    private f_2() {
    }

    /** The text (trimmed) as an integer, or the default value when it is no integer. */
    public static int e(int defaultValue, String text) {
        if (text == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The text (trimmed) as a float, or 0 when it is no number. */
    public static float d(String text) {
        if (text == null) {
            return 0.0f;
        }
        try {
            return Float.parseFloat(text.trim());
        } catch (NumberFormatException e) {
            return 0.0f;
        }
    }
}
