/*
 * Lists two timezone data sets, each holding its binary resource path.
 */
package app.timezone;

public enum TimezoneDataSet {
    LOW("various/timezone16.bin"),
    HIGH("various/timezone21.bin");

    public final String path;

    TimezoneDataSet(String path) {
        this.path = path;
    }
}
