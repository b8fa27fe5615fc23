/*
 * Writes layer entries for the QGIS project legend through ModelHelper. Mode 0 opens a "filegroup"
 * element with hidden false and open true, whose content is a mode-1 instance for the same layer.
 * Mode 1 writes an empty "legendlayerfile" that refers to the layer by the id ColumnUtil.layerId
 * gives. LayerSettingsWriter starts this chain from inside each "legendlayer" element.
 */
package app.db.schema;

import com.dradenia.locus.gis.project.layers.AProjectLayer;

import app.serial.ModelHelper;

public final class LayerFileWriter implements kotlin.jvm.functions.Function0 {
    /**
     * Any value other than 0 writes the legendlayerfile element.
     */
    public final int mode;
    public final ModelHelper builder;
    public final AProjectLayer layer;
    public final ColumnUtil context;

    public LayerFileWriter(ModelHelper modelHelper, AProjectLayer aProjectLayer, ColumnUtil columnUtil, int i) {
        this.mode = i;
        this.builder = modelHelper;
        this.layer = aProjectLayer;
        this.context = columnUtil;
    }

    @Override
    public final Object invoke() {
        int i = this.mode;
        kotlin.Unit voidValue = kotlin.Unit.INSTANCE;
        ColumnUtil columnUtil = this.context;
        AProjectLayer layer = this.layer;
        ModelHelper modelHelper = this.builder;
        switch (i) {
            case 0:
                ModelHelper.writeElement(modelHelper, "filegroup", new kotlin.Pair[]{new kotlin.Pair("hidden", "false"), new kotlin.Pair("open", "true")}, new LayerFileWriter(modelHelper, layer, columnUtil, 1), 4);
                return voidValue;
            default:
                ModelHelper.writeElement(modelHelper, "legendlayerfile", new kotlin.Pair[]{new kotlin.Pair("visible", "1"), new kotlin.Pair("isInOverview", "0"), new kotlin.Pair("layerid", ColumnUtil.layerId(layer, columnUtil))}, null, 12);
                return voidValue;
        }
    }
}
