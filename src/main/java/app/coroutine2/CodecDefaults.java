/*
 * Holds a single WKBWriter in a static field, created when the class loads and reused rather than
 * built per call.
 */
package app.coroutine2;

import app.wire.AccessFlags;
import org.locationtech.jts.io.WKBWriter;

import java.io.ByteArrayOutputStream;
import java.util.EnumSet;

public abstract class CodecDefaults {
    public static final WKBWriter sharedFactory = new WKBWriter();

    static {
        new ByteArrayOutputStream();
        EnumSet.of(AccessFlags.X, AccessFlags.Y);
    }
}
