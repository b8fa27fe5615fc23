/*
 * Three status levels, shown as green, orange or red.
 */
package search2;

public enum StatusColor {
    GREEN,
    ORANGE,
    RED
}
