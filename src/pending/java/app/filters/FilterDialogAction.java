/*
 * A three-argument composable callback for the active-filters dialog, whose variant picks what it
 * draws. Variant 0 composes the fragment's own content and then a search-actions bar titled with
 * the active-filters string. Any other variant composes a close button wired to the fragment's
 * dismiss method. The second argument is the composer and the third holds change flags; the first
 * argument is ignored. Each branch skips its group when the flags allow it and the composer is
 * skipping. Each branch returns VoidValue.INSTANCE.
 */
package app.filters;

import com.dradenia.gis.t4gis.R;


import app.request.VoidValue;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function0;

import app.tasks.ReceiverCallAction;

import app.ui7.ComposablesKt;
import app.ui7.DialogVariant;
import app.ui7.StyledText;

public final class FilterDialogAction implements Function3 {
    public final int variant;
    public final ActiveFiltersFragment fragment;

    /**
     * Note the argument order: fragment first, then the variant number.
     */
    public FilterDialogAction(ActiveFiltersFragment activeFiltersFragment, int i) {
        this.variant = i;
        this.fragment = activeFiltersFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ActiveFiltersFragment activeFiltersFragment = this.fragment;
        VoidValue result = VoidValue.INSTANCE;
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj2;
                // The flags are masked with 17. Flags 16 give exactly 16, so the body may be
                // skipped if the composer is skipping; flags 0 or 17 always compose.
                int intValue = ((Number) obj3).intValue();
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // runs the content unless the composer decides to skip it
                if ((intValue & 17) != 16 || !composerImpl.getSkipping()) {
                    // The fragment content is emitted before the action bar, so it comes first in
                    // the composition.
                    activeFiltersFragment.composeContent(composerImpl);
                    ComposablesKt.SearchActions(DialogVariant.DIALOG, new StyledText(R.string.active_filters, new StyledText[0], 0L, 252), null, null, null, 0L, 0L, null, composerImpl, 64, 252);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return result;
            default:
                Composer composer2 = (Composer) obj2;
                int intValue2 = ((Number) obj3).intValue();
                ComposerImpl composerImpl2 = (ComposerImpl) composer2;
                if ((intValue2 & 17) != 16 || !composerImpl2.getSkipping()) {
                    // The remembered callback is rebuilt when the fragment changed or nothing was
                    // remembered yet. Otherwise the same callback object is reused across
                    // recompositions.
                    boolean changed = composerImpl2.changed(activeFiltersFragment);
                    Object L = composerImpl2.rememberedValue();
                    // remember the dismiss callback for this fragment
                    if (changed || L == Composer.Companion.getEmpty()) {
                        ReceiverCallAction dismissAction = new ReceiverCallAction(0, activeFiltersFragment, ActiveFiltersFragment.class, "dismiss", "dismiss()V", 0, 17);
                        composerImpl2.updateRememberedValue(dismissAction);
                        L = dismissAction;
                    }
                    // The remembered value is cast to Function0, so the slot must hold the dismiss
                    // callback stored above.
                    ComposablesKt.CloseButton(0, (Function0) L, composerImpl2);
                } else {
                    composerImpl2.skipToGroupEnd();
                }
                return result;
        }
    }
}
