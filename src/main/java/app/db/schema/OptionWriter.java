/*
 * Writes a ValueMap's options as nested Option levels: kind 0 opens config, kind 1 an Option of
 * type Map, kind 2 an Option List named map, and kind 3 (the default branch) one Map Option per
 * pair, its body from an OptionEntryWriter given the pair's key and value.
 */
package app.db.schema;


import kotlin.jvm.functions.Function0;
import kotlin.Pair;
import app.request.VoidValue;
import app.serial.ModelHelper;

import java.util.List;

public final class OptionWriter implements Function0 {
    public final int kind;
    public final List list;
    public final ModelHelper writer;

    /**
     * This constructor always sets kind 3 and takes the list before the helper, the reverse of the
     * three-argument form.
     */
    public OptionWriter(List list, ModelHelper modelHelper) {
        this.kind = 3;
        this.list = list;
        this.writer = modelHelper;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int kind = this.kind;
        VoidValue voidValue = VoidValue.INSTANCE;
        ModelHelper modelHelper = this.writer;
        List list = this.list;
        switch (kind) {
            case 0:
                ModelHelper.writeElement(modelHelper, "config", null, new OptionWriter(modelHelper, list, 1), 6);
                return voidValue;
            case 1:
                ModelHelper.writeElement(modelHelper, "Option", new Pair[]{new Pair("type", "Map")}, new OptionWriter(modelHelper, list, 2), 4);
                return voidValue;
            case 2:
                ModelHelper.writeElement(modelHelper, "Option", new Pair[]{new Pair("type", "List"), new Pair("name", "map")}, new OptionWriter(list, modelHelper), 4);
                return voidValue;
            default:
                // Each element must be a Pair of two Strings; any other element type fails with a
                // ClassCastException here, and an empty list writes nothing inside the List
                // option.
                for (Pair pair2 : (List<Pair>) list) {
                    String key = (String) pair2.getFirst();
                    String value = (String) pair2.getSecond();
                    ModelHelper.writeElement(modelHelper, "Option", new Pair[]{new Pair("type", "Map")}, new OptionEntryWriter(modelHelper, key, value), 4);
                }
                return voidValue;
        }
    }

    public OptionWriter(ModelHelper modelHelper, List list, int kind) {
        this.kind = kind;
        this.writer = modelHelper;
        this.list = list;
    }
}
