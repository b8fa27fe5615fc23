/*
 * Two enum constants that distinguish activity requests: STARTED_FOR_RESULT and
 * PRINT_MAP_AND_SHARE.
 */
package app.draw2;

public enum ActivityRequest {
    STARTED_FOR_RESULT,
    PRINT_MAP_AND_SHARE;
}
