/*
 * Two view modes, V11 and V2, with no fields or behaviour of their own.
 */
package app.globe;

public enum ViewMode {

    V11,
    V2;
}
