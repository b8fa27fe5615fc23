/*
 * Display label for each release channel, kept in the public final label field.
 */
package app.ui9;

public enum ReleaseChannel {

    PUBLIC("Public"),
    FEATURES("Features"),
    DEVELOPMENT("Development"),
    TESTING("Testing");

    public final String label;

    ReleaseChannel(String label) {
        this.label = label;
    }
}
