package app.error;

/**
 * Reports a case the code does not handle; hands on to {@link app.errors.ErrorReporter}.
 */
public final class ErrorReporter {

    private ErrorReporter() {
    }

    /**
     * Reports that the code reached a case it does not handle; logged, and the caller goes on.
     */
    public static void unreachable() {
        app.errors.ErrorReporter.report();
    }
}
