package app.db.schema;

import com.dradenia.android.library.logger.Logger;
import com.dradenia.locus.gis.data.Attribute;
import com.dradenia.locus.gis.data.DataScheme;
import com.dradenia.locus.gis.project.Project;
import com.dradenia.locus.gis.project.layers.AProjectLayer;
import com.dradenia.locus.gis.project.layers.LayerDb;

import app.crs2.CrsUtils;
import app.crs3.CrsEntity;
import app.geo.GeoUtils;
import app.location3.FileUtils;
import app.gnss.settings.GnssPrefs;
import app.serial.ModelHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import locus.api.objects.extra.Location;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;

/**
 * Writes a project as a QGIS project file (.qgs) beside its database, and holds what the section
 * writers of this package share: the project title, its CRS, its database layers, the extents of
 * those layers and the QGIS srs ids given to the CRSs written.
 *
 * Everything read from the project database (the layer extents) is read when the writer is
 * created, so the database may be closed before {@link #writeProject(File)} runs.
 */
public final class ColumnUtil {

    /** First srs id of QGIS's range for user-defined CRSs. */
    private static final int FIRST_SRS_ID = 100000;

    /** Project title, written as the QGIS project title. */
    public final String title;

    /** CRS of the project (the default CRS for project layers); null when it is not known. */
    public final CrsEntity crs;

    /** Database layers of the project, in project order. */
    public final ArrayList<LayerDb> layers = new ArrayList<>();

    /** QGIS srs id by srid, one for each CRS this writer writes. */
    public final HashMap<Integer, Integer> idMap = new HashMap<>();

    /** Bounding box (two opposite corners, WGS84) by layer id; layers without one are absent. */
    public final HashMap<String, Location[]> layerExtents = new HashMap<>();

    /** Suffix that makes the QGIS layer ids of this export unique. */
    public final String exportId = UUID.randomUUID().toString().replace("-", "");

    /** Name of the project database file that the layers read their data from. */
    public final String dbName;

    public ColumnUtil(Project project) {
        this.title = project.title;
        this.crs = CrsUtils.getCrsDatabase().getDao().findBySrid(GnssPrefs.getDefaultCrs().getValue());
        this.dbName = Project.getProjectDb2(project.getDirectory()).getName();
        for (AProjectLayer layer : project.layers) {
            if (layer instanceof LayerDb) {
                LayerDb layerDb = (LayerDb) layer;
                this.layers.add(layerDb);
                // A layer whose box cannot be read gets no extent element.
                try {
                    Location[] bBox = layerDb.getBBox();
                    if (bBox != null && bBox.length >= 2) {
                        this.layerExtents.put(layerDb.getId(), bBox);
                    }
                } catch (Exception e) {
                    Logger.logError(e, "ColumnUtil(), problem with BBOX of " + layerDb.getId());
                }
            }
        }
        if (this.crs != null) {
            srsId(this, this.crs.srid);
        }
        for (LayerDb layer : this.layers) {
            DataScheme scheme = layer.getScheme();
            if (scheme != null) {
                srsId(this, scheme.getGeomCRS());
            }
        }
    }

    /**
     * Writes the QGIS project into {@code outputDir}, named as the project database with the
     * "qgs" extension. Returns the file, or null when it could not be written.
     */
    public File writeProject(File outputDir) {
        try {
            // The elements written are those of QGIS 3 projects; QGIS upgrades files that carry an
            // older version, so the version is given.
            ModelHelper builder = new ModelHelper(null);
            ModelHelper.writeElement(builder, "qgis", new Pair[]{new Pair("projectname", this.title), new Pair("version", "3.4.0")}, new ProjectElementWriter(builder, this, this.dbName, 0), 4);
            File file = new File(outputDir, FileUtils.removeExtensionOf(this.dbName) + ".qgs");
            outputDir.mkdirs();
            Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8);
            try {
                writer.write(builder.toXml());
            } finally {
                writer.close();
            }
            return file;
        } catch (Exception e) {
            Logger.logError(e, "writeProject(" + outputDir + ")");
            return null;
        }
    }

    /** Srs id that {@code writer} gives the CRS {@code srid}; each new CRS takes the next one. */
    public static int srsId(ColumnUtil writer, int srid) {
        Integer id = writer.idMap.get(srid);
        if (id == null) {
            id = FIRST_SRS_ID + writer.idMap.size();
            writer.idMap.put(srid, id);
        }
        return id;
    }

    /** QGIS layer id of {@code layer}; the same for every section of one export. */
    public static String layerId(AProjectLayer layer, ColumnUtil writer) {
        return layer.getId() + "_" + writer.exportId;
    }

    /** Calls {@code action} with each database layer of {@code writer}, in project order. */
    public static void forEachLayer(ColumnUtil writer, Function1 action) {
        for (LayerDb layer : writer.layers) {
            action.invoke(layer);
        }
    }

    /**
     * Calls {@code action} with the index and the field of each attribute of {@code layer} but the
     * geometry, in scheme order. A layer without a scheme has no fields.
     */
    public static void applyToLayer(LayerDb layer, Function2 action) {
        DataScheme scheme = layer.getScheme();
        if (scheme == null) {
            return;
        }
        List<Attribute> attributes = scheme.getAttributes(false, true, true, true, true, true);
        for (int i = 0; i < attributes.size(); i++) {
            action.invoke(i, new AttributeField(attributes.get(i)));
        }
    }

    /**
     * Writes an extent element for the box of the two opposite corners {@code first} and
     * {@code second} (WGS84), in the CRS {@code srid}; with no srid the box stays in WGS84.
     */
    public static void writeExtent(ModelHelper builder, Location first, Location second, Integer srid) {
        double x1 = first.getLongitude();
        double y1 = first.getLatitude();
        double x2 = second.getLongitude();
        double y2 = second.getLatitude();
        if (srid != null && srid != 4326) {
            Geometry corners = new GeometryFactory().createMultiPointFromCoords(new Coordinate[]{new Coordinate(x1, y1), new Coordinate(x2, y2)});
            Coordinate[] projected = GeoUtils.INSTANCE.transformBySrid(corners, 4326, srid, false).getCoordinates();
            x1 = projected[0].x;
            y1 = projected[0].y;
            x2 = projected[1].x;
            y2 = projected[1].y;
        }
        final double xMin = Math.min(x1, x2);
        final double yMin = Math.min(y1, y2);
        final double xMax = Math.max(x1, x2);
        final double yMax = Math.max(y1, y2);
        ModelHelper.writeElement(builder, "extent", null, () -> {
            ModelHelper.writeTextElement(builder, "xmin", String.valueOf(xMin));
            ModelHelper.writeTextElement(builder, "ymin", String.valueOf(yMin));
            ModelHelper.writeTextElement(builder, "xmax", String.valueOf(xMax));
            ModelHelper.writeTextElement(builder, "ymax", String.valueOf(yMax));
            return Unit.INSTANCE;
        }, 6);
    }

    /** Writes the spatialrefsys element of the project CRS, as {@link #writeSrs(ModelHelper, ColumnUtil, CrsEntity)}. */
    public static void writeSrs(ModelHelper builder, ColumnUtil writer) {
        writeSrs(builder, writer, writer.crs);
    }

    /**
     * Writes the spatialrefsys element of {@code crs}; its srsId is the one {@code writer} gave the
     * srid, a value apart from the srid itself. With no CRS the texts and ids are written empty.
     */
    public static void writeSrs(ModelHelper builder, ColumnUtil writer, CrsEntity crs) {
        String srText = crs != null ? crs.srText : null;
        String proj4Text = crs != null ? crs.proj4text : null;
        Integer srsId = crs != null ? writer.idMap.get(crs.srid) : null;
        Integer srid = crs != null ? Integer.valueOf(crs.srid) : null;
        String authId = (crs != null ? crs.authName : null) + ":" + String.valueOf(crs != null ? crs.authSrid : null);
        ModelHelper.writeElement(builder, "spatialrefsys", null, new SrsAttributesAction(builder, srText, proj4Text, srsId, srid, authId), 6);
    }
}
