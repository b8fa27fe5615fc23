/*
 * Defines the entry for displaying a file as a layer as the shared constant FILE. Unlike the CSV,
 * DGN, DXF and empty entries, its Function1 is an ActionSwitch rather than a FunctionSwitch; it
 * also takes the import icon, a MenuActionLambda and false as the final flag. Any FileLayerType
 * equals any other, with a fixed hash code to match.
 */
package app.actions4;

import com.dradenia.gis.t4gis.R;

import app.ui7.StyledText;
import app.ui7.MenuActionLambda;
import app.ui7.ResourceImage;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.functions.Function1;

public final class FileLayerType extends NewLayerType {

    public static final FileLayerType FILE = new FileLayerType(
        new StyledText(R.string.new_layer_display_file, new StyledText[0], 0L, 252),
        new StyledText(R.string.new_layer_display_file_desc, new StyledText[0], 0L, 252),
        new ResourceImage(R.drawable.ic_import, null, 6),
        new ActionSwitch(0),
        new MenuActionLambda(21),
        false);

    public FileLayerType(StyledText labelSpec, StyledText labelSpec2, ResourceImage resourceImage,
                         Function1 function1,
                         Function2 function2,
                         boolean z) {
        super(labelSpec, labelSpec2, resourceImage, function1, function2, z);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        // Only the type is checked, so field values never affect equality.
        if (!(o instanceof FileLayerType)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return 2086469799;
    }

    @Override
    public final String toString() {
        return "File";
    }
}
