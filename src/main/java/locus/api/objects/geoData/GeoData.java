package locus.api.objects.geoData;

import java.util.Hashtable;

import app.util8.ObjectReader;
import app.util8.ObjectWriter;
import locus.api.objects.extra.GeoDataExtra;
import locus.api.objects.styles.GeoDataStyle;
import serialization.SerializableObject;

/**
 * Base of the geo objects (points, tracks, circles): id, name, time, parent, extra parameters,
 * style, state flags and runtime data that is not stored.
 */
public abstract class GeoData extends SerializableObject {

    /** State flag: the object is visible. */
    public static final int STATE_VISIBLE = 0;
    /** State flag: the object is drawn opaque. */
    public static final int STATE_ENABLED = 1;
    /** State flag: the object is selected, its label shown. */
    public static final int STATE_SELECTED = 2;

    /** Key of the default runtime data. */
    public static final String KEY_DEFAULT = "default";

    /** Id, negative while not stored. */
    public long a = -1L;
    /** Name. */
    public String b = "";
    /** Time of creation (ms). */
    public long c = System.currentTimeMillis();
    /** Id of the parent object (a track for its waypoints) or group, negative if none. */
    public long d = -1L;
    /** Extra parameters, or null. */
    public GeoDataExtra e;
    /** Style, or null. */
    public GeoDataStyle f;
    /** Style used when the item is highlighted, or null. */
    public GeoDataStyle C;
    /** Runtime data by key; not stored. */
    @SuppressWarnings("rawtypes")
    public Hashtable G;

    private int state = (1 << STATE_VISIBLE) | (1 << STATE_ENABLED);

    public long getId() {
        return a;
    }

    // --- storex: setter of the id, as Kotlin callers assign `id` ---
    /** Sets the id of the object (-1 while it has none). */
    public void setId(long id) {
        a = id;
    }

    public String getName() {
        return b;
    }

    public void setName(String name) {
        b = name == null ? "" : name;
    }

    // PARAMETERS

    /** Stores a parameter; a null or empty value removes it. */
    public void a(int key, String value) {
        if (value == null || value.isEmpty()) {
            j(key);
            return;
        }
        if (e == null) {
            e = new GeoDataExtra();
        }
        e.b(key, value);
    }

    /** The parameter under the key, or null. */
    public String b(int key) {
        return e == null ? null : e.f(key);
    }

    /** Whether a parameter is stored under the key. */
    public boolean d(int key) {
        return e != null && e.a.containsKey(key);
    }

    /** Removes the parameter under the key. */
    public void j(int key) {
        if (e != null) {
            e.a.remove(key);
        }
    }

    // RUNTIME DATA

    /** The runtime data under the key, or null. */
    public Object c(String key) {
        return G == null ? null : G.get(key);
    }

    /** Stores runtime data under the key; null removes it. */
    @SuppressWarnings("unchecked")
    public void o(Object value, String key) {
        if (value == null) {
            if (G != null) {
                G.remove(key);
            }
            return;
        }
        if (G == null) {
            G = new Hashtable<>();
        }
        G.put(key, value);
    }

    // STATE

    /** Sets or clears the state flag of the given index. */
    public void l(int index, boolean value) {
        if (value) {
            state |= 1 << index;
        } else {
            state &= ~(1 << index);
        }
    }

    /** Whether the state flag of the given index is set. */
    public boolean k(int index) {
        return (state & (1 << index)) != 0;
    }

    /** Whether the object is selected. */
    public boolean f() {
        return k(STATE_SELECTED);
    }

    /** Whether the object is enabled (drawn opaque). */
    public boolean e() {
        return k(STATE_ENABLED);
    }

    /** Whether the object is visible. */
    public boolean g() {
        return k(STATE_VISIBLE);
    }

    /** Stores the runtime data under the key "default" (e.g. the track of a waypoint); null removes it. */
    public void n(Object value) {
        o(value, KEY_DEFAULT);
    }

    // --- base2: style from its stored bytes ---
    /** Sets the style from its serialized bytes (as stored with the point), replacing the current one. */
    public void m(byte[] styleBytes) {
        f = serialization.ObjectLoader.read(GeoDataStyle.class, styleBytes);
    }

    // STORAGE

    /** Reads the fields of this base class, written by {@link #writeBase}. */
    protected void readBase(ObjectReader reader) {
        a = reader.readLong();
        b = reader.readString();
        c = reader.readLong();
        d = reader.readLong();
        state = reader.readInt();
        e = reader.readBoolean() ? serialization.ObjectLoader.read(GeoDataExtra.class, reader) : null;
        f = reader.readBoolean() ? serialization.ObjectLoader.read(GeoDataStyle.class, reader) : null;
    }

    /** Writes the fields of this base class. */
    protected void writeBase(ObjectWriter writer) {
        writer.writeLong(a);
        writer.writeString(b);
        writer.writeLong(c);
        writer.writeLong(d);
        writer.writeInt(state);
        writeOptional(writer, e);
        writeOptional(writer, f);
    }

    /** A presence flag and the object, if any. */
    protected static void writeOptional(ObjectWriter writer, SerializableObject object) {
        writer.writeBoolean(object != null);
        if (object != null) {
            object.write(writer);
        }
    }
}
