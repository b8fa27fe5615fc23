package checks;

import kotlin.jvm.functions.Function1;

/**
 * Checks over the pixels (an {@code int[]} of ARGB values) of a bitmap. Mode 14: every pixel is
 * fully transparent.
 */
public final class PixelCheck implements Function1<Object, Boolean> {

    public final int mode;

    public PixelCheck(int mode) {
        this.mode = mode;
    }

    @Override
    public Boolean invoke(Object input) {
        int[] pixels = (int[]) input;
        for (int pixel : pixels) {
            if (pixel >>> 24 != 0) {
                return false;
            }
        }
        return true;
    }
}
