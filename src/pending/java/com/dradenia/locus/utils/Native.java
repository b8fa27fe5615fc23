package com.dradenia.locus.utils;

import android.content.Context;

/**
 * JNI entry points of the app's native library. The bodies live in the native code; these are only
 * the Java declarations its callers bind to.
 */
public final class Native {

    private Native() {
    }

    /** Checks the installed app (package and signature) in native code. */
    public static native boolean isValid(Context context);

    /** Version type of the installed app as the native check sees it; compared with LicenseType codes. */
    public static native int getVersionType(Context context);

    /**
     * Fills demResult (bordered tile grid) from the grid altitudes for the shading pass; returns 1 when
     * the data were prepared.
     */
    public static native int prepareShaderData(int mode, double[] locsAlt, int gridWidth, int gridHeight,
            double[] demResult, int tileWidth, int tileHeight, int border, double lightAngle);
}
