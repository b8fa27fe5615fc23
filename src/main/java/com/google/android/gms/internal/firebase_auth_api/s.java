package com.google.android.gms.internal.firebase_auth_api;

import app.binary.ByteOrder2;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Base of the binary readers and writers of the app (app.binary.ByteArrayReader and
 * ByteArrayWriter): the byte order of multi-byte values and the charset of strings.
 */
public abstract class s {

    /** Charset of the strings that are read and written. */
    public static final Charset a_3 = StandardCharsets.UTF_8;

    /** Kind of the stream, as given by the subclass. */
    public final int kind;

    /** Byte order of multi-byte values; big endian until a user sets another. */
    public ByteOrder2 byteOrder = ByteOrder2.BIG_ENDIAN;

    protected s(int kind, boolean unused) {
        this.kind = kind;
    }
}
