package app.json.core;

import java.io.File;
import java.io.Serializable;
import java.net.URI;
import java.net.URL;
import java.util.Objects;

/**
 * Holds a reference to an input source used by JSON reading.
 */
public final class IoFlags implements Serializable {

    /**
     * Shared instance with no known source.
     */
    public static final IoFlags EMPTY = new IoFlags(null, false);

    /**
     * Input source, if known; may be null.
     */
    public final transient Object value;

    public final boolean strict;

    public IoFlags(Object value, boolean strict) {
        this.strict = strict;
        this.value = value;
    }

    /**
     * Helper method used for constraining an offset-length pair within
     * specified overall length.
     */
    public static void clampRange(int[] range, int max)
    {
        if (range[0] < 0) {
            range[0] = 0;
        } else if (range[0] >= max) {
            range[0] = max;
        }
        if ((range[1] < 0) || (range[1] > (max - range[0]))) {
            range[1] = (max - range[0]);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if ((obj == null) || !(obj instanceof IoFlags)) return false;
        Object ob = ((IoFlags) obj).value;
        if (value == null) return ob == null;
        if (ob == null) return false;
        // File, URL and URI compare by value; any other source compares by identity. `URL.equals`
        // may resolve host names. `strict` takes no part in equality or hash.
        if ((value instanceof File) ||
            (value instanceof URL) ||
            (value instanceof URI)) {
            return value.equals(ob);
        }
        return value == ob;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(value);
    }
}
