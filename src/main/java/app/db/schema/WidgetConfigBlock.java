package app.db.schema;

import app.request.VoidValue;
import app.serial.ModelHelper;
import kotlin.jvm.functions.Function0;

/**
 * Content of an editWidget element. Kind 0 writes config, kind 1 writes the empty Option inside it,
 * so a widget is written with no settings of its own.
 */
public final class WidgetConfigBlock implements Function0 {
    public final int kind;
    public final ModelHelper writer;

    public WidgetConfigBlock(ModelHelper modelHelper, int kind) {
        this.writer = modelHelper;
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        ModelHelper modelHelper = this.writer;
        if (this.kind == 0) {
            ModelHelper.writeElement(modelHelper, "config", null, new WidgetConfigBlock(modelHelper, 1), 6);
        } else {
            ModelHelper.writeElement(modelHelper, "Option", null, null, 14);
        }
        return VoidValue.INSTANCE;
    }
}
