package app.io;

import java.io.File;
import kotlin.io.FilesKt;

/**
 * File copies (cached images into their target file).
 */
public final class FileHelper {

    private FileHelper() {
    }

    /**
     * Copies source to target, making the target's parent folders; fails when the target already
     * exists. Hands on to Kotlin's File.copyTo with its defaults.
     */
    public static File copyTo(File source, File target) {
        return FilesKt.copyTo(source, target, false, 8192);
    }
}
