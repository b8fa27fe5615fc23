package app.about;

import app.kml2.ColorMode;
import app.kml2.KmlAbstractStyle;
import app.kml2.KmlLineStyle;
import app.kml2.KmlPolyStyle;
import app.kml2.KmlStyleFlags;
import app.kml2.ListStyle;
import app.parse.ValueParser;
import app.sensor.listener.XmlStreamReader;
import app.ui.helpers.UiHelpers;

import itemtree.TrackListNode;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Lambda whose body is chosen by kind. The written kinds are KML child-tag handlers given to
 * XmlStreamReader.forEachChildNamedWith (reader, element, child tag name):
 * 6 reads a LinearRing's coordinates into the ring node's children; 14 is the BalloonStyle
 * handler, whose element the caller drops, so its children are passed over; 15 reads LabelStyle
 * (colour, colour mode, scale into width); 16 reads LineStyle (colour, colour mode, width);
 * 17 reads a ListStyle ItemIcon (state, href); 18 reads PolyStyle (colour, colour mode, fill,
 * outline).
 * Not written yet: the composable content of kinds 7 to 13 (AppDefaults, ProjectDialogs,
 * LogCategories) and the MY_LOCATION result source's 19 and 20.
 */
public final class LambdaDispatcher implements Function3 {
    public final int kind;

    public LambdaDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        XmlStreamReader reader = (XmlStreamReader) obj;
        String tag = (String) obj3;
        switch (this.kind) {
            case 6:
                if (tag.equalsIgnoreCase("coordinates")) {
                    ((TrackListNode) obj2).children.addAll(UiHelpers.parseCoordinateTuples(reader.readText()));
                }
                return Unit.INSTANCE;
            case 14:
                return Unit.INSTANCE;
            case 15: {
                KmlLineStyle style = (KmlLineStyle) obj2;
                if (!readColor(reader, style, tag) && tag.equalsIgnoreCase("scale")) {
                    style.width = readSize(reader);
                }
                return Unit.INSTANCE;
            }
            case 16: {
                KmlPolyStyle style = (KmlPolyStyle) obj2;
                if (!readColor(reader, style, tag) && tag.equalsIgnoreCase("width")) {
                    style.width = readSize(reader);
                }
                return Unit.INSTANCE;
            }
            case 17: {
                ListStyle icon = (ListStyle) obj2;
                if (tag.equalsIgnoreCase("state")) {
                    icon.state = reader.readText();
                } else if (tag.equalsIgnoreCase("href")) {
                    icon.href = reader.readText();
                }
                return Unit.INSTANCE;
            }
            case 18: {
                KmlStyleFlags style = (KmlStyleFlags) obj2;
                if (!readColor(reader, style, tag)) {
                    if (tag.equalsIgnoreCase("fill")) {
                        style.fillEnabled = ValueParser.toBooleanOrDefault(reader.readText(), true);
                    } else if (tag.equalsIgnoreCase("outline")) {
                        style.outlineEnabled = ValueParser.toBooleanOrDefault(reader.readText(), true);
                    }
                }
                return Unit.INSTANCE;
            }
            default:
                throw new IllegalStateException("LambdaDispatcher kind " + this.kind + " is not written");
        }
    }

    /** Reads the colour and colour mode children every KML style has; false for any other tag. */
    private static boolean readColor(XmlStreamReader reader, KmlAbstractStyle style, String tag) {
        if (tag.equalsIgnoreCase("color")) {
            style.color = UiHelpers.parseColorHex(reader.readText());
            return true;
        }
        if (tag.equalsIgnoreCase("colorMode")) {
            style.colorMode = reader.readText().equalsIgnoreCase("random") ? ColorMode.RANDOM : ColorMode.NORMAL;
            return true;
        }
        return false;
    }

    /** A width or scale; missing, unparseable, zero or negative gives 1.0, as for the icon scale. */
    private static float readSize(XmlStreamReader reader) {
        Float parsed = ValueParser.toFloatOrNull(reader.readText());
        return parsed != null && parsed > 0.0f ? parsed : 1.0f;
    }
}
