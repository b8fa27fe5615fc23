package app.logging;

/**
 * Error lines in the default log category; the messages go through logging.Log2.
 */
public final class Log2 {

    private Log2() {
    }

    public static void e(String message) {
        logging.Log2.logError(message);
    }

    public static void error(String message) {
        logging.Log2.logError(message);
    }

    /**
     * Logs the parts joined into one message, each in its string form.
     */
    public static void logError(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        logging.Log2.logError(sb.toString());
    }
}
