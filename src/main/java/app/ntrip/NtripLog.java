package app.ntrip;

import com.dradenia.kmp.logger.LogCategory;

public abstract class NtripLog {

    /**
     * Log category for the NTRIP client service, tag prefix "NTR-".
     */
    public static final LogCategory error = new LogCategory("NTR-", com.dradenia.kmp.logger.LogPriority.VERBOSE, true, "NTRIP client", "NTRIP client service.");
}
