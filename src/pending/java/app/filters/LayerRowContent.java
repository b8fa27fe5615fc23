/*
 * A two-argument composable callback that draws one piece of a filtered layer's row. The variant
 * picks the piece: 0 shows the layer label, 1 shows the filter condition text with the filtered
 * attribute's label, and any other value shows the layer icon. The arguments are the composer and
 * the change flags. Each branch skips its group when the flags allow it and the composer is
 * skipping. Each branch returns VoidValue.INSTANCE.
 */
package app.filters;

import android.graphics.Bitmap;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.gis.data.Attribute;
import com.dradenia.locus.gis.data.DataScheme;
import com.dradenia.locus.gis.project.layers.LayerDb;
import com.dradenia.locus.gis.project.layers.styles.sld.condition.Condition;

import app.request.VoidValue;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import kotlin.jvm.functions.Function2;

import app.ui7.BitmapImageParams;
import app.ui7.ComposablesKt;
import app.ui7.StyledText;
import app.ui7.ResourceImage;
import app.ui7.StatusIconKt;

public final class LayerRowContent implements Function2 {
    public final int variant;
    public final LayerDb layerDb;

    /**
     * The fragment argument is ignored, and this constructor always selects variant 2, the icon
     * branch.
     */
    public LayerRowContent(LayerDb layerDb, ActiveFiltersFragment fragment) {
        this.variant = 2;
        this.layerDb = layerDb;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        LayerDb layerDb = this.layerDb;
        VoidValue result = VoidValue.INSTANCE;
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // The flags are masked with 3. Flags 2 give exactly 2 and permit skipping; flags
                // 0, 1 or 3 always compose.
                if ((intValue & 3) != 2 || !composerImpl.getSkipping()) {
                    ComposablesKt.configurableSurface(new StyledText(layerDb.getLabel(), 0), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, composerImpl, 8, 0, 32766);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return result;
            case 1:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Number) obj2).intValue();
                ComposerImpl composerImpl2 = (ComposerImpl) composer2;
                if ((intValue2 & 3) != 2 || !composerImpl2.getSkipping()) {
                    // This needs a layer filter with a condition; a null filter fails here with a
                    // NullPointerException.
                    Condition condition = layerDb.getFilter().condition;
                    DataScheme scheme = layerDb.getScheme();
                    // The getClass() call throws a NullPointerException if the layer has no
                    // scheme, before the attribute lookup.
                    scheme.getClass();
                    Attribute attributeById = scheme.getAttributeById(layerDb.getFilter().condition.getAttributeId());
                    // It also fails fast if the scheme has no attribute with the condition's
                    // attribute id.
                    attributeById.getClass();
                    // The condition renders its own text, given the attribute's label to name the
                    // field.
                    ComposablesKt.configurableSurface(condition.getText(attributeById.getLabel()), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, composerImpl2, 8, 0, 32766);
                } else {
                    composerImpl2.skipToGroupEnd();
                }
                return result;
            default:
                Composer composer3 = (Composer) obj;
                int intValue3 = ((Number) obj2).intValue();
                ComposerImpl composerImpl3 = (ComposerImpl) composer3;
                if ((intValue3 & 3) != 2 || !composerImpl3.getSkipping()) {
                    Bitmap generateLayerIcon = layerDb.generateLayerIcon();
                    // falls back to a warning icon when the layer has no icon
                    StatusIconKt.drawAvatarImage(generateLayerIcon != null ? new BitmapImageParams(generateLayerIcon, null, 6)
                            : new ResourceImage(R.drawable.ic_exclamation_circle, null, 6), null, null, null, null, composerImpl3, 0, 30);
                } else {
                    composerImpl3.skipToGroupEnd();
                }
                return result;
        }
    }

    /**
     * A variant other than 0 or 1 falls through to the icon branch, the same as variant 2.
     */
    public LayerRowContent(LayerDb layerDb, int i) {
        this.variant = i;
        this.layerDb = layerDb;
    }
}
