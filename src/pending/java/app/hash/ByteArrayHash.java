/*
 * Wraps a byte array as a hash value, keeping the array itself; getClass throws on null.
 */
package app.hash;

import java.io.Serializable;

public final class ByteArrayHash extends HashCodeBase implements Serializable {
    public final byte[] bytes;

    public ByteArrayHash(byte[] bytes) {
        super(0);
        bytes.getClass();
        this.bytes = bytes;
    }
}
