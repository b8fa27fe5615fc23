/*
 * Base for drawing an ImportStrings shape with a transform, shadow offset and canvas; subclasses
 * share one identity matrix and each has its own working matrix.
 */
package app.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;

import app.shadow.ImportStrings;

public abstract class ShapePathDrawable {
    public static final Matrix identityMatrix = new Matrix();
    public final Matrix matrix = new Matrix();

    public abstract void draw(Matrix matrix, ImportStrings shapePath, int shadowOffset, Canvas canvas);
}
