/*
 * Names the two tabs a dashboard screen can switch between.
 */
package app.dashboard3;

public enum DashboardTab {
    DASHBOARD,
    TRACK_RECORD
}
