package app.crashreport;

/**
 * How the report was initiated.
 */
public enum ReportTrigger {
    /**
     * label holds the lowercase string form of each trigger.
     */
    OOM("oom"),

    MANUAL("manual");

    public final String label;

    ReportTrigger(String label) {
        this.label = label;
    }

}
