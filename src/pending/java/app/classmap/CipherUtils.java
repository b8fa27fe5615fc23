package app.classmap;

import javax.crypto.Cipher;

/**
 * AES helpers for tile data, handing on to FileUtils.
 */
public final class CipherUtils {

    private CipherUtils() {
    }

    /**
     * Encrypts data with the key; the result starts with the 16-byte IV. Null when the data is
     * empty or encryption fails.
     */
    public static byte[] encryptWithAes(Cipher cipher, byte[] data, byte[] key) {
        return FileUtils.encryptAes(cipher, data, key);
    }
}
