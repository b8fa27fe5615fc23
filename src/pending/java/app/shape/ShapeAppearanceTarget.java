/*
 * Accepts an AutofillRequest as its shape appearance model through one setter.
 */
package app.shape;

public interface ShapeAppearanceTarget {
    void setShapeAppearanceModel(AutofillRequest shapeAppearance);
}
