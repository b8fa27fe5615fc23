package app.bridge2;

import android.content.Context;
import android.graphics.Color;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * The map renderers' shared graphics context. FactoryProvider creates {@link #instance} and sets
 * {@link #svgDir} to the vector map SVG cache, where rendered SVG bitmaps are written.
 */
public final class ColorPalette {

    public static ColorPalette instance;

    public final Context application;

    /** Directory of the rendered SVG bitmaps; {@link #openOutput} writes there. */
    public File svgDir;

    public ColorPalette(Context application) {
        this.application = application;
    }

    /**
     * The renderers' color codes (counted from 1, as they pass them): 1 black, 6 white. The scale
     * bar draws its bar and labels in black over a white outline.
     */
    public static int getColor(int color) {
        switch (color) {
            case 1:
                return Color.BLACK;
            case 6:
                return Color.WHITE;
            default:
                throw new IllegalArgumentException("unknown color code: " + color);
        }
    }

    /** Opens the named file in {@link #svgDir} for writing, replacing it. */
    public FileOutputStream openOutput(String name) throws FileNotFoundException {
        return new FileOutputStream(new File(svgDir, name));
    }
}
