package app.colors;

import android.graphics.ColorMatrix;

/**
 * Colour matrix that changes the contrast and brightness of what is drawn with it.
 */
public final class ColorAdjustMatrix {

    /** The matrix, for a ColorMatrixColorFilter. */
    public final ColorMatrix matrix;

    /**
     * @param contrast change of contrast in percent (-100 flattens every colour to grey, 0 keeps
     *                 the contrast, 100 doubles it), around the middle grey
     * @param brightness value added to each of the red, green and blue channels (-255 to 255)
     */
    public ColorAdjustMatrix(float contrast, float brightness) {
        float scale = (contrast + 100.0f) / 100.0f;
        float offset = (1.0f - scale) * 127.5f + brightness;
        matrix = new ColorMatrix(new float[]{
                scale, 0.0f, 0.0f, 0.0f, offset,
                0.0f, scale, 0.0f, 0.0f, offset,
                0.0f, 0.0f, scale, 0.0f, offset,
                0.0f, 0.0f, 0.0f, 1.0f, 0.0f,
        });
    }
}
