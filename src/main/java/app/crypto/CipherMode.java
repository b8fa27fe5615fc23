/*
 * Declares five block cipher modes of operation as enum constants.
 */
package app.crypto;

public enum CipherMode {
  CBC,
  ECB,
  CFB,
  OFB,
  PCBC;
}
