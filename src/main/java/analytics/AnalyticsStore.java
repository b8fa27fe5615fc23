package analytics;

import java.util.HashMap;

public abstract class AnalyticsStore {
    /**
     * Epoch milliseconds taken when this class is first initialized.
     */
    public static long startTime = System.currentTimeMillis();
    public static final HashMap pendingEvents = new HashMap<>();
    public static final HashMap sessions = new HashMap<>();
}
