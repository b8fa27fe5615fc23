/*
 * Derives, caches and applies 16-byte AES keys for user data. getAesKey2 picks a source string,
 * either the ValueHolder(1) value when Restrictions is enabled or the profile's encrypt key.
 * deriveAesKey shuffles the string's first 16 UTF-8 bytes and feeds them to hashBytes, and the
 * result is cached in the static userKey. hashBytes runs a self-contained SHA-1 style generator
 * over a fresh DigestState, and encryptToHex and decryptWithKey also use it directly to turn a
 * password into a key. decryptForUser2 uses the single userCipher built when the class loads, and
 * it shares the class lock with getAesKey2.
 */
package app.crypto;

import android.provider.Settings;

import app.account4.UserManager2;
import app.classmap.FileUtils;
import app.common.AppContext;
import app.backup4.LocusWorkerBase;
import app.digest.PicoJavaUtil;
import app.premium.Restrictions;
import app.util3.ValueHolder;

import com.dradenia.android.library.store.domain.model.profile.UserProfileStore;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * Helper class that contains functions related to user cipher.
 **/
public abstract class UserCipher {

    /**
     * Cached AES key of current user.
     */
    public static byte[] userKey;

    /**
     * Cipher used for decryption of user data, {@code null} if it could not be created.
     */
    public static final Cipher userCipher;

    static {
        // Built once when the class loads, so every decryptForUser2 call works on this one Cipher
        // instance.
        Cipher cipher;
        try {
            cipher = FileUtils.createAesCipher(CipherPadding.PKCS5Padding);
        } catch (Exception e) {
            LogCategory category = LogCategory.DEFAULT;
            // Warnings are emitted only when the category's minimum priority is 5 or lower. They
            // go through Logger.logger, or through LoggerDefault.INSTANCE when that is unset; the
            // same pattern recurs below.
            if (category.minPriority.value <= 5) {
                ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger).logWarning(Logger.buildTag(category, null), "userCipher init", e);
            }
            // A failed setup leaves userCipher null instead of failing class loading, so the key
            // and hex helpers still work.
            cipher = null;
        }
        userCipher = cipher;
    }

    /**
     * Get AES key of current user. Key is created only once and then cached.
     *
     * @return key or {@code null} if not available
     */
    public static final synchronized byte[] getAesKey2() {
        // check if key is created
        if ((userKey != null) && (userKey.length != 0)) {
            // Returns the cached array itself, so every caller shares one byte array.
            return userKey;
        }
        // generate password
        if (Restrictions.getInstance().isEnabled()
                && ((String) new ValueHolder(1).value).length() > 0) {
            // deriveAesKey can return null; userKey then stays null, and the next call derives
            // again.
            userKey = deriveAesKey((String) new ValueHolder(1).value);
        } else {

            UserProfileStore profile = UserManager2.getUserProfileStore();
            if (profile == null || profile.getEncryptKey().length() == 0) {
                LogCategory category = LogCategory.DEFAULT;
                // Debug level: logged only when the category's minimum priority is 3 or lower.
                if (category.minPriority.value <= 3) {
                    ILogger logger = Logger.logger;
                    (logger == null ? LoggerDefault.INSTANCE : logger).logDebug(Logger.buildTag(category, null),
                            "getAesKey(), unable to obtain user & key");
                }
                // Returns without caching anything, so a later call tries again once a profile
                // with a non-empty key exists.
                return null;
            }

            // derive key from user's encrypt key
            userKey = deriveAesKey(profile.getEncryptKey());
        }
        // May be null if derivation failed inside deriveAesKey.
        return userKey;
    }

    /**
     * Get user AES key by provided password.
     *
     * @param encryptKey key available for user
     * @return generated key
     */
    public static final byte[] deriveAesKey(final String encryptKey) {
        // Null or empty input yields null, which leaves getAesKey2's cache empty.
        if (encryptKey == null || encryptKey.length() == 0) {
            return null;
        }
        // prepare data
        final int keyLen = 16;
        byte[] bytes = encryptKey.getBytes(StandardCharsets.UTF_8);
        final byte[] key = new byte[keyLen];
        // Only the first 16 UTF-8 bytes count. A shorter input keeps the remaining bytes zero, so
        // "ab" gives the same key as "ab" followed by NUL characters.
        System.arraycopy(bytes, 0, key, 0, Math.min(bytes.length, keyLen));
        // swap and mask pairs of bytes
        for (int i = 0; i < 4; i++) {
            // Each pass swaps one even pair and one odd pair, XORing both bytes of a pair with
            // that pair's mask. The pairs cover all 16 positions exactly once: 0↔14, 2↔12, 4↔10,
            // 6↔8 and 1↔15, 3↔13, 5↔11, 7↔9. For i = 1, key[2] and key[12] are swapped and XORed
            // with 294 & 255 = 38, and key[3] and key[13] are XORed with 3 * 147 & 255 = 185.
            int first = i * 2;
            int second = 14 - first;
            byte tmp = key[first];
            int mask = i * 294 & 255;
            key[first] = (byte) (key[second] ^ mask);
            key[second] = (byte) (tmp ^ mask);
            int third = first + 1;
            int fourth = 15 - first;
            tmp = key[third];
            mask = third * 147 & 255;
            key[third] = (byte) (key[fourth] ^ mask);
            key[fourth] = (byte) (tmp ^ mask);
        }

        try {
            // The 16 shuffled bytes are hashed again to give the final 16-byte key.
            return hashBytes(key);
        } catch (Exception e) {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 5) {
                ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger).logWarning(Logger.buildTag(category, null), "getAesKeyForUser()", e);
            }
            return null;
        }
    }

    /**
     * Encrypt data with key derived from provided password.
     *
     * @return encrypted data as hex string
     */
    public static String encryptToHex(String pass, byte[] byteArray) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Hashing the password's UTF-8 bytes always gives 16 bytes, which means an AES-128 key.
        byte[] key = UserCipher.hashBytes(pass.getBytes(StandardCharsets.UTF_8));
        SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
        // The bare "AES" transformation leaves mode and padding to the provider's default.
        // decryptWithKey makes the same call, so the two methods round-trip.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, keySpec);
        byte[] fBytes = cipher.doFinal(byteArray);
        StringBuilder sb = new StringBuilder();
        for (byte b : fBytes) {
            // Writes two uppercase hex digits per byte; a byte of -1 is formatted as its unsigned
            // value and becomes "FF".
            sb.append(String.format("%02X", Byte.valueOf(b)));
        }
        return sb.toString();
    }

    /**
     * Decrypt data with PROVIDED key by the user cipher.
     *
     * @param fByte encrypted data
     * @param userKey key used for encryption
     * @return decrypted data
     */
    public static final synchronized byte[] decryptForUser2(byte[] fByte, byte[] userKey) {
        // The parameter shadows the static userKey, so the caller must supply the key, for example
        // from getAesKey2.
        if (userKey != null && userKey.length != 0) {
            // execute decryption
            byte[] tempResult = FileUtils.decryptAes(userCipher, fByte, userKey,
                    false);
            // ensure that data is valid
            if ((tempResult == null) || (tempResult.length == 0)) {
                // A null or empty result is logged but still returned, so callers must check it
                // themselves.
                LogCategory category = LogCategory.DEFAULT;
                if (category.minPriority.value <= 5) {
                    ILogger logger = Logger.logger;
                    (logger == null ? LoggerDefault.INSTANCE : logger).logWarning(Logger.buildTag(category, null),
                            "decryptForUser(), unable to correctly decrypt data", null);
                }
            }
            return tempResult;

        }
        LogCategory category = LogCategory.DEFAULT;
        if (category.minPriority.value <= 5) {
            ILogger logger = Logger.logger;
            (logger == null ? LoggerDefault.INSTANCE : logger).logWarning(Logger.buildTag(category, null),
                    "decryptForUser(), AES key not ready", null);
        }
        // A null or empty key skips decryption entirely.
        return null;
    }

    /**
     * Decrypt hex encoded data with key derived from provided password.
     */
    public static byte[] decryptWithKey(String encodeKey, String encoded) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Uses the same password-to-key derivation as encryptToHex.
        byte[] key = UserCipher.hashBytes(encodeKey.getBytes(StandardCharsets.UTF_8));
        // Spaces are removed before parsing, so "0A 1b" becomes "0A1b", which gives the bytes 0x0A
        // and 0x1B.
        String encode = encoded.replace( " ","");
        // Integer division drops a trailing odd character.
        byte[] encodedBytes = new byte[encode.length()/2];
        for (int i = 0; i < encode.length()/2; i++) {
            // A non-hex pair throws NumberFormatException. A value above 127, such as "ff" = 255,
            // wraps to -1 when cast to byte.
            encodedBytes[i] = (byte) Integer.valueOf(encode.substring(i*2, i*2+2), 16).intValue();
        }
        SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, keySpec);
        // A wrong key or corrupted data surfaces as BadPaddingException or
        // IllegalBlockSizeException, depending on the provider's default mode.
        byte[] fBytes = cipher.doFinal(encodedBytes);
        return fBytes;
    }

    /**
     * Generate 16 bytes from provided data by SHA-1 based generator.
     *
     * @param decodeValue data to hash
     * @return generated bytes
     */
    public static byte[] hashBytes(byte[] decodeValue) {
        // A new state per call means no input from earlier calls carries over. The state starts
        // with byteCount, blockCounter and words[81] at 0, and bufferPos at 20.
        DigestState md = new DigestState();
        // words[81] holds count of bytes in current block, words[82..86] the hash words
        if (md.state == 2)
            System.arraycopy(md.savedWords, 0, md.words, 82, 5);
        md.state = 1;
        if (decodeValue.length != 0) {
            // length is the last valid index, not the count. For 5 input bytes it is 4.
            int buffOffset = 0;
            int length = decodeValue.length - 1;
            int blockBytes = md.words[81];
            int wordIdx = blockBytes >> 2;
            int byteIdx = blockBytes & 3;
            // Records how many bytes of the final 64-byte block are filled; 5 bytes give 5, and 64
            // bytes give 0.
            md.words[81] = (blockBytes + (length + 1)) & 63;
            // Completes a partially filled word big-endian before the word-at-a-time loop.
            if (byteIdx != 0) {
                for (; buffOffset <= length && byteIdx < 4; buffOffset++, byteIdx++) {
                    int shift = (3 - byteIdx) * 8;
                    md.words[wordIdx] |= (decodeValue[buffOffset] & 255) << shift;
                }
                if (byteIdx == 4 && ++wordIdx == 16) {
                    PicoJavaUtil.sha1Transform(md.words);
                    wordIdx = 0;
                }
            }
            // Packs four bytes big-endian per word and transforms after every 16 words (64 bytes).
            // For 5 bytes, one pass fills words[0], and buffOffset becomes 4.
            while (buffOffset <= length - 3) {
                md.words[wordIdx] = (decodeValue[buffOffset] & 255) << 24
                        | (decodeValue[buffOffset + 1] & 255) << 16
                        | (decodeValue[buffOffset + 2] & 255) << 8
                        | (decodeValue[buffOffset + 3] & 255);
                buffOffset += 4;
                if (++wordIdx >= 16) {
                    PicoJavaUtil.sha1Transform(md.words);
                    wordIdx = 0;
                }
            }

            // Counts the 0 to 3 leftover bytes; for 5 bytes it is 4 - 4 + 1 = 1, so words[1] gets
            // byte 4 in its top byte.
            byteIdx = length - buffOffset + 1;
            if (byteIdx != 0) {
                md.words[wordIdx] = (decodeValue[buffOffset] & 255)
                        << 24;
                if (byteIdx != 1) {
                    md.words[wordIdx] |= (decodeValue[buffOffset + 1] & 255) << 16;
                    if (byteIdx != 2) {
                        md.words[wordIdx] |= (decodeValue[buffOffset + 2] & 255) << 8;
                    }
                }
            }

            md.byteCount += decodeValue.length;
        }
        byte[] crptedByte = new byte[16];
        synchronized (md) {
            // Picks the word where the counter starts. For words[81] = 5 it is (7 + 5) >> 2 = 3.
            int wordIdx = md.words[81] == 0 ? 0 : (7 + md.words[81]) >> 2;
            if (md.state == 0) {
                throw new IllegalStateException("No seed supplied!");
            }
            if (md.state == 1) {
                // The hash words are copied to savedWords[0..4] before finalisation alters them.
                System.arraycopy(md.words, 82, md.savedWords, 0, 5);
                // Clears everything after the three counter words up to index 17. Indices 16 and
                // 17 hold spill-over that does not fit in the 16-word block.
                for (int i = wordIdx + 3; i < 18; i++)
                    md.words[i] = 0;

                // The bit length is the input's byte count times 8, plus 64. For 5 bytes, this
                // gives 40 + 64 = 104.
                long lengthBits = md.byteCount << 3;
                lengthBits += 64;
                if (md.words[81] < 48) {
                    md.words[14] = (int) (lengthBits >>> 32);
                    md.words[15] = (int) (lengthBits & 0xFFFFFFFFL);
                } else {
                    md.savedWords[19] = (int) (lengthBits >>> 32);
                    md.savedWords[20] = (int) (lengthBits & 0xFFFFFFFFL);
                }
                // bufferPos 20 marks the 20-byte digest buffer as empty.
                md.bufferPos = 20;
            }
            md.state = 2;

            // take bytes still left in the digest buffer
            int outIndex = 20 - md.bufferPos;
            if (outIndex >= 16) {
                outIndex = 16;
            }
            if (outIndex > 0) {
                System.arraycopy(md.digestBytes, md.bufferPos, crptedByte, 0, outIndex);
                md.bufferPos += outIndex;
            } else {
                outIndex = 0;
            }
            if (outIndex >= 16) {
                return crptedByte;
            }

            // byteIdx is the fill level of the current word and chooses how the 8-byte
            // blockCounter is laid out.
            int byteIdx = md.words[81] & 3;
            while (true) {
                // An aligned word takes the counter in two whole words, followed by a word whose
                // top bit is set.
                if (byteIdx == 0) {
                    md.words[wordIdx] = (int) (md.blockCounter >>> 32);
                    md.words[wordIdx + 1] = (int) (md.blockCounter & 0xFFFFFFFFL);
                    md.words[wordIdx + 2] = DigestState.BIT_FLAGS[0];
                } else {
                    // The counter is split across the partial word and the next two. For byteIdx
                    // 1, the low 24 bits of counter >>> 40 fill words[w], counter >>> 8 fills w+1,
                    // and counter << 24 puts the last byte at the top of w+2, with 0x800000
                    // marking the byte after it.
                    md.words[wordIdx] |= (int) ((md.blockCounter >>> DigestState.BYTE_SHIFTS_HIGH[byteIdx]) & DigestState.BYTE_MASKS[byteIdx]);
                    md.words[wordIdx + 1] = (int) ((md.blockCounter >>> DigestState.BYTE_SHIFTS_LOW[byteIdx]) & 0xFFFFFFFFL);
                    md.words[wordIdx + 2] = (int) ((md.blockCounter << DigestState.REVERSE_SHIFTS[byteIdx]) | DigestState.BIT_FLAGS[byteIdx]);
                }
                // Above 48 filled bytes the counter spills into words 16 and 17, so they are saved
                // before the transform overwrites the block.
                if (md.words[81] > 48) {
                    md.savedWords[5] = md.words[16];
                    md.savedWords[6] = md.words[17];
                }
                PicoJavaUtil.sha1Transform(md.words);
                // Runs a second block made of savedWords[5..20], where the length words sit at
                // positions 14 and 15, then restores the first block's words from
                // savedWords[21..36].
                if (md.words[81] > 48) {
                    System.arraycopy(md.words, 0, md.savedWords, 21, 16);
                    System.arraycopy(md.savedWords, 5, md.words, 0, 16);
                    PicoJavaUtil.sha1Transform(md.words);
                    System.arraycopy(md.savedWords, 21, md.words, 0, 16);
                }
                // Raising the counter makes each further round hash a different value.
                md.blockCounter++;
                int digestIdx = 0;
                // Serialises the five hash words at 82..86 big-endian into the 20-byte
                // digestBytes.
                for (int i = 0; i < 5; i++) {
                    int e = md.words[82 + i];
                    md.digestBytes[digestIdx] = (byte) (e >>> 24);
                    md.digestBytes[digestIdx + 1] = (byte) (e >>> 16);
                    md.digestBytes[digestIdx + 2] = (byte) (e >>> 8);
                    md.digestBytes[digestIdx + 3] = (byte) e;
                    digestIdx += 4;
                }
                md.bufferPos = 0;

                // The first round needs 16 - 0 = 16 bytes. That is under 20, so 16 are copied,
                // bufferPos becomes 16, and the loop returns after a single round.
                int digLength = crptedByte.length - outIndex;
                if (20 < digLength)
                    digLength = 20;
                if (digLength > 0) {

                    System.arraycopy(md.digestBytes, 0, crptedByte, outIndex, digLength);
                    outIndex += digLength;
                    md.bufferPos += digLength;
                }
                if (outIndex >= 16) {
                    return crptedByte;
                }
            }
        }
    }

    /**
     * Get Android ID of the device.
     */
    public static final String getAndroidId() {
        // Casts the application to LocusWorkerBase to get a ContentResolver and reads the
        // ANDROID_ID secure setting.
        return Settings.Secure.getString(((LocusWorkerBase) AppContext.getApp()).getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
    }

}
