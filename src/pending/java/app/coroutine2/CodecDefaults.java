package app.coroutine2;

import app.wire.AccessFlags;
import app.wire.WireCodec;

import java.io.ByteArrayOutputStream;
import java.util.EnumSet;

/**
 * Single codec instance shared by every user of this class.
 */
public abstract class CodecDefaults {
    public static final WireCodec sharedFactory = new WireCodec();

    static {
        new ByteArrayOutputStream();
        EnumSet.of(AccessFlags.X, AccessFlags.Y);
    }
}
