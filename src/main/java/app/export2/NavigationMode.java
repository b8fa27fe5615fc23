/*
 * Declares the three navigation modes: basic, navigation and short.
 */
package app.export2;

public enum NavigationMode {
    BASIC,
    NAVIGATION,
    SHORT
}
