/*
 * Four named screen modes for the map view.
 */
package app.map.view;

public enum MapScreenMode {
    NORMAL,

    CUSTOM_SCALE,

    SCREENSHOT,
    SCREENSHOT_IN, ;
}
