/*
 * Supplies composable slots for one layer row, chosen by mode. Modes 0 and 2 draw the layer title
 * in a surface. Mode 1 and any other mode draw the layer icon as an avatar. Compose calls invoke
 * with the composer and a changed mask. Each branch skips to the end of its group when the mask
 * under 3 equals 2 and the composer is skipping; otherwise it draws. Every call returns the shared
 * void value.
 */
package app.layers4;

import android.graphics.Bitmap;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.gis.project.layers.LayerDb;

import app.request.VoidValue;
import app.ui7.BitmapImageParams;
import app.ui7.ComposablesKt;
import app.ui7.ResourceImage;
import app.ui7.StatusIconKt;
import app.ui7.StyledText;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.ComposerImpl;


public final class LayerRowFactory implements Function2 {

    public final int mode;
    public final LayerDb layer;

    public LayerRowFactory(LayerDb layerDb, int i) {
        this.mode = i;
        this.layer = layerDb;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObj, Object changedObj) {
        VoidValue make = VoidValue.INSTANCE;
        switch (this.mode) {
            case 0:
                ComposerImpl composer = (ComposerImpl) composerObj;
                // The mask arrives boxed as a Number and is unboxed before the skip test.
                int changed = ((Number) changedObj).intValue();
                // For example, a mask of 2 or 6 while skipping keeps the last output, while a mask
                // of 0 or 3 always redraws.
                if ((changed & 3) != 2 || !composer.getSkipping()) {
                    ComposablesKt.configurableSurface(new StyledText(this.layer.getTitle(), 0), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, composer, 8, 0, 32766);
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            case 1:
                ComposerImpl composer2 = (ComposerImpl) composerObj;
                int changed2 = ((Number) changedObj).intValue();
                if ((changed2 & 3) != 2 || !composer2.getSkipping()) {
                    // The icon is generated on each run of this branch. A null bitmap falls back
                    // to the exclamation-circle drawable, so the row still shows an image.
                    Bitmap bitmap = this.layer.generateLayerIcon();
                    StatusIconKt.drawAvatarImage(bitmap != null ? new BitmapImageParams(bitmap, null, 6) : new ResourceImage(R.drawable.ic_exclamation_circle, null, 6), null, null, null, null, composer2, 0, 30);
                } else {
                    composer2.skipToGroupEnd();
                }
                break;
            case 2:
                ComposerImpl composer3 = (ComposerImpl) composerObj;
                int changed3 = ((Number) changedObj).intValue();
                // Same output as mode 0.
                if ((changed3 & 3) != 2 || !composer3.getSkipping()) {
                    ComposablesKt.configurableSurface(new StyledText(this.layer.getTitle(), 0), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, composer3, 8, 0, 32766);
                } else {
                    composer3.skipToGroupEnd();
                }
                break;
            default:
                ComposerImpl composer4 = (ComposerImpl) composerObj;
                int changed4 = ((Number) changedObj).intValue();
                // Same as mode 1, for any mode other than 0, 1 or 2.
                if ((changed4 & 3) != 2 || !composer4.getSkipping()) {
                    Bitmap bitmap2 = this.layer.generateLayerIcon();
                    StatusIconKt.drawAvatarImage(bitmap2 != null ? new BitmapImageParams(bitmap2, null, 6) : new ResourceImage(R.drawable.ic_exclamation_circle, null, 6), null, null, null, null, composer4, 0, 30);
                } else {
                    composer4.skipToGroupEnd();
                }
                break;
        }
        return make;
    }
}
