package app.util8;

/** Test helper: a stored object's bytes as its reader expects them (version, body size, body). */
public final class VersionedStream {

    private VersionedStream() {
    }

    public static byte[] frame(int version, ObjectWriter body) {
        ObjectWriter out = new ObjectWriter();
        out.writeInt(version);
        out.writeInt(body.size());
        out.write(body.toByteArray());
        return out.toByteArray();
    }
}
