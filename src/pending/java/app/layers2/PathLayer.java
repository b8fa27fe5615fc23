/*
 * Holds one of three composable calls behind a Function2 that Compose invokes with a Composer and
 * changed flags. Each constructor fixes kind and puts its arguments into the shared target, data
 * and value fields, and invoke casts them back according to kind. Kind 0 passes the state's
 * current value and a boxed colour to a four-argument function, and it skips when Compose reports
 * the inputs unchanged. Kind 1 forwards to p0.a_2.a, and every other kind calls
 * ExportFragment.showWipWarning.
 */
package app.layers2;

import app.export6.ExportFragment;
import app.ui.content.ObservableState;
import app.ui.delegate.Color2;

import java.util.List;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class PathLayer implements kotlin.jvm.functions.Function2 {
    /**
     * Set by whichever constructor is used (0, 1 or 2), never by an argument.
     */
    public final int kind;
    /**
     * For kind 0 this is the packed colour given to Color2.boxed. Kinds 1 and 2 forward it
     * unchanged to their callee.
     */
    public final long value;
    public final Object data;
    public final Object target;

    public PathLayer(kotlin.jvm.functions.Function4 action, ObservableState observableState, long j) {
        this.kind = 0;
        this.target = action;
        this.data = observableState;
        this.value = j;
    }

    public PathLayer(a1.p_2 image, Modifier modifier, long j, int i) {
        this.kind = 1;
        this.target = image;
        this.data = modifier;
        this.value = j;
    }

    public PathLayer(ExportFragment exportFragment, long j, List list, int i) {
        this.kind = 2;
        this.target = exportFragment;
        this.value = j;
        this.data = list;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // Bits 0 and 1 of the flags reading 2 mean the inputs are known to be unchanged.
                // The call is skipped only then and only while the composer is skipping. For
                // example, flags 2 while skipping jump to the group end, and flags 0 always make
                // the call.
                if ((changed & 3) != 2 || !composerImpl.getSkipping()) {
                    ((kotlin.jvm.functions.Function4) this.target).invoke(((ObservableState) this.data).state.getValue(), Color2.boxed(this.value), composerImpl, 0);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                ((Integer) obj2).getClass();
                // The incoming int is only null-checked with getClass. The callee instead gets
                // fresh flags from updateChangedFlags(1).
                int changedInstance = RecomposeScopeImplKt.updateChangedFlags(1);
                p0.a_2.a((a1.p_2) this.target, (Modifier) this.data, this.value, (Composer) obj, changedInstance);
                return kotlin.Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                int changedInstance2 = RecomposeScopeImplKt.updateChangedFlags(1);
                ((ExportFragment) this.target).showWipWarning(this.value, (List) this.data, composer2, changedInstance2);
                return kotlin.Unit.INSTANCE;
        }
    }
}
