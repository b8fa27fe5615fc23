package app.expression;

/**
 * Evaluates an arithmetic expression over decimal numbers, as DynamicValue uses it for the
 * {x}/{y}/{z} parts of online map URLs once the placeholders are filled in ("3*2+4" gives 10).
 * Knows +, -, *, / with the usual precedence, unary signs, parentheses and blanks between tokens.
 * <p>
 * The caller reads the first character with {@link #nextChar()}, then calls
 * {@link #parseExpression()}; parsing stops at the first character that cannot continue the
 * expression, so the caller compares {@link #pos} with the length of the text to tell whether all
 * of it was read, and {@link #ch} is that character.
 */
public final class ExpressionParser {

    /** The expression text. */
    public final String text;

    /** Index of {@link #ch} in the text; -1 before the first {@link #nextChar()}. */
    public int pos = -1;

    /** The current character, or -1 at the end of the text. */
    public int ch;

    public ExpressionParser(String text) {
        this.text = text;
    }

    /** Moves to the next character of the text. */
    public void nextChar() {
        ch = ++pos < text.length() ? text.charAt(pos) : -1;
    }

    /** Skips blanks; if the current character is then {@code wanted}, moves past it. */
    private boolean take(int wanted) {
        while (ch == ' ') {
            nextChar();
        }
        if (ch == wanted) {
            nextChar();
            return true;
        }
        return false;
    }

    /** Sum or difference of terms. */
    public double parseExpression() {
        double value = parseTerm();
        while (true) {
            if (take('+')) {
                value += parseTerm();
            } else if (take('-')) {
                value -= parseTerm();
            } else {
                return value;
            }
        }
    }

    /** Product or quotient of factors. */
    private double parseTerm() {
        double value = parseFactor();
        while (true) {
            if (take('*')) {
                value *= parseFactor();
            } else if (take('/')) {
                value /= parseFactor();
            } else {
                return value;
            }
        }
    }

    /** A number, a signed factor or an expression in parentheses. */
    private double parseFactor() {
        if (take('+')) {
            return parseFactor();
        }
        if (take('-')) {
            return -parseFactor();
        }
        if (take('(')) {
            double value = parseExpression();
            if (!take(')')) {
                throw new RuntimeException("Missing ')' at " + pos);
            }
            return value;
        }
        int start = pos;
        while ((ch >= '0' && ch <= '9') || ch == '.') {
            nextChar();
        }
        if (pos == start) {
            throw new RuntimeException("Unexpected: " + (ch == -1 ? "end" : String.valueOf((char) ch)));
        }
        return Double.parseDouble(text.substring(start, pos));
    }
}
