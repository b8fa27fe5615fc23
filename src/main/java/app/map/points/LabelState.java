/*
 * Label display states, each holding a fixed scale factor: 1, 1.5 or 2.
 */
package app.map.points;

public enum LabelState {
    NORMAL(1), ON_HOVER(1.5f), HIGHLIGHTED(2);

    public final float scale;
    LabelState(float scale) {
        this.scale = scale;
    }
}
