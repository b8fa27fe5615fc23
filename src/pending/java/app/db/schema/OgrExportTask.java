/*
 * Exports project layers through GDAL's OGR library into one file inside the cache directory,
 * named after exportId and the format's extension. exportLayers first gathers LayerDb layers,
 * keeping only those in idList unless it is empty, and converts each into a GdalLayer holding its
 * name, geometry type, CRS, supported attributes and features encoded as WKB. It then opens an OGR
 * data source with the format's driver and options, creates a single output layer named and
 * referenced after the first converted layer, and writes the features of every converted layer
 * into it. The data source is closed before onDataExported is told about the file, and a success
 * ResultInfo is returned.
 */
package app.db.schema;

import app.backup.ScreenContent;
import com.dradenia.android.library.logger.Logger;
import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.gis.data.Attribute;
import com.dradenia.locus.gis.data.DataScheme;
import com.dradenia.locus.gis.project.Project;
import com.dradenia.locus.gis.project.layers.LayerDb;
import app.common.ResourceStrings;
import app.errors.ErrorReporter;
import app.export2.ExportTaskHelper;
import gdal.AttributeType;
import gdal.GdalAttribute;
import gdal.GdalFeature;
import gdal.GdalFormat;
import gdal.GdalGeometryType;
import gdal.GdalLayer;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import app.log.LogLevel;
import app.log.MessageStyle;
import app.log.ResultInfo;
import app.project2.ProgressListener;
import org.locationtech.jts.io.WKBWriter;
import app.ui.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Export layers using OGR.
 */
public final class OgrExportTask extends ExportTaskHelper {

    public OgrExportTask(File exportTo, Project project) {
        super(exportTo, project);
    }

    public ResultInfo exportLayers(String exportId, Project project, List idList, GdalFormat format, ProgressListener progressListener) {
        // getClass on a null reference throws NullPointerException, so these lines reject null
        // arguments up front.
        idList.getClass();
        progressListener.getClass();
        File export = new File((File) cache, Utils.concat3(exportId, ".", format.extension));
        // Output dimension 3 keeps Z values in the WKB; one writer is shared by every layer's
        // conversion callback.
        WKBWriter counters = new WKBWriter(3);
        // first convert data to simple variants
        ArrayList gdalLayers = e70.j_2.p(project.layers);
        for (Object xxx : project.layers) {
            if (xxx instanceof LayerDb) {
                gdalLayers.add(xxx);
            }
        }
        ArrayList filtered = new ArrayList();
        for (Object innerObj : gdalLayers) {
            Object matches;
            Object element = matches = innerObj;
            LayerDb layer = (LayerDb) matches;

            // An empty idList keeps every database layer.
            if (!idList.isEmpty() && !idList.contains(layer.getId())) {
                continue;
            }

            filtered.add(element);
        }
        List<GdalLayer> ogrLayers = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(filtered, 10));
        for (LayerDb o : (ArrayList<LayerDb>) filtered) {
            // convert data
            List<GdalFeature> features = new ArrayList<>();
            DataScheme dataScheme = o.getScheme();
            // The ScreenContent callback receives the features list, which is the same list stored
            // in the GdalLayer built below.
            forEachItemToExport(o, dataScheme.getGeomCRS(), progressListener, (kotlin.jvm.functions.Function2) new ScreenContent(o, format, features, counters, 2));
            // prepare data
            String name = o.getLayerId();
            DataScheme dataScheme2 = o.getScheme();
            int geomType = dataScheme2.getGeometryType().ordinal();
            GdalGeometryType gdalType;
            // Geometry type ordinals 0 and 3 become points, 1 and 4 lines, and 2 and 5 polygons;
            // any other ordinal is reported and ends the export with null before the output file
            // is created.
            switch (geomType) {
                case 0:
                case 3: {
                    gdalType = GdalGeometryType.POINT;
                    break;
                }
                case 1:
                case 4: {
                    gdalType = GdalGeometryType.LINE;
                    break;
                }
                case 5:
                case 2:
                    gdalType = GdalGeometryType.POLYGON;
                    break;
                default:
                    ErrorReporter.report();
                    return null;
            }
            DataScheme dataScheme3 = o.getScheme();
            int crs = dataScheme3.getGeomCRS();
            DataScheme dataScheme4 = o.getScheme();
            Iterable attributes = dataScheme4.getVisibleAttributes(false);
            ArrayList<Pair<Attribute, AttributeType>> listDb = new ArrayList<>();

            for (Attribute x : (Iterable<Attribute>) attributes) {
                AttributeType attributeType;
                // Only attribute type ordinals 1, 2 and 3 map to OGR string, integer and double;
                // other attributes get no pair and are left out of the exported columns.
                switch (x.getType().ordinal()) {
                    case 1:
                        attributeType = AttributeType.STRING;
                        break;
                    case 2:
                        attributeType = AttributeType.INTEGER;
                        break;
                    case 3:
                        attributeType = AttributeType.DOUBLE;
                        break;
                    default:
                        attributeType = null;
                }
                Pair<Attribute, AttributeType> a;
                if (attributeType != null) {
                    a = new Pair<>(x, attributeType);
                } else {
                    a = null;
                }

                if (a != null) {
                    listDb.add(a);
                }
            }

            List<GdalAttribute> listRes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(listDb, 10));
            for (Pair a : listDb) {
                Attribute att = (Attribute) a.getFirst();
                AttributeType type = (AttributeType) a.getSecond();
                listRes.add(new GdalAttribute(att.getName(), type));
            }

            GdalLayer res = new GdalLayer(name, gdalType, crs, listRes, features);
            ogrLayers.add(res);
        }


        org.gdal.ogr.Driver driver = org.gdal.ogr.ogr.GetDriverByName(format.name());
        Vector options = new Vector<>();
        format.optionsWriter.invoke(options);
        org.gdal.ogr.DataSource outputDS = driver.CreateDataSource(export.getAbsolutePath(), options);
        org.gdal.osr.SpatialReference outDataRef = new org.gdal.osr.SpatialReference();
        // The output CRS and layer name come from the first converted layer only; if no layer
        // passed the filter, first throws NoSuchElementException.
        int crs = ((GdalLayer) CollectionsKt.first(ogrLayers)).coordinateReferenceSystem;
        outDataRef.ImportFromEPSG(crs);

        String name = ((GdalLayer) CollectionsKt.first(ogrLayers)).name;
        org.gdal.ogr.Layer layer = outputDS.CreateLayer(name, outDataRef);
        format.layerCallback.invoke(layer);
        // The spatial reference is released once CreateLayer has used it.
        outDataRef.delete(); // free spatialRef immediately

        for (GdalLayer oLayer : (ArrayList<GdalLayer>) ogrLayers) {
            for (GdalFeature feature : (List<GdalFeature>) oLayer.features) {
                // Each source feature gets a fresh OGR feature built from the single output
                // layer's definition, so features from all converted layers go into that one
                // layer.
                org.gdal.ogr.Feature f = new org.gdal.ogr.Feature(layer.GetLayerDefn());
                org.gdal.ogr.Geometry dupaCyca = org.gdal.ogr.ogr.CreateGeometryFromWkb(feature.wkb);
                f.SetGeometry(dupaCyca);
                // SetGeometry stores a copy, so the parsed geometry can be freed right after.
                dupaCyca.delete();

                for (GdalAttribute attribute : (ArrayList<GdalAttribute>) oLayer.attributes) {
                    Object value = feature.values.get(attribute.name);
                    // Null values are skipped, leaving that field unset on the feature.
                    if (value != null) {
                        attribute.type.setter.setValue(f, attribute.name, value);
                    }
                }

                // The format's callback sees the feature and its source layer before CreateFeature
                // writes it; the native feature is then freed.
                format.featureCallback.invoke(f, oLayer);
                layer.CreateFeature(f);
                f.delete();
            }
        }

        layer.SyncToDisk(); // make sure to flush remaining buffers

        // close out
        outputDS.delete();
        onDataExported(export);

        // return result, defaults mask 6: title and empty message from defaults
        int defaults = 6;
        String text = ResourceStrings.getString(R.string.process_successful);
        text.getClass();
        if ((defaults & 1) != 0) {
            text = Logger.callerTag();
        }
        String title;
        if ((defaults & 2) != 0) {
            title = ResourceStrings.getString(R.string.congrats);
            title.getClass();
        } else {
            title = null;
        }
        String str = (defaults & 4) != 0 ? "" : null;
        title.getClass();
        ResultInfo result = new ResultInfo(10600, text);
        result.level = LogLevel.INFO;
        result.style = MessageStyle.SIMPLE;
        result.icon = R.drawable.ill_success;
        result.title = title;
        result.message = str;
        return result;
    }

}
