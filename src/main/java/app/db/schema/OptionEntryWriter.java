package app.db.schema;

import app.request.VoidValue;
import app.serial.ModelHelper;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;

/**
 * One entry of a value map: an Option of type QString whose value is the stored value and whose
 * name is the text shown for it.
 */
public final class OptionEntryWriter implements Function0 {
    public final ModelHelper writer;
    public final String value;
    public final String name;

    public OptionEntryWriter(ModelHelper modelHelper, String value, String name) {
        this.writer = modelHelper;
        this.value = value;
        this.name = name;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        ModelHelper.writeElement(this.writer, "Option", new Pair[]{new Pair("value", this.value), new Pair("type", "QString"), new Pair("name", this.name)}, null, 12);
        return VoidValue.INSTANCE;
    }
}
