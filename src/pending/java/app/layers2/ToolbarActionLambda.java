/*
 * Draws one of two toolbar controls for a StyleRulesFragment as a composable Function2. Kind 0
 * shows a dropdown-menu entry with the edit icon, and any other kind shows a status icon. Both
 * skip when Compose reports the inputs unchanged. Both remember a StyleRulesCallback (variant 3 or
 * 4) as the click handler and recreate it only when the fragment instance changes.
 */
package app.layers2;

import com.dradenia.gis.t4gis.R;

import app.ui7.ComposablesKt;
import app.ui7.ResourceImage;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

public final class ToolbarActionLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    /**
     * The fragment given to each StyleRulesCallback. A different instance invalidates the
     * remembered callback.
     */
    public final StyleRulesFragment layer;

    public ToolbarActionLambda(StyleRulesFragment styleRulesFragment, int i) {
        this.kind = i;
        this.layer = styleRulesFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Object obj3;
        // Compose's empty sentinel. A remembered slot that still holds it has not been filled yet.
        Object emptyMarker = Composer.Companion.getEmpty();
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // The body is skipped only when bits 0 and 1 read 2, meaning unchanged, and the
                // composer allows skipping.
                if ((changed & 3) != 2 || !composerImpl.getSkipping()) {
                    StyleRulesFragment styleRulesFragment = this.layer;
                    ResourceImage resourceImage = new ResourceImage(R.drawable.ic_edit, null, 6);
                    boolean h = composerImpl.changedInstance(styleRulesFragment);
                    Object L = composerImpl.rememberedValue();
                    // Creating the callback once per fragment keeps the same handler object across
                    // recompositions, so showDropdownMenu receives an identical lambda each time.
                    if (h || L == emptyMarker) {
                        obj3 = new StyleRulesCallback(styleRulesFragment, 3);
                        composerImpl.updateRememberedValue(obj3);
                    } else {
                        obj3 = L;
                    }
                    ComposablesKt.showDropdownMenu(resourceImage, null, false, null, (kotlin.jvm.functions.Function0) obj3, composerImpl, 0, 62);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                break;
            default:
                Composer composer2 = (Composer) obj;
                int changed2 = (Integer) obj2;
                ComposerImpl composerImpl2 = (ComposerImpl) composer2;
                if ((changed2 & 3) != 2 || !composerImpl2.getSkipping()) {
                    StyleRulesFragment styleRulesFragment2 = this.layer;
                    boolean h2 = composerImpl2.changedInstance(styleRulesFragment2);
                    Object L2 = composerImpl2.rememberedValue();
                    if (h2 || L2 == emptyMarker) {
                        // The status icon uses variant 4 of StyleRulesCallback, while the edit
                        // entry uses variant 3.
                        obj3 = new StyleRulesCallback(styleRulesFragment2, 4);
                        composerImpl2.updateRememberedValue(obj3);
                    } else {
                        obj3 = L2;
                    }
                    ComposablesKt.DrawStatusIcon(null, 0L, 0L, null, (kotlin.jvm.functions.Function0) obj3, composerImpl2, 0, 31);
                } else {
                    composerImpl2.skipToGroupEnd();
                }
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
