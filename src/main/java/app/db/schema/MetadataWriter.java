/*
 * Writes constant, mostly empty blocks of project settings and layer metadata through a
 * ModelHelper, with the block picked by kind when invoke runs. Each kind emits its own elements
 * and, for nested ones, passes a new MetadataWriter or SettingsWriter of another kind to
 * writeElement, so one writer unfolds into a tree; kind 14, for example, writes PAL, Gui, Legend,
 * Measurement, Paths, Measure, SpatialRefSys and PositionPrecision, the last through kind 16.
 * Every branch returns VoidValue.INSTANCE. In the calls shown, the trailing number of writeElement
 * follows which arguments are null: 14 with neither attributes nor body writer, 12 with attributes
 * only, 6 with a body writer only, 4 with both.
 */
package app.db.schema;

import export.shapefile.DateFormats;
import kotlin.jvm.functions.Function0;
import kotlin.Pair;
import app.request.VoidValue;
import app.serial.ModelHelper;
import app.util.StreamCloser;

import java.io.IOException;
import java.util.Date;

import org.xmlpull.v1.XmlSerializer;

public final class MetadataWriter implements Function0 {
    /**
     * Selects the branch in invoke; values 0 to 15 have their own cases, and any other value, such
     * as the 16 used by kind 14, writes DecimalPlaces and Automatic.
     */
    public final int kind;
    public final ModelHelper writer;

    public MetadataWriter(ModelHelper modelHelper, int kind) {
        this.kind = kind;
        this.writer = modelHelper;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int kind = this.kind;
        ModelHelper modelHelper = this.writer;
        VoidValue voidValue = VoidValue.INSTANCE;
        switch (kind) {
            // Kind 0 is a metadata block whose fields are empty elements except contact, crs and
            // extent, which recurse into kinds 7, 8 and 9.
            case 0:
                ModelHelper.writeElement(modelHelper, "identifier", null, null, 14);
                ModelHelper.writeElement(modelHelper, "parentidentifier", null, null, 14);
                ModelHelper.writeElement(modelHelper, "language", null, null, 14);
                ModelHelper.writeElement(modelHelper, "type", null, null, 14);
                ModelHelper.writeElement(modelHelper, "title", null, null, 14);
                ModelHelper.writeElement(modelHelper, "abstract", null, null, 14);
                ModelHelper.writeElement(modelHelper, "contact", null, new MetadataWriter(modelHelper, 7), 6);
                ModelHelper.writeElement(modelHelper, "links", null, null, 14);
                ModelHelper.writeElement(modelHelper, "fees", null, null, 14);
                ModelHelper.writeElement(modelHelper, "encoding", null, null, 14);
                ModelHelper.writeElement(modelHelper, "crs", null, new MetadataWriter(modelHelper, 8), 6);
                ModelHelper.writeElement(modelHelper, "extent", null, new MetadataWriter(modelHelper, 9), 6);
                return voidValue;
            case 1:
                ModelHelper.writeElement(modelHelper, "AreaUnits", new Pair[]{new Pair("type", "QString")}, null, 12);
                ModelHelper.writeElement(modelHelper, "DistanceUnits", new Pair[]{new Pair("type", "QString")}, null, 12);
                return voidValue;
            case 2:
                // Kind 2 bypasses writeElement and writes the text straight to the XmlSerializer
                // held in extra; the IOException that text may throw is rethrown unchecked because
                // invoke declares no checked exception.
                try {
                    ((XmlSerializer) modelHelper.extra).text("spatialite");
                } catch (IOException e) {
                    throw rethrow(e);
                }
                return voidValue;
            case 3:
                ModelHelper.writeElement(modelHelper, "map-layer-style", new Pair[]{new Pair("name", "default")}, null, 12);
                return voidValue;
            case 4:
                ModelHelper.writeElement(modelHelper, "property", new Pair[]{new Pair("value", "0"), new Pair("key", "embeddedWidgets/count")}, null, 12);
                ModelHelper.writeElement(modelHelper, "property", new Pair[]{new Pair("key", "variableNames")}, null, 12);
                ModelHelper.writeElement(modelHelper, "property", new Pair[]{new Pair("key", "variableValues")}, null, 12);
                return voidValue;
            case 5:
                // Kinds 5, 10 and 13 each write one typed element whose body comes from a
                // SettingsWriter of kind 10, 21 or 24; under kind 14 they fill Paths, Measure and
                // SpatialRefSys.
                ModelHelper.writeElement(modelHelper, "Absolute", new Pair[]{new Pair("type", "bool")}, new SettingsWriter(modelHelper, 10), 4);
                return voidValue;
            case 6:
                // Kind 6 lists the Feature and Canvas action scopes; ActionWriter uses it as the
                // body of its attachments actionsetting.
                ModelHelper.writeElement(modelHelper, "actionScope", new Pair[]{new Pair("id", "Feature")}, null, 12);
                ModelHelper.writeElement(modelHelper, "actionScope", new Pair[]{new Pair("id", "Canvas")}, null, 12);
                return voidValue;
            case 7:
                ModelHelper.writeElement(modelHelper, "name", null, null, 14);
                ModelHelper.writeElement(modelHelper, "organization", null, null, 14);
                ModelHelper.writeElement(modelHelper, "position", null, null, 14);
                ModelHelper.writeElement(modelHelper, "voice", null, null, 14);
                ModelHelper.writeElement(modelHelper, "fax", null, null, 14);
                ModelHelper.writeElement(modelHelper, "email", null, null, 14);
                ModelHelper.writeElement(modelHelper, "role", null, null, 14);
                return voidValue;
            case 8:
                // The reference system written here is built from empty strings and two zeros, so
                // it names no layer's CRS; the one boxed Integer serves both numeric arguments.
                Integer zero = 0;
                ModelHelper.writeElement(modelHelper, "spatialrefsys", null, new SrsAttributesAction(modelHelper, "", "", zero, zero, ""), 6);
                return voidValue;
            case 9:
                // The extent is constant: empty crs, two dimensions and every bound set to 0,
                // followed by a temporal element that nests period with empty start and end
                // through kinds 11 and 12.
                ModelHelper.writeElement(modelHelper, "spatial", new Pair[]{new Pair("crs", ""), new Pair("dimensions", "2"), new Pair("minx", "0"), new Pair("maxx", "0"), new Pair("maxy", "0"), new Pair("miny", "0"), new Pair("maxz", "0"), new Pair("minz", "0")}, null, 12);
                ModelHelper.writeElement(modelHelper, "temporal", null, new MetadataWriter(modelHelper, 11), 6);
                return voidValue;
            case 10:
                ModelHelper.writeElement(modelHelper, "Ellipsoid", new Pair[]{new Pair("type", "QString")}, new SettingsWriter(modelHelper, 21), 4);
                return voidValue;
            case 11:
                ModelHelper.writeElement(modelHelper, "period", null, new MetadataWriter(modelHelper, 12), 6);
                return voidValue;
            case 12:
                ModelHelper.writeElement(modelHelper, "start", null, null, 14);
                ModelHelper.writeElement(modelHelper, "end", null, null, 14);
                return voidValue;
            case 13:
                ModelHelper.writeElement(modelHelper, "ProjectionsEnabled", new Pair[]{new Pair("type", "int")}, new SettingsWriter(modelHelper, 24), 4);
                return voidValue;
            case 14:
                ModelHelper.writeElement(modelHelper, "PAL", null, new SettingsWriter(modelHelper, 9), 6);
                ModelHelper.writeElement(modelHelper, "Gui", null, new SettingsWriter(modelHelper, 19), 6);
                ModelHelper.writeElement(modelHelper, "Legend", null, new SettingsWriter(modelHelper, 26), 6);
                ModelHelper.writeElement(modelHelper, "Measurement", null, new MetadataWriter(modelHelper, 1), 6);
                ModelHelper.writeElement(modelHelper, "Paths", null, new MetadataWriter(modelHelper, 5), 6);
                ModelHelper.writeElement(modelHelper, "Measure", null, new MetadataWriter(modelHelper, 10), 6);
                ModelHelper.writeElement(modelHelper, "SpatialRefSys", null, new MetadataWriter(modelHelper, 13), 6);
                ModelHelper.writeElement(modelHelper, "PositionPrecision", null, new MetadataWriter(modelHelper, 16), 6);
                return voidValue;
            // Kind 15 differs from kind 0 by dropping contact, fees, encoding, crs and extent and
            // adding filled author and creation elements.
            case 15:
                ModelHelper.writeElement(modelHelper, "identifier", null, null, 14);
                ModelHelper.writeElement(modelHelper, "parentidentifier", null, null, 14);
                ModelHelper.writeElement(modelHelper, "language", null, null, 14);
                ModelHelper.writeElement(modelHelper, "type", null, null, 14);
                ModelHelper.writeElement(modelHelper, "title", null, null, 14);
                ModelHelper.writeElement(modelHelper, "abstract", null, null, 14);
                ModelHelper.writeElement(modelHelper, "links", null, null, 14);
                // The author reads as the app name, a spaced dash and the version, so name N and
                // version V give "N - V".
                ModelHelper.writeTextElement(modelHelper, "author", StreamCloser.getAppName() + " - " + StreamCloser.getAppVersion());
                // Creation is the current time in isoDateTimeFormat, so output from two runs
                // differs in this element even for the same project.
                String creation = DateFormats.isoDateTimeFormat.format(new Date());
                ModelHelper.writeTextElement(modelHelper, "creation", creation);
                return voidValue;
            default:
                ModelHelper.writeElement(modelHelper, "DecimalPlaces", new Pair[]{new Pair("type", "int")}, new SettingsWriter(modelHelper, 22), 4);
                ModelHelper.writeElement(modelHelper, "Automatic", new Pair[]{new Pair("type", "bool")}, new SettingsWriter(modelHelper, 23), 4);
                return voidValue;
        }
    }

    // Rethrows a checked exception unchanged without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
