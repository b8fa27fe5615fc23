package app.ntrip;

import com.dradenia.kmp.logger.LogCategory;

public abstract class NtripLog {

    /**
     * Log category for the NTRIP client service, tag prefix "NTR-".
     */
    public static final LogCategory error = new LogCategory("NTR-", "NTRIP client", "NTRIP client service.", 2, true);
}
