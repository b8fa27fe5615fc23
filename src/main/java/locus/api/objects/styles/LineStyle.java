package locus.api.objects.styles;

import java.util.Map;
import java.util.TreeMap;

import app.util8.ObjectReader;
import app.util8.ObjectWriter;
import serialization.SerializableObject;
import styles.DistanceUnit;
import app.styles.ArrowStyle;
import styles.LineStyleType;

/** Style of a line: base line, symbols, outline, fill and colouring, and extra values by key. */
public class LineStyle extends SerializableObject {

    /** The base line is drawn. */
    public boolean a = true;
    /** Colour of the base line. */
    public int b = 0xFF0000FF;
    /** Symbols are drawn along the line. */
    public boolean c;
    /** Colour of the symbols. */
    public int d = 0xFFFFFFFF;
    /** Symbol drawn along the line. */
    public ArrowStyle e = ArrowStyle.DOTTED;
    /** Colouring. */
    public LineStyleType f = LineStyleType.SIMPLE;
    /** Width. */
    public float D = 3.0f;
    /** Unit of the width. */
    public DistanceUnit E = DistanceUnit.PIXELS;
    /** An outline is drawn. */
    public boolean F;
    /** Colour of the outline. */
    public int G = 0xFF000000;
    /** The area is filled. */
    public boolean H;
    /** Colour of the fill. */
    public int I = 0x800000FF;

    private final TreeMap<String, String> extras = new TreeMap<>();

    /** The extra value under the key, or null. */
    public String a(String key) {
        return extras.get(key);
    }

    /** Stores an extra value; null removes it. */
    public void b(String key, String value) {
        if (value == null) {
            extras.remove(key);
        } else {
            extras.put(key, value);
        }
    }

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public void readObject(int version, ObjectReader reader) {
        a = reader.readBoolean();
        b = reader.readInt();
        c = reader.readBoolean();
        d = reader.readInt();
        e = ArrowStyle.values()[reader.readInt()];
        f = LineStyleType.values()[reader.readInt()];
        D = reader.readFloat();
        E = DistanceUnit.values()[reader.readInt()];
        F = reader.readBoolean();
        G = reader.readInt();
        H = reader.readBoolean();
        I = reader.readInt();
        extras.clear();
        int count = reader.readInt();
        for (int i = 0; i < count; i++) {
            String key = reader.readString();
            extras.put(key, reader.readString());
        }
    }

    @Override
    public void writeObject(ObjectWriter writer) {
        writer.writeBoolean(a);
        writer.writeInt(b);
        writer.writeBoolean(c);
        writer.writeInt(d);
        writer.writeInt(e.ordinal());
        writer.writeInt(f.ordinal());
        writer.writeFloat(D);
        writer.writeInt(E.ordinal());
        writer.writeBoolean(F);
        writer.writeInt(G);
        writer.writeBoolean(H);
        writer.writeInt(I);
        writer.writeInt(extras.size());
        for (Map.Entry<String, String> entry : extras.entrySet()) {
            writer.writeString(entry.getKey());
            writer.writeString(entry.getValue());
        }
    }
}
