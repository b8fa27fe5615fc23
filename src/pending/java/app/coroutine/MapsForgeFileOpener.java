/*
 * Kotlin no-argument supplier. For kind 0 it detects and logs the MapsForge version of a file; for
 * any other kind it constructs a MapFileTileSourceV3 on that file.
 */
package app.coroutine;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import app.dispatch6.OfflineMapManager;

import mapfile.MapFileTileSourceV3;

import java.io.File;

/**
 * Supplies either the detected MapsForge version of a file or a reader for it, selected by {@code kind}.
 */
public final class MapsForgeFileOpener implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final File file;

    public MapsForgeFileOpener(File file, int kind) {
        this.kind = kind;
        this.file = file;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                MapsForgeVersion version = OfflineMapManager.getMapsForgeVersion(file);
                LogCategory category = LogCategory.DEFAULT;
                // The debug line is built only when the default category's minimum priority is 3
                // or lower; a null global logger falls back to LoggerDefault.
                if (category.minPriority.value <= 3) {
                    ILogger current = Logger.logger;
                    ILogger logger = current == null ? LoggerDefault.INSTANCE : current;
                    String tag = Logger.buildTag(category, null);
                    logger.logDebug(tag, "MapSourceMapsForgeV4, mfVersion: " + version + ", file: " + file.getAbsolutePath());
                }
                return version;
            default:
                // A new reader object is constructed on every invocation.
                return new MapFileTileSourceV3(file);
        }
    }
}
