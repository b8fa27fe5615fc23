package locus.api.objects.extra;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import androidx.collection.SparseArrayCompat;

import app.util8.ObjectReader;
import app.util8.ObjectWriter;
import serialization.SerializableObject;

/**
 * Extra parameters of a geo object, stored under integer keys as texts or raw bytes. Attachments of
 * each kind ({@link a_2}) take the keys of their range, one "label|value" text each.
 */
public class GeoDataExtra extends SerializableObject {

    /** Parameters by key: a String or a byte[] each. */
    public final SparseArrayCompat<Object> a = new SparseArrayCompat<>();

    /** The parameter under the key as a text (bytes are read as UTF-8), or null. */
    public String f(int key) {
        Object value = a.get(key);
        if (value instanceof byte[]) {
            return new String((byte[]) value, StandardCharsets.UTF_8);
        }
        return value == null ? null : value.toString();
    }

    /** Stores the parameter; a null or empty value removes it. Returns whether a value was stored. */
    public boolean b(int key, String value) {
        if (value == null || value.isEmpty()) {
            a.remove(key);
            return false;
        }
        a.put(key, value);
        return true;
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

    /** The attachment kinds that are media files. */
    private static final a_2[] MEDIA_KINDS = {a_2.AUDIO, a_2.PHOTO, a_2.VIDEO, a_2.OTHER};

    /**
     * Number of attached media files (photo, audio, video and other files, the kinds that
     * GeoDataUtils.getValidAttachments lists and deleteAppAttachments deletes); links, phones and
     * e-mails are not counted.
     */
    public int d() {
        int count = 0;
        for (int i = 0; i < a.size(); i++) {
            int key = a.keyAt(i);
            for (a_2 type : MEDIA_KINDS) {
                if (key >= type.a && key <= type.b) {
                    count++;
                    break;
                }
            }
        }
        return count;
    }

    /** The attachments of the kind, as label and value, in the order of their keys. */
    public ArrayList<b_2> e(a_2 type) {
        ArrayList<b_2> items = new ArrayList<>();
        for (int i = 0; i < a.size(); i++) {
            int key = a.keyAt(i);
            if (key >= type.a && key <= type.b) {
                items.add(new b_2(f(key)));
            }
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
            if (reader.readBoolean()) {
                a.put(key, reader.readBytes(reader.readInt()));
            } else {
                a.put(key, reader.readString());
            }
        }
    }

    @Override
    public void writeObject(ObjectWriter writer) {
        writer.writeInt(a.size());
        for (int i = 0; i < a.size(); i++) {
            writer.writeInt(a.keyAt(i));
            Object value = a.valueAt(i);
            boolean bytes = value instanceof byte[];
            writer.writeBoolean(bytes);
            if (bytes) {
                writer.writeInt(((byte[]) value).length);
                writer.writeBytes((byte[]) value);
            } else {
                writer.writeString(value.toString());
            }
        }
    }
}
