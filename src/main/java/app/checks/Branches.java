package app.checks;

import app.errors.ErrorReporter;

/**
 * Branches the code does not expect to take.
 */
public final class Branches {

    private Branches() {
    }

    /**
     * Reports that the code reached a case it does not handle; logged through
     * {@link ErrorReporter#report()}, and the caller goes on.
     */
    public static void unreachable() {
        ErrorReporter.report();
    }
}
