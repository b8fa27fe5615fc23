/*
 * Encrypts bytes with the user AES key before they are saved, and decrypts them again when a cache
 * item is bound. If decryption yields null, the item's placeholder is set to the access-denied
 * bitmap. transformBytes returns null when the key is missing or empty. It checks early results by
 * decrypting them through bindItem and comparing them with the input.
 */
package crypto;

import app.classmap.CipherUtils;

import app.crypto.UserCipher;

import app.tiles3.MapTileRenderer;

import app.util5.AppHelper;

import c70.AgedCachePolicy;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

public final class EncryptingTransform extends AppHelper {

	public int retryCount;

	@Override
	public final void bindItem(final AgedCachePolicy agedCachePolicy) {
		// The decrypted bytes, or null, replace the item's data in place, so the caller reads the
		// result from the item.
		if ((agedCachePolicy.data = UserCipher.decryptForUser2((byte[]) agedCachePolicy.data, UserCipher.getAesKey2())) == null) {
			agedCachePolicy.toString();
			agedCachePolicy.placeholder = MapTileRenderer.accessDeniedBitmap;
		}
	}

	@Override
	public final byte[] transformBytes(final byte[] array) {
		final byte[] aesKey2 = UserCipher.getAesKey2();
		byte[] encryptWithAes;
		synchronized (UserCipher.class) {
			if (aesKey2 != null && aesKey2.length != 0) {
				encryptWithAes = CipherUtils.encryptWithAes(UserCipher.userCipher, array, aesKey2);
				if (encryptWithAes == null || encryptWithAes.length == 0) {
					final LogCategory default2 = LogCategory.DEFAULT;
					if (default2.minPriority.value <= 5) {
						ILogger logger2;
						if ((logger2 = Logger.logger) == null) {
							logger2 = LoggerDefault.INSTANCE;
						}
						logger2.logWarning(Logger.buildTag(default2, null), "encryptForUser(), unable to correctly encrypt data", null);
					}
				}
			} else {
				final LogCategory default1 = LogCategory.DEFAULT;
				if (default1.minPriority.value <= 5) {
					ILogger logger;
					if ((logger = Logger.logger) == null) {
						logger = LoggerDefault.INSTANCE;
					}
					logger.logWarning(Logger.buildTag(default1, null), "encryptForUser(), AES key not ready", null);
				}
				encryptWithAes = null;
			}
		}
		if (encryptWithAes != null && encryptWithAes.length != 0) {
			final int retryCount = this.retryCount;
			// Only calls made while retryCount is below 100 are verified; after that, ciphertext
			// is returned unchecked.
			if (retryCount < 100) {
				this.retryCount = retryCount + 1;
				// decrypt the result again to verify it matches the input
				final AgedCachePolicy agedCachePolicy = new AgedCachePolicy(encryptWithAes, null);
				this.bindItem(agedCachePolicy);
				final byte[] data2 = (byte[]) agedCachePolicy.data;
				final int length = array.length;
				// Decrypted data may be longer than the input as long as its leading bytes match,
				// so a 3-byte input is accepted when the first 3 decrypted bytes are equal.
				if (data2 != null && data2.length >= length) {
					int i = 0;
					while (true) {
						if (i >= length) {
							return encryptWithAes;
						}
						if (array[i] != data2[i]) {
							break;
						}
						++i;
					}
				}
				com.dradenia.android.library.logger.Logger.logError("modifyDataBeforeSavePrivate(), incorrect encryption detected");
				// A mismatch sets the count to Integer.MIN_VALUE before encrypting again, so the
				// retried result and later calls are verified again.
				this.retryCount = Integer.MIN_VALUE;
				return this.transformBytes(array);
			}
		}
		return encryptWithAes;
	}

	public EncryptingTransform(int type) {
		super(type);
	}
}
