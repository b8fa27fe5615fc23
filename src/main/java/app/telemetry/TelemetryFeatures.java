/*
 * Declares the version-1 client telemetry and client notification telemetry Features, plus an
 * array holding both.
 */
package app.telemetry;

import com.google.android.gms.common.Feature;

public abstract class TelemetryFeatures {
    public static final Feature clientNotificationTelemetry;
    public static final Feature clientTelemetry;

    static {
        clientTelemetry = new Feature("CLIENT_TELEMETRY", 1L);
        clientNotificationTelemetry = new Feature("CLIENT_NOTIFICATION_TELEMETRY", 1L);
        // allFeatures is declared below but assigned here, and both elements are already non-null
        // at this point.
        allFeatures = new Feature[]{clientTelemetry, clientNotificationTelemetry};
    }

    public static final Feature[] allFeatures;
}
