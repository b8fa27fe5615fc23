/*
 * Writes project-level sections of the QGIS project through one Function0 whose mode picks the
 * section. Several modes create further instances or per-layer writers as element content, so the
 * XML nesting follows these calls. Mode 0 nests mode 3 inside "individual-layer-settings", and
 * mode 1 nests mode 2 inside "destinationsrs".
 */
package app.db.schema;

import com.dradenia.locus.gis.project.layers.LayerDb;

import app.crs3.CrsEntity;

import java.util.ArrayList;
import java.util.Iterator;

import locus.api.objects.extra.Location;

import services.AppServices;

import app.serial.ModelHelper;

public final class ProjectSettingsWriter implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final ModelHelper builder;
    public final ColumnUtil context;

    public ProjectSettingsWriter(ModelHelper builder, ColumnUtil context, int i) {
        this.mode = i;
        this.builder = builder;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        int i = this.mode;
        ColumnUtil columnUtil = this.context;
        ModelHelper modelHelper = this.builder;
        kotlin.Unit voidValue = kotlin.Unit.INSTANCE;
        switch (i) {
            case 0:
                ModelHelper.writeElement(modelHelper, "individual-layer-settings", null, new ProjectSettingsWriter(modelHelper, columnUtil, 3), 6);
                return voidValue;
            case 1:
                // The extent comes from the current map view: corners 0 and 2 are taken as
                // opposite corners, so the returned list needs at least three entries.
                ArrayList locationParts = AppServices.getMainTaskQueue().mapView.getAreaCorners(Float.MAX_VALUE);
                Location firstCorner = (Location) locationParts.get(0);
                Location oppositeCorner = (Location) locationParts.get(2);
                // Without a CrsEntity, the extent is written with a null SRID.
                CrsEntity ce = (CrsEntity) columnUtil.crs;
                ColumnUtil.writeExtent(modelHelper, firstCorner, oppositeCorner, ce != null ? Integer.valueOf(ce.srid) : null);
                ModelHelper.writeTextElement(modelHelper, "rotation", "0");
                ModelHelper.writeElement(modelHelper, "destinationsrs", null, new ProjectSettingsWriter(modelHelper, columnUtil, 2), 6);
                ModelHelper.writeTextElement(modelHelper, "rendermaptile", "0");
                return voidValue;
            case 2:
                ColumnUtil.writeSrs(modelHelper, columnUtil);
                return voidValue;
            case 3:
                // Writes one "layer-setting" per layer, through LayerSettingsWriter mode 1.
                ColumnUtil.forEachLayer(columnUtil, new LayerSettingsWriter(modelHelper, columnUtil, 1));
                return voidValue;
            case 4:
                ColumnUtil.writeSrs(modelHelper, columnUtil);
                return voidValue;
            case 5:
                // Writes one "legendlayer" per layer, through LayerSettingsWriter mode 0.
                ColumnUtil.forEachLayer(columnUtil, new LayerSettingsWriter(modelHelper, columnUtil, 0));
                return voidValue;
            default:
                // Any mode outside 0 to 5 lands here and writes an empty "layer" element holding
                // only the id for each entry of columnUtil.layers, walking the list directly
                // rather than through forEachLayer.
                Iterator it = ((ArrayList) columnUtil.layers).iterator();
                while (it.hasNext()) {
                    LayerDb layerDb = (LayerDb) it.next();
                    ModelHelper.writeElement(modelHelper, "layer", new kotlin.Pair[]{new kotlin.Pair("id", ColumnUtil.layerId(layerDb, columnUtil))}, null, 12);
                }
                return voidValue;
        }
    }
}
