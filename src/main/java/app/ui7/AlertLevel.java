/*
 * Four alert levels whose ordinals run 0 to 3 from IDEA to ERROR.
 */
package app.ui7;

public enum AlertLevel {
    IDEA,
    INFO,
    WARNING,
    ERROR;

}
