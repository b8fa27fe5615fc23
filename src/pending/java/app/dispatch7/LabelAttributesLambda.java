/*
 * Compose restart lambda that re-runs one of the fragment's composables with the labels and
 * attribute list it captured. Type 0 calls collectionItemLabel and any other type calls
 * collectionItemColor. The incoming flags int is ignored, and updateChangedFlags(1) is passed
 * instead.
 */
package app.dispatch7;

import com.dradenia.locus.gis.project.layers.Labels;

import java.util.List;

import app.request.VoidValue;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class LabelAttributesLambda implements Function2 {
    public final int type;
    public final LabelEditorFragment fragment;
    public final Labels labels;
    public final List attributes;

    /**
     * The last int chooses the branch. The int before it is not stored.
     */
    public LabelAttributesLambda(LabelEditorFragment labelEditorFragment, Labels labels, List list, int i, int i11) {
        this.type = i11;
        this.fragment = labelEditorFragment;
        this.labels = labels;
        this.attributes = list;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composerImpl = (Composer) obj;
        ((Number) obj2).intValue();
        switch (this.type) {
            case 0:
                this.fragment.collectionItemLabel(this.labels, this.attributes, composerImpl, RecomposeScopeImplKt.updateChangedFlags(1));
                return VoidValue.INSTANCE;
            default:
                this.fragment.collectionItemColor(this.labels, this.attributes, composerImpl, RecomposeScopeImplKt.updateChangedFlags(1));
                return VoidValue.INSTANCE;
        }
    }
}
