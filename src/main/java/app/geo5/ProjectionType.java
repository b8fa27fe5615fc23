/*
 * Selects how GeoBoundsBuilder orders latitude: SPHERICAL keeps north largest, SCREEN smallest.
 */
package app.geo5;

public enum ProjectionType {
    SPHERICAL,
    SCREEN;

    ProjectionType() {
    }
}
