/*
 * Declares seven block cipher padding schemes; UserCipher builds its shared cipher with
 * PKCS5Padding.
 */
package app.crypto;

public enum CipherPadding {
  NoPadding,
  PKCS5Padding,
  PKCS7Padding,
  ISO10126d2Padding,
  X932Padding,
  ISO7816d4Padding,
  ZeroBytePadding;
}
