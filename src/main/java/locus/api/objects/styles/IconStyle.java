package locus.api.objects.styles;

import android.graphics.Bitmap;

import app.feed.OffsetUnit;
import app.util8.ObjectReader;
import app.util8.ObjectWriter;
import icons.IconHotSpot;
import serialization.SerializableObject;

/** Style of a point icon. */
public class IconStyle extends SerializableObject {

    /** Colour. */
    public int a = -1;
    /** Scale. */
    public float b = 1.0f;
    /** Heading (degrees). */
    public float c;
    /** Icon name or link. */
    public String d = "";
    /** Anchor. */
    public IconHotSpot e = IconHotSpot.DEFAULT;
    /** Loaded icon; not stored. */
    public Bitmap f;
    /** Width of the loaded icon (px). */
    public int C;
    /** Height of the loaded icon (px). */
    public int D;
    /** Scale of the loaded icon to the button size. */
    public float E = 1.0f;

    public String getHref() {
        return d;
    }

    public float getHeading() {
        return c;
    }

    public float getScale() {
        return b;
    }

    public IconHotSpot getHotSpot() {
        return e;
    }

    /** Sets the scale. */
    public void a(float scale) {
        b = scale;
    }

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public void readObject(int version, ObjectReader reader) {
        a = reader.readInt();
        b = reader.readFloat();
        c = reader.readFloat();
        d = reader.readString();
        double x = reader.readDouble();
        OffsetUnit xUnits = OffsetUnit.values()[reader.readInt()];
        double y = reader.readDouble();
        OffsetUnit yUnits = OffsetUnit.values()[reader.readInt()];
        e = new IconHotSpot(x, xUnits, y, yUnits);
    }

    @Override
    public void writeObject(ObjectWriter writer) {
        writer.writeInt(a);
        writer.writeFloat(b);
        writer.writeFloat(c);
        writer.writeString(d);
        writer.writeDouble(e.x);
        writer.writeInt(e.xUnits.ordinal());
        writer.writeDouble(e.y);
        writer.writeInt(e.yUnits.ordinal());
    }
}
