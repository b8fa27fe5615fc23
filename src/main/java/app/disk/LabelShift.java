/*
 * Three label shift modes whose ordinals run NORMAL 0, SYMBOL 1, SPECIAL 2.
 */
package app.disk;

public enum LabelShift {
    NORMAL,
    SYMBOL,
    SPECIAL;

    LabelShift() {
    }
}
