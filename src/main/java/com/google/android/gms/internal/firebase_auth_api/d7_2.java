package com.google.android.gms.internal.firebase_auth_api;

import java.security.GeneralSecurityException;

/** The AEAD of an HPKE suite: its key length, its AEAD identifier and the AEAD operation. */
public interface d7_2 {
    /** Key length in bytes. */
    int zza();

    /** The HPKE AEAD identifier. */
    byte[] zzc();

    byte[] i(byte[] key, byte[] nonce, byte[] input, int offset, byte[] associatedData) throws GeneralSecurityException;
}
