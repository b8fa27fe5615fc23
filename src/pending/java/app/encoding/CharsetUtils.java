package app.encoding;

import app.classmap.FileUtils;

import java.nio.charset.Charset;

/**
 * Charset detection under the name the layer import reads: the charset a shapefile's sidecar files
 * name (FileUtils.detectCharset), or null.
 */
public final class CharsetUtils {
    private CharsetUtils() {
    }

    public static Charset detectCharset(String path) {
        return FileUtils.detectCharset(path);
    }
}
