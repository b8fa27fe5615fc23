/*
 * Compose restart lambda that re-runs a fragment composable with the captured labels. Type 0 calls
 * labelPreview and any other type calls sizeSelector. The flags argument is ignored, and
 * updateChangedFlags(1) is passed instead.
 */
package app.dispatch7;

import com.dradenia.locus.gis.project.layers.Labels;


import app.request.VoidValue;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class LabelToggleLambda implements Function2 {
    public final int type;
    public final LabelEditorFragment fragment;
    public final Labels labels;

    /**
     * The last int picks the branch. The int before it is not stored.
     */
    public LabelToggleLambda(LabelEditorFragment labelEditorFragment, Labels labels, int i, int i11) {
        this.type = i11;
        this.fragment = labelEditorFragment;
        this.labels = labels;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composerImpl = (Composer) obj;
        ((Number) obj2).intValue();
        switch (this.type) {
            case 0:
                this.fragment.labelPreview(this.labels, composerImpl, RecomposeScopeImplKt.updateChangedFlags(1));
                return VoidValue.INSTANCE;
            default:
                this.fragment.sizeSelector(this.labels, composerImpl, RecomposeScopeImplKt.updateChangedFlags(1));
                return VoidValue.INSTANCE;
        }
    }
}
