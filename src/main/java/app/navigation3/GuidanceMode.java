/*
 * Three guidance modes; the enum holds no data beyond its constants.
 */
package app.navigation3;

public enum GuidanceMode {

    BASIC,

    REFRESH,

    STATS

}
