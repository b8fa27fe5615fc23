/*
 * Two API version constants, V10 and V11; VersionConfig takes V11 as its default.
 */
package app.settings;

public enum ApiVersion {
    V10,
    V11;
}
