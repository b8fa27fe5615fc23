package app.location3;

/**
 * File name helpers; hands on to {@link FileUtils}.
 */
public final class FileNameUtils {

    private FileNameUtils() {
    }

    /** The extension after the last dot of the file name, in lower case; empty if none. */
    public static String getExtension(String name) {
        return FileUtils.getExtensionOf(name);
    }
}
