package com.dradenia.locus.utils;

import android.content.Context;

/**
 * Stand-in for the app's native library, whose code is not in these sources. Its two checks of the
 * installed app always refuse: {@link #isValid} answers false and {@link #getVersionType} gives no
 * version type. The shading preparation is done here in Java.
 */
public final class Native {

    private Native() {
    }

    /** Checks the installed app (package and signature); the stand-in always refuses. */
    public static boolean isValid(Context context) {
        return false;
    }

    /** Version type of the installed app as the native check sees it; the stand-in knows none. */
    public static int getVersionType(Context context) {
        return -1;
    }

    /**
     * Fills demResult (bordered tile grid) from the grid altitudes for the shading pass; returns 1 when
     * the data were prepared. Grid point i lies at (i - 1) / (gridWidth - 3) of the tile, so the grid
     * reaches one step beyond each edge; each cell takes the bilinear altitude at its pixel's centre.
     */
    public static int prepareShaderData(int mode, double[] locsAlt, int gridWidth, int gridHeight,
            double[] demResult, int tileWidth, int tileHeight, int border, double lightAngle) {
        int width = tileWidth + 2 * border;
        int height = tileHeight + 2 * border;
        int stepX = gridWidth - 3;
        int stepY = gridHeight - 3;
        for (int by = 0; by < height; by++) {
            double gy = 1 + (by - border + 0.5) * stepY / tileHeight;
            int y0 = Math.max(0, Math.min(gridHeight - 2, (int) Math.floor(gy)));
            double fy = gy - y0;
            for (int bx = 0; bx < width; bx++) {
                double gx = 1 + (bx - border + 0.5) * stepX / tileWidth;
                int x0 = Math.max(0, Math.min(gridWidth - 2, (int) Math.floor(gx)));
                double fx = gx - x0;
                int i = y0 * gridWidth + x0;
                double top = locsAlt[i] * (1 - fx) + locsAlt[i + 1] * fx;
                double bottom = locsAlt[i + gridWidth] * (1 - fx) + locsAlt[i + gridWidth + 1] * fx;
                demResult[by * width + bx] = top * (1 - fy) + bottom * fy;
            }
        }
        return 1;
    }
}
