/*
 * Declares two owner kinds, USER and ITEM, in that ordinal order.
 */
package app.coordinate;

public enum ItemOwner {

    USER,

    ITEM
}
