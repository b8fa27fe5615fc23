package app.db.schema;

import com.dradenia.locus.gis.data.DataScheme;
import com.dradenia.locus.gis.project.layers.LayerDb;

import app.errors.ErrorReporter;

import app.data.GeometryType;

import app.dashboard.ui.LambdaTask;

import app.serial.ModelHelper;

/**
 * Per-layer writer. Mode 0 (second constructor) writes a layer-tree-layer. Mode 1 (first
 * constructor) writes a vector maplayer.
 */
public final class LayerTreeWriter implements kotlin.jvm.functions.Function1 {
    public final int mode;
    public final ModelHelper builder;
    public final ColumnUtil context;
    public final String sourcePath;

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
                // The source is relative to the project file, e.g. "data.gpkg" becomes
                // "./data.gpkg", and is read through the ogr provider.
                s40.j_2[] attributes = {new s40.j_2("expanded", "1"), new s40.j_2("checked", "Qt::Checked"), new s40.j_2("source", "./".concat(this.sourcePath)), new s40.j_2("providerKey", "ogr"), new s40.j_2("id", ColumnUtil.layerId(layer, columnUtil)), new s40.j_2("name", layer.getTitle())};
                ModelHelper.writeElement(builder, "layer-tree-layer", attributes, new SettingsWriter(builder, 27), 4);
                return voidValue;
            default:
                // Layers without a scheme or geometry type are skipped, and nothing is written for
                // them.
                if (layer.getScheme() != null) {
                    DataScheme scheme = layer.getScheme();
                    if ((scheme != null ? scheme.getGeometryType() : null) != null) {
                        s40.j_2 minScale = new s40.j_2("minScale", "1e+8");
                        s40.j_2 type = new s40.j_2("type", "vector");
                        s40.j_2 simplifyMaxScale = new s40.j_2("simplifyMaxScale", "1");
                        s40.j_2 refreshOnNotifyMessage = new s40.j_2("refreshOnNotifyMessage", "");
                        s40.j_2 simplifyDrawingHints = new s40.j_2("simplifyDrawingHints", "0");
                        DataScheme scheme2 = layer.getScheme();
                        GeometryType geometryType = scheme2.getGeometryType();
                        // Ordinals 0 and 3 map to Point, 1 and 4 to Line, 2 and 5 to Polygon. Any
                        // other ordinal reports and returns null.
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
                        s40.j_2 pair = new s40.j_2("geometry", geometryName);
                        s40.j_2 simplifyDrawingTol = new s40.j_2("simplifyDrawingTol", "1");
                        s40.j_2 maxScale = new s40.j_2("maxScale", "0");
                        s40.j_2 refreshOnNotifyEnabled = new s40.j_2("refreshOnNotifyEnabled", "0");
                        s40.j_2 labelsEnabled = new s40.j_2("labelsEnabled", "0");
                        s40.j_2 simplifyAlgorithm = new s40.j_2("simplifyAlgorithm", "0");
                        s40.j_2 simplifyLocal = new s40.j_2("simplifyLocal", "1");
                        s40.j_2 readOnly = new s40.j_2("readOnly", "0");
                        s40.j_2 hasScaleBasedVisibilityFlag = new s40.j_2("hasScaleBasedVisibilityFlag", "0");
                        s40.j_2 autoRefreshTime = new s40.j_2("autoRefreshTime", "0");
                        s40.j_2 autoRefreshEnabled = new s40.j_2("autoRefreshEnabled", "0");
                        s40.j_2[] attributes2 = {minScale, type, simplifyMaxScale, refreshOnNotifyMessage, simplifyDrawingHints, pair, simplifyDrawingTol, maxScale, refreshOnNotifyEnabled, labelsEnabled, simplifyAlgorithm, simplifyLocal, readOnly, hasScaleBasedVisibilityFlag, autoRefreshTime, autoRefreshEnabled};
                        // The layer body is written by LambdaTask mode 4, which gets the same
                        // layer and source path.
                        ModelHelper.writeElement(builder, "maplayer", attributes2, new LambdaTask(columnUtil, layer, builder, this.sourcePath, 4), 4);
                    }
                }
                return voidValue;
        }
    }

    public LayerTreeWriter(ModelHelper modelHelper, String str, ColumnUtil columnUtil) {
        this.mode = 0;
        this.builder = modelHelper;
        this.sourcePath = str;
        this.context = columnUtil;
    }
}
