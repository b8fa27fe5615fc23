/*
 * Lists the three fit choices that ImageLoader.load2 turns into the request's scaling setting.
 */
package app.cache3;

public enum FitMode {
    ORIGINAL,
    FIT_CROP,
    FIT_INSIDE;

    FitMode() {
    }

}
