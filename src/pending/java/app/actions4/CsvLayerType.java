/*
 * Defines the CSV import entry of the new-layer choices as the shared constant CSV. It passes
 * NewLayerType a label, a description, the import icon, a FunctionSwitch, a MenuActionLambda and a
 * false final flag. Equality ignores those values: any CsvLayerType equals any other, and the
 * fixed hash code keeps equal objects hashing alike.
 */
package app.actions4;

import com.dradenia.gis.t4gis.R;

import app.FunctionSwitch;
import app.ui7.StyledText;
import app.ui7.MenuActionLambda;
import app.ui7.ResourceImage;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.functions.Function1;

public final class CsvLayerType extends NewLayerType {

    public static final CsvLayerType CSV = new CsvLayerType(
        new StyledText(R.string.new_layer_import_csv, new StyledText[0], 0L, 252),
        new StyledText(R.string.new_layer_import_csv_desc, new StyledText[0], 0L, 252),
        new ResourceImage(R.drawable.ic_import, null, 6),
        new FunctionSwitch(26),
        new MenuActionLambda(17),
        false);

    public CsvLayerType(StyledText labelSpec, StyledText labelSpec1, ResourceImage resourceImage, Function1 function1,
                        Function2 function2, boolean z) {
        super(labelSpec, labelSpec1, resourceImage, function1, function2, z);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        // Only the type is compared, so even a CsvLayerType built with other labels equals CSV.
        if (!(o instanceof CsvLayerType)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return -71244421;
    }

    @Override
    public final String toString() {
        return "Csv";
    }
}
