/*
 * Six load states: open, closed, error and three FETCHING constants.
 */
package app.kml2;

public enum LoadState {
    OPEN,
    CLOSED,
    ERROR,
    FETCHING0,
    FETCHING1,
    FETCHING2
}
