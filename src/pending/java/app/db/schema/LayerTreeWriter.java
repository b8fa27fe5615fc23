/*
 * Writes per-layer XML for the QGIS project: mode 0 writes a "layer-tree-layer" entry pointing at
 * the exported data source, and mode 1 writes a full "maplayer" definition whose geometry
 * attribute follows the layer's scheme. The two constructors differ only in argument order, and
 * that order alone picks the mode, so swapping the String and ColumnUtil arguments changes which
 * element is written. Both modes take the layer's id from ColumnUtil.layerId, as the legend and
 * settings writers do.
 */
package app.db.schema;

import com.dradenia.locus.gis.data.DataScheme;
import com.dradenia.locus.gis.project.layers.LayerDb;

import app.errors.ErrorReporter;

import app.data.GeometryType;

import app.dashboard.ui.LambdaTask;

import app.serial.ModelHelper;

public final class LayerTreeWriter implements kotlin.jvm.functions.Function1 {
    public final int mode;
    public final ModelHelper builder;
    public final ColumnUtil context;
    /**
     * The relative path of the exported data file, shared by every layer; mode 0 prefixes it with
     * "./" and mode 1 passes it on to the maplayer content.
     */
    public final String sourcePath;

    /**
     * The argument order (ModelHelper, ColumnUtil, String) selects mode 1, the maplayer writer.
     */
    public LayerTreeWriter(ModelHelper modelHelper, ColumnUtil columnUtil, String str) {
        this.mode = 1;
        this.builder = modelHelper;
        this.context = columnUtil;
        this.sourcePath = str;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.mode;
        kotlin.Unit voidValue = kotlin.Unit.INSTANCE;
        ColumnUtil columnUtil = this.context;
        ModelHelper builder = this.builder;
        LayerDb layer = (LayerDb) obj;
        switch (i) {
            case 0:
                // The source is written with a "./" prefix, so sourcePath "data.gpkg" becomes
                // "./data.gpkg", paired with providerKey "ogr".
                kotlin.Pair[] attributes = {new kotlin.Pair("expanded", "1"), new kotlin.Pair("checked", "Qt::Checked"), new kotlin.Pair("source", "./".concat(this.sourcePath)), new kotlin.Pair("providerKey", "ogr"), new kotlin.Pair("id", ColumnUtil.layerId(layer, columnUtil)), new kotlin.Pair("name", layer.getTitle())};
                ModelHelper.writeElement(builder, "layer-tree-layer", attributes, new SettingsWriter(builder, 27), 4);
                return voidValue;
            default:
                // Layers without a scheme or without a geometry type write nothing and still
                // return Unit, so they produce no maplayer element.
                if (layer.getScheme() != null) {
                    DataScheme scheme = layer.getScheme();
                    if ((scheme != null ? scheme.getGeometryType() : null) != null) {
                        kotlin.Pair minScale = new kotlin.Pair("minScale", "1e+8");
                        kotlin.Pair type = new kotlin.Pair("type", "vector");
                        kotlin.Pair simplifyMaxScale = new kotlin.Pair("simplifyMaxScale", "1");
                        kotlin.Pair refreshOnNotifyMessage = new kotlin.Pair("refreshOnNotifyMessage", "");
                        kotlin.Pair simplifyDrawingHints = new kotlin.Pair("simplifyDrawingHints", "0");
                        DataScheme scheme2 = layer.getScheme();
                        GeometryType geometryType = scheme2.getGeometryType();
                        // Ordinals pair up by shape: 0 and 3 give "Point", 1 and 4 give "Line",
                        // and 2 and 5 give "Polygon", so ordinal 4 writes geometry="Line". Any
                        // other ordinal is reported and null is returned with no element written.
                        int ordinal = geometryType.ordinal();
                        String geometryName;
                        if (ordinal == 0) {
                            geometryName = "Point";
                        } else if (ordinal == 1) {
                            geometryName = "Line";
                        } else if (ordinal == 2) {
                            geometryName = "Polygon";
                        } else if (ordinal == 3) {
                            geometryName = "Point";
                        } else if (ordinal == 4) {
                            geometryName = "Line";
                        } else if (ordinal == 5) {
                            geometryName = "Polygon";
                        } else {
                            ErrorReporter.report();
                            return null;
                        }
                        kotlin.Pair pair = new kotlin.Pair("geometry", geometryName);
                        kotlin.Pair simplifyDrawingTol = new kotlin.Pair("simplifyDrawingTol", "1");
                        kotlin.Pair maxScale = new kotlin.Pair("maxScale", "0");
                        kotlin.Pair refreshOnNotifyEnabled = new kotlin.Pair("refreshOnNotifyEnabled", "0");
                        kotlin.Pair labelsEnabled = new kotlin.Pair("labelsEnabled", "0");
                        kotlin.Pair simplifyAlgorithm = new kotlin.Pair("simplifyAlgorithm", "0");
                        kotlin.Pair simplifyLocal = new kotlin.Pair("simplifyLocal", "1");
                        kotlin.Pair readOnly = new kotlin.Pair("readOnly", "0");
                        kotlin.Pair hasScaleBasedVisibilityFlag = new kotlin.Pair("hasScaleBasedVisibilityFlag", "0");
                        kotlin.Pair autoRefreshTime = new kotlin.Pair("autoRefreshTime", "0");
                        kotlin.Pair autoRefreshEnabled = new kotlin.Pair("autoRefreshEnabled", "0");
                        kotlin.Pair[] attributes2 = {minScale, type, simplifyMaxScale, refreshOnNotifyMessage, simplifyDrawingHints, pair, simplifyDrawingTol, maxScale, refreshOnNotifyEnabled, labelsEnabled, simplifyAlgorithm, simplifyLocal, readOnly, hasScaleBasedVisibilityFlag, autoRefreshTime, autoRefreshEnabled};
                        // The element's body comes from a LambdaTask given the same ColumnUtil,
                        // layer, builder and sourcePath.
                        ModelHelper.writeElement(builder, "maplayer", attributes2, new LambdaTask(columnUtil, layer, builder, this.sourcePath, 4), 4);
                    }
                }
                return voidValue;
        }
    }

    /**
     * The argument order (ModelHelper, String, ColumnUtil) selects mode 0, the layer-tree entry.
     */
    public LayerTreeWriter(ModelHelper modelHelper, String str, ColumnUtil columnUtil) {
        this.mode = 0;
        this.builder = modelHelper;
        this.sourcePath = str;
        this.context = columnUtil;
    }
}
