package locus.api.objects.extra;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import app.util8.ObjectReader;
import app.util8.ObjectWriter;
import serialization.SerializableObject;

/**
 * Extra parameters of a geo object: texts stored under integer keys. Attachments of each kind
 * ({@link a_2}) take the keys of their range, one "label|value" text each.
 */
public class GeoDataExtra extends SerializableObject {

    /** Parameters by key. */
    public final TreeMap<Integer, String> a = new TreeMap<>();

    /** The parameter under the key, or null. */
    public String b(int key) {
        return a.get(key);
    }

    /** Whether a parameter is stored under the key. */
    public boolean c(int key) {
        return a.containsKey(key);
    }

    /** Stores the parameter; a null or empty value removes it. Returns whether a value was stored. */
    public boolean f(int key, String value) {
        if (value == null || value.isEmpty()) {
            a.remove(key);
            return false;
        }
        a.put(key, value);
        return true;
    }

    /** Removes the parameter under the key and returns it, or null. */
    public String g(int key) {
        return a.remove(key);
    }

    /**
     * Adds an attachment of the kind, with an optional label, unless the same value is already
     * attached. Returns whether it was added.
     */
    public boolean a(a_2 type, String label, String value) {
        if (value == null || value.isEmpty()) {
            return false;
        }
        for (b_2 item : e(type)) {
            if (item.b.equals(value)) {
                return false;
            }
        }
        for (int key = type.a; key <= type.b; key++) {
            if (!a.containsKey(key)) {
                a.put(key, label == null || label.isEmpty() ? value : label + "|" + value);
                return true;
            }
        }
        return false;
    }

    /** Number of attachments of all kinds. */
    public int d() {
        int count = 0;
        for (a_2 type : a_2.values()) {
            count += a.subMap(type.a, true, type.b, true).size();
        }
        return count;
    }

    /** The attachments of the kind, as label and value. */
    public ArrayList<b_2> e(a_2 type) {
        ArrayList<b_2> items = new ArrayList<>();
        for (String text : a.subMap(type.a, true, type.b, true).values()) {
            items.add(new b_2(text));
        }
        return items;
    }

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public void readObject(int version, ObjectReader reader) {
        a.clear();
        int count = reader.readInt();
        for (int i = 0; i < count; i++) {
            int key = reader.readInt();
            a.put(key, reader.readString());
        }
    }

    @Override
    public void writeObject(ObjectWriter writer) {
        writer.writeInt(a.size());
        for (Map.Entry<Integer, String> entry : a.entrySet()) {
            writer.writeInt(entry.getKey());
            writer.writeString(entry.getValue());
        }
    }
}
