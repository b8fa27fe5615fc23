/*
 * Derives, from one .vif file, the paths of a matching .zip and .bmp file inside a destination
 * directory; all three paths are fixed once the constructor returns.
 */
package app;



import kotlin.text.StringsKt;
import java.util.Locale;

public final class LocationState {
    public final java.io.File vifFile;
    public final java.io.File zipFile;
    public final java.io.File bmpFile;

    public LocationState(java.io.File vifFile, java.io.File destDir) {
        // These getClass calls throw NullPointerException early on a null argument.
        vifFile.getClass();
        destDir.getClass();
        this.vifFile = vifFile;
        String name = vifFile.getName();
        name.getClass();
        Locale locale = Locale.ROOT;
        // Lowercasing with Locale.ROOT lets ".VIF" match too, so "Map.VIF" gives "map.zip"; a name
        // without ".vif" is kept unchanged.
        String lowerCase = name.toLowerCase(locale);
        lowerCase.getClass();
        String zipFileName = StringsKt.replace(lowerCase, ".vif", ".zip", false);
        this.zipFile = new java.io.File(destDir, zipFileName);
        String name2 = vifFile.getName();
        name2.getClass();
        String lowerCase2 = name2.toLowerCase(locale);
        lowerCase2.getClass();
        String bmpFileName = StringsKt.replace(lowerCase2, ".vif", ".bmp", false);
        this.bmpFile = new java.io.File(destDir, bmpFileName);
    }
}
