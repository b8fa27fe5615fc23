package app.db.schema;

import kotlin.jvm.functions.Function0;
import kotlin.Pair;
import app.request.VoidValue;
import app.serial.ModelHelper;
import com.dradenia.locus.gis.project.layers.LayerDb;

public final class ColumnWriter implements Function0 {

    public final int kind;
    public final LayerDb layer;
    public final ModelHelper writer;

    public ColumnWriter(ModelHelper modelHelper, LayerDb layerDb) {
        this.kind = 1;
        this.writer = modelHelper;
        this.layer = layerDb;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        VoidValue voidValue = VoidValue.INSTANCE;
        ModelHelper modelHelper = this.writer;
        LayerDb layerDb = this.layer;
        switch (kind) {
            case 0:
                ColumnUtil.applyToLayer(layerDb, new PragmaRowBuilder(modelHelper, 3));
                return voidValue;
            case 1:
                ModelHelper.writeElement(modelHelper, "columns", null, new ColumnWriter(layerDb, modelHelper, 8), 6);
                return voidValue;
            case 2:
                ColumnUtil.applyToLayer(layerDb, new PragmaRowBuilder(modelHelper, 4));
                return voidValue;
            case 3:
                ColumnUtil.applyToLayer(layerDb, new PragmaRowBuilder(modelHelper, 5));
                return voidValue;
            case 4:
                ColumnUtil.applyToLayer(layerDb, new PragmaRowBuilder(modelHelper, 0));
                return voidValue;
            case 5:
                ColumnUtil.applyToLayer(layerDb, new PragmaRowBuilder(modelHelper, 1));
                return voidValue;
            case 6:
                ColumnUtil.applyToLayer(layerDb, new PragmaRowBuilder(modelHelper, 6));
                return voidValue;
            case 7:
                ColumnUtil.applyToLayer(layerDb, new PragmaRowBuilder(modelHelper, 2));
                return voidValue;
            default:
                ColumnUtil.applyToLayer(layerDb, new PragmaRowBuilder(modelHelper, 7));
                // The actions column is written after applyToLayer returns, so it follows whatever
                // that call wrote; its width of -1 and hidden flag of 1 are constant.
                ModelHelper.writeElement(modelHelper, "column", new Pair[]{new Pair("type", "actions"), new Pair("width", "-1"), new Pair("hidden", "1")}, null, 12);
                return voidValue;
        }
    }

    /**
     * Takes the layer before the helper, the reverse of the two-argument constructor, and accepts
     * any kind.
     */
    public ColumnWriter(LayerDb layerDb, ModelHelper modelHelper, int kind) {
        this.kind = kind;
        this.layer = layerDb;
        this.writer = modelHelper;
    }
}
