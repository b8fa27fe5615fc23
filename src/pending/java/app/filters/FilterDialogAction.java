package app.filters;

import com.dradenia.gis.t4gis.R;

import cache.AgedCachePolicy;

import app.request.VoidValue;

import composition.ComposeContext;
import composition.ComposeContextImpl;
import composition.ComposeSentinels;

import kotlin.jvm.functions.Function3;
import functions.ZeroArgFunction;

import app.tasks.ReceiverCallAction;

import app.ui7.ComposablesKt;
import app.ui7.DialogVariant;
import app.ui7.StyledText;

/**
 * Runs one of two composable bodies picked by variant: 0 draws the fragment content with a search
 * bar titled with the active filters label, any other value draws a close button. The first
 * argument is never read.
 */
public final class FilterDialogAction implements Function3 {
    public final int variant;
    public final ActiveFiltersFragment fragment;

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
                ComposeContext composer = (ComposeContext) obj2;
                int intValue = ((Number) obj3).intValue();
                ComposeContextImpl composerImpl = (ComposeContextImpl) composer;
                // runs the content unless the composer decides to skip it
                if (composerImpl.shouldExecute(intValue & 1, (intValue & 17) != 16)) {
                    activeFiltersFragment.composeContent(composerImpl);
                    ComposablesKt.SearchActions(DialogVariant.DIALOG, new StyledText(R.string.active_filters, new StyledText[0], 0L, 252), null, null, null, 0L, 0L, null, composerImpl, 64, 252);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return result;
            default:
                ComposeContext composer2 = (ComposeContext) obj2;
                int intValue2 = ((Number) obj3).intValue();
                ComposeContextImpl composerImpl2 = (ComposeContextImpl) composer2;
                if (composerImpl2.shouldExecute(intValue2 & 1, (intValue2 & 17) != 16)) {
                    // The dismiss callback is rebuilt only when the fragment changed or nothing is
                    // remembered yet. Otherwise the same instance is reused across recompositions,
                    // so the close button sees a stable callback.
                    boolean changed = composerImpl2.changed(activeFiltersFragment);
                    Object L = composerImpl2.rememberedValue();
                    // remember the dismiss callback for this fragment
                    if (changed || L == ComposeSentinels.EMPTY) {
                        ReceiverCallAction dismissAction = new ReceiverCallAction(0, activeFiltersFragment, ActiveFiltersFragment.class, "dismiss", "dismiss()V", 0, 17);
                        composerImpl2.updateRememberedValue(dismissAction);
                        L = dismissAction;
                    }
                    // Pressing the button calls dismiss() on the fragment captured when the
                    // callback was last built.
                    ComposablesKt.CloseButton(0, (ZeroArgFunction) ((AgedCachePolicy) L), composerImpl2);
                } else {
                    composerImpl2.skipToGroupEnd();
                }
                return result;
        }
    }
}
