package locus.api.objects.styles;

import app.util8.ObjectReader;
import app.util8.ObjectWriter;
import icons.IconHotSpot;
import serialization.ObjectLoader;
import serialization.SerializableObject;

/** Style of a geo object: its icon, label and line styles, each optional. */
public class GeoDataStyle extends SerializableObject {

    /** Hot spot mode of {@link #c(int)}: bottom centre of the icon. */
    public static final int HOTSPOT_BOTTOM_CENTER = 0;
    /** Hot spot mode of {@link #c(int)}: centre of the icon. */
    public static final int HOTSPOT_CENTER_CENTER = 2;

    /** Id of the style. */
    public String a = "";
    /** Icon style, or null. */
    public IconStyle c;
    /** Label style, or null. */
    public LabelStyle d;
    /** Line style, or null. */
    public LineStyle e;

    public GeoDataStyle() {
    }

    /** Style with the given id. */
    public GeoDataStyle(String id) {
        a = id == null ? "" : id;
    }

    public LineStyle getLineStyle() {
        return e;
    }

    public void setLineStyle(LineStyle lineStyle) {
        e = lineStyle;
    }

    /** Name or link of the icon, or null without an icon style. */
    public String a() {
        return c == null ? null : c.d;
    }

    /** Sets the icon: its name or link, colour, heading and scale. */
    public void b(String iconHref, int color, float heading, float scale) {
        if (c == null) {
            c = new IconStyle();
        }
        c.d = iconHref == null ? "" : iconHref;
        c.a = color;
        c.c = heading;
        c.b = scale;
    }

    /** Sets the line: its colour and width (in pixels). */
    public void e(int color, float width) {
        if (e == null) {
            e = new LineStyle();
        }
        e.b = color;
        e.D = width;
    }

    /** Sets the fill of the area: the area is filled with the colour. */
    public void f(int color) {
        if (e == null) {
            e = new LineStyle();
        }
        e.H = true;
        e.I = color;
    }

    /** Sets the anchor of the icon: {@link #HOTSPOT_CENTER_CENTER}, otherwise the bottom centre. */
    public void c(int mode) {
        d(mode == HOTSPOT_CENTER_CENTER ? IconHotSpot.CENTER : IconHotSpot.DEFAULT);
    }

    /** Sets the anchor of the icon to the given hot spot; null keeps the default (bottom centre). */
    public void d(IconHotSpot hotSpot) {
        if (c == null) {
            c = new IconStyle();
        }
        c.e = hotSpot == null ? IconHotSpot.DEFAULT : hotSpot;
    }

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public void readObject(int version, ObjectReader reader) {
        a = reader.readString();
        c = reader.readBoolean() ? ObjectLoader.read(IconStyle.class, reader) : null;
        d = reader.readBoolean() ? ObjectLoader.read(LabelStyle.class, reader) : null;
        e = reader.readBoolean() ? ObjectLoader.read(LineStyle.class, reader) : null;
    }

    @Override
    public void writeObject(ObjectWriter writer) {
        writer.writeString(a);
        writeOptional(writer, c);
        writeOptional(writer, d);
        writeOptional(writer, e);
    }

    private static void writeOptional(ObjectWriter writer, SerializableObject object) {
        writer.writeBoolean(object != null);
        if (object != null) {
            object.write(writer);
        }
    }
}
