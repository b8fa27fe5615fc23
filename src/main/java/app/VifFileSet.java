package app;

import java.io.File;
import java.util.Locale;

import kotlin.text.StringsKt;

/**
 * A navigation voice: its .vif file, the matching zip in destDir (derived by LocationState) and the
 * voice name, which is the lower-cased file name without ".vif", as installVoice expects it.
 */
public final class VifFileSet {
    public final File vifFile;
    public final File zipFile;
    public final String name;

    public VifFileSet(File vifFile, File destDir) {
        this.vifFile = vifFile;
        this.zipFile = new LocationState(vifFile, destDir).zipFile;
        this.name = StringsKt.replace(vifFile.getName().toLowerCase(Locale.ROOT), ".vif", "", false);
    }
}
