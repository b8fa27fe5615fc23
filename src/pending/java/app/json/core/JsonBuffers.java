package app.json.core;

import app.dispatch.MultiTypeCallback;

import app.buffers.BufferRecycler;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the input source reference and buffers used while reading JSON;
 * released byte buffers go back to the {@link BufferRecycler}.
 */
public final class JsonBuffers {

    public final BufferRecycler _bufferRecycler;

    /**
     * Reference to the input source
     */
    public final IoFlags ioContext;

    /**
     * Raw input source, taken from the reference
     */
    public final Object rawResource;

    public final boolean resourceManaged;

    public byte[] encodedBuffer;

    /**
     * Buffer allocated for buffered input.
     */
    public byte[] inputBuffer;

    public char[] charBuffer;

    public char[] charOutBuffer;

    public int outputLength;

    /**
     * Encoding of the stream: 1 UTF-8, 2 and 3 UTF-16, 4 and 5 UTF-32 (the even one big-endian).
     */
    public int encoding;

    public JsonBuffers(BufferRecycler br, IoFlags ctxt, boolean managedResource) {
        _bufferRecycler = br;
        ioContext = ctxt;
        // Taken from the context once, at construction.
        rawResource = ctxt.value;
        resourceManaged = managedResource;
    }

    /**
     * Returns the input buffer to the recycler.
     */
    public void releaseByteBuffer(byte[] buf)
    {
        if (buf != null) {
            // sanity check:
            if ((buf != inputBuffer) && (buf.length < inputBuffer.length)) {
                Intrinsics.throwIllegalArgument("Trying to release buffer smaller than original");
                return;
            }
            inputBuffer = null;
            // Stored in slot 0 of the recycler, replacing whatever was there.
            _bufferRecycler.buffers.set(0, buf);
        }
    }
}
