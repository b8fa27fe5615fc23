/*
 * Writes one XML element for each LayerDb passed in, chosen by mode. Mode 0 writes a "legendlayer"
 * titled with the layer name, with nested filegroup content from LayerFileWriter. Mode 1 writes an
 * empty "layer-setting" carrying fixed values and the layer id. ProjectSettingsWriter passes
 * instances to ColumnUtil.forEachLayer: mode 0 for the legend and mode 1 inside
 * "individual-layer-settings".
 */
package app.db.schema;

import com.dradenia.locus.gis.project.layers.LayerDb;

import app.serial.ModelHelper;

public final class LayerSettingsWriter implements kotlin.jvm.functions.Function1 {
    public final int mode;
    public final ModelHelper builder;
    public final ColumnUtil context;

    public LayerSettingsWriter(ModelHelper builder, ColumnUtil context, int i) {
        this.mode = i;
        this.builder = builder;
        this.context = context;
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
                // The layer title becomes the legend label; the other attributes are constants
                // shared by every layer.
                kotlin.Pair[] attributes = {new kotlin.Pair("drawingOrder", "-1"), new kotlin.Pair("checked", "Qt::Checked"), new kotlin.Pair("showFeatureCount", "0"), new kotlin.Pair("open", "true"), new kotlin.Pair("name", layer.getTitle())};
                ModelHelper.writeElement(builder, "legendlayer", attributes, new LayerFileWriter(builder, layer, columnUtil, 0), 4);
                return voidValue;
            default:
                kotlin.Pair[] pairArr = {new kotlin.Pair("type", "1"), new kotlin.Pair("tolerance", "12"), new kotlin.Pair("units", "1"), new kotlin.Pair("id", ColumnUtil.layerId(layer, columnUtil)), new kotlin.Pair("enabled", "0")};
                ModelHelper.writeElement(builder, "layer-setting", pairArr, null, 12);
                return voidValue;
        }
    }
}
