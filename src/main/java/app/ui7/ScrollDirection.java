/*
 * Three scroll directions whose ordinals run 0 to 2 in declaration order.
 */
package app.ui7;

public enum ScrollDirection {
    HORIZONTAL,
    VERTICAL,
    AUTOMATIC;

}
