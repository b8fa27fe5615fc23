/*
 * Six named modes for how the map centers and rotates.
 */
package app.map.view;

public enum MapCenterMode {

    CENTER,

    CENTER_ROTATE,

    CENTERING,

    CENTERING_ROTATE,

    ROTATE,

    FREE;
}
