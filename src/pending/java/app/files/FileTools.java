package app.files;

import app.classmap.FileUtils;

/**
 * File content helpers; hands on to {@link FileUtils}.
 */
public final class FileTools {

    private FileTools() {
    }

    /** The values encrypted with AES without padding under the key; null when it fails. */
    public static byte[] encryptNoPadding(byte[] valuesToEncrypt, byte[] key) {
        return FileUtils.encryptNoPadding(valuesToEncrypt, key);
    }
}
