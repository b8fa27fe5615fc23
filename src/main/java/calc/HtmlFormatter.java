package calc;

/**
 * Arithmetic helper for squared distances.
 */
public final class HtmlFormatter {

    private HtmlFormatter() {
    }

    /**
     * (a - b) * factor + addend; with factor = a - b this is the squared difference plus addend,
     * e.g. dy * dy + dx * dx.
     */
    public static float multiplyAdd(float a, float b, float factor, float addend) {
        return (a - b) * factor + addend;
    }
}
