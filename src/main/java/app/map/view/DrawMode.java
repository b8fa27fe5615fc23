package app.map.view;

/**
 * Why the map content is drawn: on screen, or into a screenshot (SCREENSHOT_IN for the small
 * snapshot that the content takes of itself). Screenshots use their own scale.
 */
public enum DrawMode {
    NORMAL,
    SCREENSHOT,
    SCREENSHOT_IN
}
