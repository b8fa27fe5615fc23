/*
 * Gives hash values equality, hashing and text by casting both this and the compared object to
 * ByteArrayHash and reading their bytes. equals needs equal lengths and every byte equal; hashCode
 * builds an int from the leading bytes in little-endian order; toString writes two lowercase hex
 * digits per byte, high nibble first.
 */
package app.hash;

public abstract class HashCodeBase {
    public static final char[] hexDigits;

    static {
        hexDigits = "0123456789abcdef".toCharArray();
    }

    public HashCodeBase() {
        super();
    }

    public HashCodeBase(int marker) {
        super();
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof HashCodeBase) {
            final byte[] bytes = ((ByteArrayHash)this).bytes;
            final byte[] other = ((ByteArrayHash)o).bytes;
            // Compares sizes in bits (length times 8); the inner check repeats it in bytes before
            // scanning.
            if (bytes.length * 8 == other.length * 8) {
                boolean same = false;
                if (bytes.length == other.length) {
                    same = true;
                    for (int i = 0; i < bytes.length; ++i) {
                        // Every byte is checked even after a mismatch, since the loop never
                        // breaks.
                        same &= (bytes[i] == other[i]);
                    }
                }
                if (same) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        final byte[] bytes = ((ByteArrayHash)this).bytes;
        if (bytes.length * 8 >= 32) {
            int hasFourBytes;
            if (bytes.length >= 4) {
                hasFourBytes = 1;
            }
            else {
                hasFourBytes = 0;
            }
            final int length = bytes.length;
            if (hasFourBytes != 0) {
                // At least four bytes: only the first four count, byte 0 lowest, so 01 02 03 04 05
                // gives 0x04030201.
                return (bytes[0] & 0xFF) | ((bytes[1] & 0xFF) << 8) | ((bytes[2] & 0xFF) << 16) | ((bytes[3] & 0xFF) << 24);
            }
            a1.e0_2.q(k10.b_2.Q("HashCode#asInt() requires >= 4 bytes (it only has %s bytes).", length));
            return 0;
        }
        // Fewer than four bytes: byte i lands at bit 8 * i, so 12 34 gives 0x3412.
        int i = bytes[0] & 0xFF;
        int position = 1;
        while (position < bytes.length) {
            i |= ((bytes[position] & 0xFF) << 8 * position);
            ++position;
        }
        return i;
    }

    @Override
    public final String toString() {
        final ByteArrayHash byteArrayHash = (ByteArrayHash)this;
        final StringBuilder sb = new StringBuilder(byteArrayHash.bytes.length * 2);
        for (final byte b : byteArrayHash.bytes) {
            final char[] hexDigits = HashCodeBase.hexDigits;
            // Masking after the shift drops sign extension: byte 0xAB gives a then b.
            sb.append(hexDigits[b >> 4 & 0xF]);
            sb.append(hexDigits[b & 0xF]);
        }
        return sb.toString();
    }
}
