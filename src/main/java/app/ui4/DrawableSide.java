/*
 * Names the two horizontal sides; DrawableClickListener maps LEFT to compound-drawable slot 0 and
 * RIGHT to slot 2.
 */
package app.ui4;

public enum DrawableSide {
    LEFT,
    RIGHT;

    DrawableSide() {
    }
}
