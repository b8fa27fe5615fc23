/*
 * A growable byte buffer with one cursor, used to write big-endian integers, byte runs and
 * length-prefixed modified UTF-8, and to read base-128 varints and bit fields. The position field
 * is shared by every read and write. Each write checks for room, grows the array through
 * ensureCapacity, stores its bytes and advances position. kind only affects toString, where kind 5
 * renders a step list starting at position. Constructors that take no array leave buffer null, so
 * a buffer must be assigned before any read or write.
 */
package app.wire;

import app.dispatch.MultiTypeCallback;
import app.format.StringFormatter;
import app.reflect2.MenuActionHandler;

import badge.util.CommonUtils;
import kotlin.jvm.internal.Intrinsics;

public final class WireBuffer {
    /**
     * Read only by toString; 5 selects the step-list rendering.
     */
    public final int kind;
    public byte[] buffer;
    /**
     * Index of the next byte to read or write; readBits uses it as a bit index instead.
     */
    public int position;

    public WireBuffer(byte[] buffer, int position, int kind) {
        this.kind = kind;
        this.buffer = buffer;
        this.position = position;
    }

    /**
     * Default kind 4 with a 64-byte array and position 0.
     */
    public WireBuffer() {
        this.kind = 4;
        this.buffer = new byte[64];
    }

    public WireBuffer(boolean flag) {
        this.kind = 4;
    }

    public WireBuffer(int kind, byte[] buffer) {
        this.kind = kind;
        this.buffer = buffer;
    }

    public WireBuffer(int kind) {
        this.kind = kind;
    }

    // Grows the buffer to twice its size, or more if the extra bytes need it.
    public void ensureCapacity(int extra) {
        int pos = this.position;
        // A position past the end of the array is treated as an internal error instead of being
        // copied.
        if (pos > this.buffer.length) {
            MultiTypeCallback.throwAssertion("Internal error");
            return;
        }
        byte[] oldBuffer = this.buffer;
        // Example: with a 64-byte array, position 60 and extra 200, doubling gives 128 but 260 are
        // required, so the new array has 260 bytes; with extra 10 it stays at 128.
        int newLength = oldBuffer.length * 2;
        int required = extra + pos;
        if (newLength <= required) {
            newLength = required;
        }
        byte[] newBuffer = new byte[newLength];
        // Only the bytes before position are carried over.
        System.arraycopy(oldBuffer, 0, newBuffer, 0, pos);
        this.buffer = newBuffer;
    }

    /**
     * Decodes a little-endian base-128 varint: each byte supplies its low 7 bits, and a set high
     * bit means another byte follows. Example: bytes 0xAC 0x02 give 44 | (2 << 7) = 300 and
     * advance position by 2.
     */
    public long readVarint() {
        long value = 0;
        int shift = 0;
        while (true) {
            int pos = this.position;
            byte[] bytes = this.buffer;
            // Running out of bytes before the last varint byte is reported with the offset and the
            // array length.
            if (pos >= bytes.length) {
                Intrinsics.throwIllegalState(StringFormatter.join("truncated varint at offset ", pos, bytes.length, " of "));
                return 0L;
            }
            this.position = pos + 1;
            value |= (((long) (bytes[pos] & 255)) & 127) << shift;
            if ((bytes[pos] & 128) == 0) {
                return value;
            }
            shift += 7;
            // A tenth byte that still has its high bit set pushes shift to 70 and fails, so at
            // most ten bytes are read.
            if (shift >= 64) {
                Intrinsics.throwIllegalState("varint exceeds 10 bytes");
                return 0L;
            }
        }
    }

    /**
     * The write methods below share one pattern: grow only when position plus the byte count
     * passes the array length, then store multi-byte values most significant byte first and
     * advance position.
     */
    public void writeByte(int value) {
        int pos = this.position;
        if (pos + 1 > this.buffer.length) {
            ensureCapacity(1);
        }
        this.buffer[pos] = (byte) value;
        this.position = pos + 1;
    }

    public void writeTwoBytes(int first, int second) {
        int pos = this.position;
        if (pos + 2 > this.buffer.length) {
            ensureCapacity(2);
        }
        byte[] bytes = this.buffer;
        bytes[pos] = (byte) first;
        bytes[pos + 1] = (byte) second;
        this.position = pos + 2;
    }

    /**
     * Writes five bytes: one byte, then two big-endian shorts. Example: (1, 0x1234, 5) gives 01 12
     * 34 00 05.
     */
    public void writeTripleShort(int value, int first, int second) {
        int pos = this.position;
        if (pos + 5 > this.buffer.length) {
            ensureCapacity(5);
        }
        byte[] bytes = this.buffer;
        bytes[pos] = (byte) value;
        bytes[pos + 1] = (byte) (first >>> 8);
        bytes[pos + 2] = (byte) first;
        bytes[pos + 3] = (byte) (second >>> 8);
        bytes[pos + 4] = (byte) second;
        this.position = pos + 5;
    }

    /**
     * Writes three bytes: one byte, then a big-endian short.
     */
    public void writeMediumShort(int value, int shortValue) {
        int pos = this.position;
        if (pos + 3 > this.buffer.length) {
            ensureCapacity(3);
        }
        byte[] bytes = this.buffer;
        bytes[pos] = (byte) value;
        bytes[pos + 1] = (byte) (shortValue >>> 8);
        bytes[pos + 2] = (byte) shortValue;
        this.position = pos + 3;
    }

    // Writes the tag byte 15, then one byte and one big-endian short.
    public void writeTaggedShort(int value, int shortValue) {
        int pos = this.position;
        if (pos + 4 > this.buffer.length) {
            ensureCapacity(4);
        }
        byte[] bytes = this.buffer;
        bytes[pos] = 15;
        bytes[pos + 1] = (byte) value;
        bytes[pos + 2] = (byte) (shortValue >>> 8);
        bytes[pos + 3] = (byte) shortValue;
        this.position = pos + 4;
    }

    public void writeInt(int value) {
        int pos = this.position;
        if (pos + 4 > this.buffer.length) {
            ensureCapacity(4);
        }
        byte[] bytes = this.buffer;
        // Example: 0x01020304 is stored as 01 02 03 04.
        bytes[pos] = (byte) (value >>> 24);
        bytes[pos + 1] = (byte) (value >>> 16);
        bytes[pos + 2] = (byte) (value >>> 8);
        bytes[pos + 3] = (byte) value;
        this.position = pos + 4;
    }

    public void writeShort(int value) {
        int pos = this.position;
        if (pos + 2 > this.buffer.length) {
            ensureCapacity(2);
        }
        byte[] bytes = this.buffer;
        bytes[pos] = (byte) (value >>> 8);
        bytes[pos + 1] = (byte) value;
        this.position = pos + 2;
    }

    // Encodes the chars from offset on as modified UTF-8 and patches the two-byte length written before them.
    public void writeUtf8(int offset, int maxByteLength, String str) {
        // First pass counts encoded bytes. Chars 1 to 127 take one byte, 0 and 128 to 2047 take
        // two, and the rest take three. Example: "aé€" from offset 0 counts 1 + 2 + 3 = 6.
        int length = str.length();
        int index = offset;
        // Starting at offset counts the first offset chars as one byte each, which assumes they
        // already sit just before position; the total then covers the whole string.
        int byteLength = index;
        while (index < length) {
            char charAt = str.charAt(index);
            if (charAt < 1 || charAt > 127) {
                byteLength = charAt <= 2047 ? byteLength + 2 : byteLength + 3;
            } else {
                byteLength++;
            }
            index++;
        }
        // A total above maxByteLength throws before anything is written.
        if (byteLength <= maxByteLength) {
            int start = this.position;
            // The two-byte length slot lies just before the string's first byte; it is left alone
            // when that would fall before index 0.
            int lengthPos = (start - offset) - 2;
            if (lengthPos >= 0) {
                byte[] bytes = this.buffer;
                bytes[lengthPos] = (byte) (byteLength >>> 8);
                bytes[lengthPos + 1] = (byte) byteLength;
            }
            // Only the bytes not yet written need room, hence byteLength minus offset.
            if ((byteLength + start) - offset > this.buffer.length) {
                ensureCapacity(byteLength - offset);
            }
            int pos = this.position;
            while (offset < length) {
                char ch = str.charAt(offset);
                if (ch < 1 || ch > 127) {
                    byte[] bytes = this.buffer;
                    if (ch > 2047) {
                        // Three-byte form 1110xxxx 10xxxxxx 10xxxxxx; '\f' is the shift 12 and '?'
                        // is the mask 63.
                        bytes[pos] = (byte) (((ch >> '\f') & 15) | 224);
                        bytes[pos + 1] = (byte) (((ch >> 6) & 63) | 128);
                        bytes[pos + 2] = (byte) ((ch & '?') | 128);
                        pos += 3;
                    } else {
                        // Two-byte form 110xxxxx 10xxxxxx; char 0 also lands here and becomes C0
                        // 80.
                        bytes[pos] = (byte) (((ch >> 6) & 31) | 192);
                        bytes[pos + 1] = (byte) ((ch & '?') | 128);
                        pos += 2;
                    }
                } else {
                    this.buffer[pos] = (byte) ch;
                    pos++;
                }
                offset++;
            }
            this.position = pos;
            return;
        }
        Intrinsics.throwIllegalArgument("UTF8 string too large");
    }

    public void writeBytes(int offset, int count, byte[] source) {
        int pos = this.position;
        if (pos + count > this.buffer.length) {
            ensureCapacity(count);
        }
        // A null source still advances position by count, leaving those bytes unchanged.
        if (source != null) {
            System.arraycopy(source, offset, this.buffer, pos, count);
        }
        this.position += count;
    }

    public void skip(int count) {
        int newPosition;
        byte[] bytes = this.buffer;
        // Negative counts and skips past the end throw with the count, position and length;
        // skipping exactly to the end is allowed.
        if (count < 0 || (newPosition = this.position + count) > bytes.length) {
            throw new IllegalStateException(CommonUtils.buildStringBuilderFive(count, this.position, "skip(", ") out of range at offset ", " of ").append(bytes.length).toString());
        }
        this.position = newPosition;
    }

    // Reads bits least significant first; here the position counts bits, not bytes.
    public int readBits(int count) {
        int result = 0;
        for (int bit = 0; bit < count; bit++) {
            byte[] bytes = this.buffer;
            int pos = this.position;
            // Example: byte 0b110 with position 1 and count 2 reads bits 1 and 2, both set, giving
            // 3 with position then 3.
            result |= ((bytes[pos >>> 3] >>> (pos & 7)) & 1) << bit;
            this.position++;
        }
        return result;
    }

    @Override
    public String toString() {
        // For kind 5, the byte at position holds a step count, followed by two bytes per step.
        // Step kinds 0, 1 and 2 print '[', '.' and '*', and kind 3 prints its second byte as a
        // number followed by ';'. Any other kind fails an assertion. Example: bytes 2, 1, 0, 3, 7
        // print ".7;".
        switch (this.kind) {
            case 5:
                byte[] bytes = this.buffer;
                int start = this.position;
                int stepCount = bytes[start];
                StringBuilder sb = new StringBuilder(stepCount * 2);
                for (int step = 0; step < stepCount; step++) {
                    byte stepKind = bytes[((step * 2) + start) + 1];
                    if (stepKind == 0) {
                        sb.append('[');
                    } else if (stepKind == 1) {
                        sb.append('.');
                    } else if (stepKind == 2) {
                        sb.append('*');
                    } else if (stepKind == 3) {
                        sb.append(bytes[(step * 2) + start + 2]);
                        sb.append(';');
                    } else {
                        MenuActionHandler.throwAssertionNoMessage();
                        return null;
                    }
                }
                return sb.toString();
            default:
                return super.toString();
        }
    }
}
