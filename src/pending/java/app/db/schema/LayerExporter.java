/*
 * Turns features of a database layer into CSV rows. buildHeader picks column names for a
 * coordinate format, and writeFeature fills one shared row array per feature: fillRow writes the
 * ID and the coordinate or WKT columns at the front, then the layer id, attribute values and
 * attachment names follow, with attachments in the last column. For formats other than WKT the
 * geometry is split into single points and one row is written per coordinate, reusing the same
 * array so attribute columns repeat on each row.
 */
package app.db.schema;

import app.export4.AttachmentExporter;
import app.attribute.AttributeValues;
import com.dradenia.locus.gis.data.Attribute;
import com.dradenia.locus.gis.project.Project;
import com.dradenia.locus.gis.project.layers.LayerDb;
import app.common.AppFormatter;
import app.export7.CoordinateFormat;
import csv2.CsvWriter;
import app.errors.ErrorReporter;
import app.export2.ExportTaskHelper;
import geo.projection.GeometryConverter;
import geo.projection.GeometryUtils;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.Point;
import app.units.UnitAltitude;
import app.util4.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class LayerExporter extends ExportTaskHelper {

    public final String layerName;
    public final Character separator;
    public final boolean includeHeader;
    /**
     * When false, neither attribute columns nor the Attachments column appear in the header or the
     * rows.
     */
    public final boolean includeAttributes;

    /**
     * Constructor.
     *
     * @param project project that should be exported
     * @param exportTo File export target.
     */
    public LayerExporter(Project project, File exportTo,
                         String layerName, Character separator, boolean includeHeader, boolean includeAttributes) {
        super(exportTo, project);
        this.layerName = layerName;
        this.separator = separator;
        this.includeHeader = includeHeader;
        this.includeAttributes = includeAttributes;
    }

    public ArrayList<String> buildHeader(List<Attribute> attributes, CoordinateFormat format, boolean singleLayer) {
        ArrayList<String> header = new ArrayList<>();
        // Ordinal 0 gives X before Y, 1 gives Y before X, and 2 a single WKT geometry column; ID
        // comes first in each.
        switch (format.ordinal()) {
            case 0: {
                header.addAll(iy.a_2.j0(new String[]{"ID", "X", "Y", "Z"}));
                break;
            }
            case 1: {
                header.addAll(iy.a_2.j0(new String[]{"ID", "Y", "X", "Z"}));
                break;
            }
            case 2: {
                header.addAll(iy.a_2.j0(new String[]{"ID", "Geometry"}));
                break;
            }
            default: {
                // An unknown format is reported and null is returned in place of a header.
                ErrorReporter.report();
                return null;
            }
        }
        // layer_name sits right after the coordinate columns, the position writeFeature fills with
        // the layer id.
        if (singleLayer) {
            header.add("layer_name");
        }
        if (includeAttributes) {
            for (Attribute att : attributes) {
                header.add(att.getName());
            }
            // Attachments closes the header, matching writeFeature, which puts attachment names in
            // the row's final slot.
            header.add("Attachments");
        }
        return header;
    }

    /**
     * Returns the count of leading columns filled, which is also the next free index; for ordinal
     * 1 and a centroid of (10.5, 20.25), the Y text goes to row[1], the X text to row[2], the Z
     * text or null text to row[3], and 4 is returned.
     */
    public static int fillRow(long id, Geometry g, int sp, CoordinateFormat format,  String[] row) {
        Number coordinateX, coordinateY;
        double altitude = Double.NaN;
        switch (format.ordinal()) {
            case 0: { // X before Y
                Point coordinate = g.getCentroid();
                coordinateX = coordinate.getX();
                coordinateY = coordinate.getY();
                row[0] = String.valueOf(id);
                row[1] = formatDecimal(sp, coordinateX.doubleValue());
                row[2] = formatDecimal(sp, coordinateY.doubleValue());
                UnitAltitude distanceFormats = AppFormatter.getDistanceFormats();
                // A NaN average prints the distance format's null text instead of a number.
                altitude = averageZ(g);
                row[3] = Double.isNaN(altitude) ? distanceFormats.nullValueText : distanceFormats.format(altitude, false);
                break;
            }
            case 1: { // Y before X
                Point coordinate = g.getCentroid();
                coordinateX = coordinate.getX();
                coordinateY = coordinate.getY();
                row[0] = String.valueOf(id);
                row[1] = formatDecimal(sp, coordinateY.doubleValue());
                row[2] = formatDecimal(sp, coordinateX.doubleValue());
                UnitAltitude distanceFormats = AppFormatter.getDistanceFormats();
                altitude = averageZ(g);
                row[3] = Double.isNaN(altitude) ? distanceFormats.nullValueText : distanceFormats.format(altitude, false);
                break;
            }
            case 2: { // whole geometry as WKT
                row[0] = String.valueOf(id);
                row[1] = GeometryUtils.toWKT(3, g);
                break;
            }
            default: {
                ErrorReporter.report();
                return 0;
            }
        }
        // number of filled columns
        switch (format.ordinal()) {
            case 0:
            case 1:
                return 4;
            case 2:
                return 2;
            default:
                ErrorReporter.report();
                return 0;
        }
    }

    public void writeFeature(CsvWriter writer, LayerDb layer, long id, AttributeValues values, int sp, CoordinateFormat format,
                             String[] row, List<Attribute> attributes, HashMap<String, Integer> attrIds, boolean singleLayer, int layerLength) {
        Geometry resGeom = values.getGeometry();
        // start is 4 for the X/Y formats and 2 for WKT, and marks where the optional layer id
        // goes.
        int start = fillRow(id, resGeom, sp, format, row);
        if (singleLayer) {
            row[start] = layer.getId();
        }
        if (this.includeAttributes) {
            int j = start;
            for (Attribute at : attributes) {
                Integer id2 = attrIds.get(at.getId());
                String value = app.format.AttributeFormatter.Companion.format(values.getValue(id2), at);
                // Attribute columns begin at start plus layerLength; with start 4 and layerLength
                // 1, the first attribute lands in column 5, after the layer id in column 4.
                row[j + layerLength] = value;
                j++;
            }
            // Attachments are exported into the cache directory, unexported ones are reported, and
            // the joined names fill the last column.
            ArrayList data = AttachmentExporter.exportAttachments(values, layer, this, (File) cache);
            AttachmentExporter.notifyUnexported(data);
            row[row.length -1] = AttachmentExporter.joinNames(data);
        }
        if (format == CoordinateFormat.WKT) {
            writer.writeNext(row);
        } else {
            // one row per coordinate of the geometry
            Coordinate[] coordinate = resGeom.getCoordinates();
            for (Coordinate ccc : coordinate) {
                Geometry transServ = GeometryConverter.factory.createPoint(ccc);
                fillRow(id, transServ, sp, format, row);
                writer.writeNext(row);
            }
        }
    }


}
