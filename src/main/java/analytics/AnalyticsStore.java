/*
 * Holds process-wide analytics state: a timestamp set when the class loads, plus two shared
 * parameter maps.
 */
package analytics;

import java.util.HashMap;

public abstract class AnalyticsStore {
    public static long lastFlush = System.currentTimeMillis();
    public static final HashMap params = new HashMap<>();
    public static final HashMap prefParams = new HashMap<>();
}
