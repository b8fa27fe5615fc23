/*
 * Describes an RGBA bitmap by its width, height and pixel bytes, and rejects at construction any
 * non-positive dimension or any array whose length is not four bytes per pixel. The array is
 * stored as given, not copied. Equality and hash code compare the pixel contents rather than array
 * identity, and toString prints every byte.
 */
package app.map.style;

import badge.util.CommonUtils;

import app.text.MessageBuilder;

import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds Bitmap description
 */
public final class Bitmap2 {

    /** Width in pixels */
    public final int width;
    
    /** Height in pixels */
    public final int height;
    
    /** Pixel data in RGBA format, 4 bytes per pixel */
    public final byte[] rgba;

    public Bitmap2(int width, int height, byte[] rgba) {
        this.width = width;
        this.height = height;
        this.rgba = rgba;
        // Dimensions are checked before the array length, so a null array with valid dimensions
        // fails with NullPointerException when its length is read.
        if (width <= 0 || height <= 0) {
            Intrinsics.throwIllegalArgument("bitmap has zero dimension");
            throw null;
        }
        // Example: a 2 x 3 bitmap needs 4 * 2 * 3 = 24 bytes, so a 23- or 25-byte array is
        // rejected.
        int expectedSize = 4 * width * height;
        if (rgba.length != expectedSize) {
            int h = height;
            throw new IllegalArgumentException(CommonUtils.buildStringBuilderFive(rgba.length, width, "rgba size ", " != 4 * ", " * ").append(h).toString());
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Bitmap2)) return false;
        Bitmap2 that = (Bitmap2) o;
        if (width != that.width || height != that.height) return false;
        // Arrays.equals compares element by element, so two bitmaps built from distinct arrays
        // holding the same bytes are equal.
        return Arrays.equals(rgba, that.rgba);
    }

    @Override
    public int hashCode() {
        int result = width;
        result = 31 * result + height;
        // This uses the same three inputs as equals, including array contents, so equal bitmaps
        // always hash alike.
        result = 31 * result + Arrays.hashCode(rgba);
        return result;
    }
    
    @Override
    public String toString() {
        return MessageBuilder.build(CommonUtils.buildStringBuilderFive(width, height, "Bitmap(width=", ", height=", ", rgba="), Arrays.toString(rgba), ")");
    }
}
