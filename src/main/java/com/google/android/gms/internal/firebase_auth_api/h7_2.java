package com.google.android.gms.internal.firebase_auth_api;

import java.security.GeneralSecurityException;

/** Opens a prefixed AEAD ciphertext: h(prefixLength, key, ciphertext) returns the plaintext. */
public interface h7_2 {
    byte[] h(int prefixLength, byte[] key, byte[] ciphertext) throws GeneralSecurityException;
}
