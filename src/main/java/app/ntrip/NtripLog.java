package app.ntrip;

import com.dradenia.kmp.logger.LogCategory;

public abstract class NtripLog {

    /**
     * Log category for the NTRIP client service, tag prefix "NTR-".
     */
    public static final LogCategory category = new LogCategory("NTR-", com.dradenia.kmp.logger.LogPriority.VERBOSE, true, "NTRIP client", "NTRIP client service.");

    /**
     * Same as {@link #category}.
     */
    public static final LogCategory CATEGORY = category;

    /**
     * Log category for the NTRIP client service.
     */
    public static LogCategory getCategory() {
        return category;
    }
}
