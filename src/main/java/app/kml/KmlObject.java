package app.kml;

import java.util.UUID;

import app.strings.TextChecksKt;

/**
 * Base of KML objects: the id prefix of the source they were read from and the object's id. An
 * object without an id gets one generated from the prefix and marks the id as missing.
 */
public abstract class KmlObject {
    /** Id prefix of the source the object was read from. */
    public final Object source;
    /** Id of the object, as read or generated. */
    public Object id;
    /** True when the source gave no id and {@link #id} was generated. */
    public boolean isIdMissing;

    public KmlObject(String prefix, String id) {
        source = prefix;
        this.id = "";
        if (TextChecksKt.hasText(id)) {
            this.id = id;
            return;
        }
        // no identifier given: generate a random one and mark it as missing
        String uuid = UUID.randomUUID().toString();
        this.id = prefix + "_" + uuid.substring(0, 8);
        isIdMissing = true;
    }

    /**
     * A generated id is used as it stands, without the source prefix. The flag is the same one that
     * {@link #isIdMissing} reads.
     */
    public boolean getUseRawId() {
        return isIdMissing;
    }
}
